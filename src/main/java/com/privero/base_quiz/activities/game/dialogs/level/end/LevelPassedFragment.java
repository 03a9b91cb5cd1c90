/*
 * Passed-level screen shown when another level follows. It names the next level in its description
 * and lets the player continue or quit, reporting RESULT_GO_TO_THE_NEXT_LEVEL or RESULT_QUIT_GAME
 * to the host.
 */
package com.privero.base_quiz.activities.game.dialogs.level.end;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.privero.base_quiz.R;
import com.privero.base_quiz.model.LevelInfo;

public class LevelPassedFragment extends AbstractLevelEndFragment {

	private TextView mDescription;
	private Button mYesBtn;
	private Button mNoBtn;

	@Override
	protected int getFragmentLayoutId() {
		return R.layout.default_level_end_state_passed_layout;
	}

	@Override
	protected void initFragmentElements(View fragmentView) {
		super.initFragmentElements(fragmentView);
		
		mDescription = (TextView) fragmentView.findViewById(R.id.desc);
		mYesBtn = (Button) fragmentView.findViewById(R.id.btn_yes);
		mNoBtn = (Button) fragmentView.findViewById(R.id.btn_no);
	
	}
	
	@Override
	protected void setupFragmentElements() {
		super.setupFragmentElements();
		
		// Reads the LevelInfo from the fragment arguments set by ContentFactory rather than from
		// the activity; both come from the same LevelInfo.
		LevelInfo currentLevelInfo = (LevelInfo) getArguments().getSerializable(ILevelEndActivity.ARG_LEVEL_INFO);
		// Shows the next level as index plus one: after level index 2 the text offers level 3.
		mDescription.setText(getString(R.string.great_job_continue_to_level_, currentLevelInfo.index+1));
		
		mYesBtn.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				setResultAndFinish(ILevelEndActivity.RESULT_GO_TO_THE_NEXT_LEVEL);
			}
		});
	
		mNoBtn.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				setResultAndFinish(ILevelEndActivity.RESULT_QUIT_GAME);
			}
		});
	}

}
