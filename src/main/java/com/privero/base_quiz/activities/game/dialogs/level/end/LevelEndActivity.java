/*
 * Hosts the level-end dialog. It reads the required LevelInfo from its intent, asks ContentFactory
 * for the matching fragment, adds it to the container, and finishes with whatever result code the
 * fragment reports.
 */
package com.privero.base_quiz.activities.game.dialogs.level.end;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.privero.base_quiz.R;
import com.privero.base_quiz.activities.QuizBaseActivity;
import com.privero.base_quiz.model.LevelInfo;

public class LevelEndActivity extends QuizBaseActivity implements ILevelEndActivity {

	private LevelInfo mLevelInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lockScreenOrientation();
		
		// Default result, so finishing without a fragment choice, for example by pressing back,
		// reports quitting the game.
		setResult(RESULT_QUIT_GAME);
		
		// mLevelInfo must already be set by initLayoutElements at this point.
		Fragment content = ContentFactory.getLevelEndContent(mLevelInfo);
		
		getSupportFragmentManager().beginTransaction().add(R.id.container, content).commit();
	}

	@Override
	public int getActivityLayoutId() {
		return R.layout.default_level_end_layout;
	}

	@Override
	protected void initLayoutElements() {
		// A missing extra stops creation here rather than passing a null LevelInfo on to the
		// fragments.
		if(!getIntent().hasExtra(ARG_LEVEL_INFO)){
			throw new RuntimeException("ARG_LEVEL_INFO is Required!");
		}
		
		mLevelInfo = (LevelInfo) getIntent().getSerializableExtra(ARG_LEVEL_INFO);
	}

	@Override
	protected void setupLayoutElements() {

	}

	protected void finishWithAnimation(){
		finish();
		// Called right after finish so the dialog leaves toward the top; 0 means no enter
		// animation for the screen beneath.
		overridePendingTransition(0, R.anim.disappear_to_upper_side);
	}
	
	@Override
	public void setResultAndFinish(int result) {
		setResult(result);
		finishWithAnimation();
	}

	@Override
	public LevelInfo getLevelInfo() {
		return mLevelInfo;
	}

}
