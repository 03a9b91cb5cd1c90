/*
 * Shows statistics for either the whole game or one level, chosen by an int index from the intent
 * that defaults to ALL_LEVELS_INFO. initLayoutElements finds the views and picks up any LevelInfo
 * kept across a configuration change. setupLayoutElements reuses that LevelInfo or loads it with
 * GetLevelsInfo, and onLevelInfo then fills the views. The whole-game view adds a level count and
 * score buttons, while a single-level view shows locked or unlocked status and hides those
 * buttons. onRetainCustomNonConfigurationInstance hands the loaded LevelInfo back so a rotation
 * does not reload it.
 */
package com.privero.base_quiz.activities.game.info;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.privero.base_quiz.R;
import com.privero.base_quiz.activities.QuizBaseActivity;
import com.privero.base_quiz.activities.game.leaderboards.QuizLeaderboardsActivity;
import com.privero.base_quiz.activities.game.leaderboards.QuizPublishScoreActivity;
import com.privero.base_quiz.common.tasks.GetLevelsInfo;
import com.privero.base_quiz.interfaces.managers.ILevelManager;
import com.privero.base_quiz.managers.QuizManager;
import com.privero.base_quiz.model.LevelInfo;
import com.privero.base_quiz.parameters.QuizSettings;
import com.privero.base_quiz.utils.TimeUtil;

public class QuizGameInfoActivity extends QuizBaseActivity {

	/**
	 * Intent extra holding the level index to describe; a missing extra means the whole game.
	 */
	public static final String REQUESTED_LEVEL_INFO = "request";
	
	/**
	 * Null until loaded or restored; also read by the publish button's click handler and returned
	 * on a configuration change.
	 */
	private LevelInfo mLevelInfo;
	
	private TextView mTitle;
	private TextView mLevelStatus;

	private TextView mLevelsCount;
	private TextView mGuessedCorrect;
	private TextView mGuessedWrong;
	private TextView mGuessPercent;
	private TextView mTimePlayed;
	
	private Button mViewScores;
	private Button mPublishScore;

	private TextView mLogoText;

	private TextView mAuthor;

	private int mRequestedLevelInfo;
	
	@Override
	protected int getActivityLayoutId() {
		return R.layout.default_game_info_layout;
	}

	@Override
	protected void initLayoutElements() {
		mRequestedLevelInfo = getIntent().getIntExtra(REQUESTED_LEVEL_INFO, GetLevelsInfo.ALL_LEVELS_INFO);
		// Non-null only when this instance replaces one that kept its LevelInfo through a
		// configuration change.
		mLevelInfo = (LevelInfo) getLastCustomNonConfigurationInstance();
		
		mTitle = (TextView) findViewById(R.id.title);
		mLevelStatus = (TextView) findViewById(R.id.levelStatus);
		mLevelsCount = (TextView) findViewById(R.id.levelsCount);
		mGuessedCorrect = (TextView) findViewById(R.id.guessedCorrect);
		mGuessedWrong = (TextView) findViewById(R.id.guessedWrong);
		mGuessPercent = (TextView) findViewById(R.id.guessPercent);
		mTimePlayed = (TextView) findViewById(R.id.timePlayed);
		
		mViewScores = (Button) findViewById(R.id.viewScores);
		mPublishScore = (Button) findViewById(R.id.publishScore);
		
		mLogoText = (TextView) findViewById(R.id.logo_text);
		mAuthor = (TextView) findViewById(R.id.author);
	}

	@Override
	protected void setupLayoutElements() {
		// Applies the shared custom font to the text views only; the two buttons keep their
		// default typeface.
		if(QuizSettings.hasCustomFont()){
			mTitle.setTypeface(QuizSettings.font);
			mLevelStatus.setTypeface(QuizSettings.font);
			mLevelsCount.setTypeface(QuizSettings.font);
			mGuessedCorrect.setTypeface(QuizSettings.font);
			mGuessedWrong.setTypeface(QuizSettings.font);
			mGuessPercent.setTypeface(QuizSettings.font);
			mTimePlayed.setTypeface(QuizSettings.font);
			
			mLogoText.setTypeface(QuizSettings.font);
			mAuthor.setTypeface(QuizSettings.font);
		}
		
		mLogoText.setText(R.string.app_name);
		mAuthor.setText(R.string.by_author_name);
		
		mViewScores.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(QuizGameInfoActivity.this, QuizLeaderboardsActivity.class);
				startActivity(intent);
			}
		});
		
		if(mLevelInfo != null){
			onLevelInfo(mLevelInfo);
		} else {
			new GetLevelsInfo(QuizGameInfoActivity.this, mRequestedLevelInfo){
				@Override
				protected void onPreExecute() {
					// Orientation stays locked while loading so the activity is not recreated
					// before onPostExecute fills the views; it is unlocked once they are filled.
					lockScreenOrientation();
				}
				
				@Override
				protected void onPostExecute(LevelInfo result) {
					super.onPostExecute(result);
					
					mLevelInfo = result;
					onLevelInfo(mLevelInfo);
					
					unlockScreenOrientation();
				}
			}.execute();
		}
	}
	
	@Override
	public void onBackPressed() {
		finishWithAnimation();
	}
	
	private void finishWithAnimation(){
		finish();
		overridePendingTransition(R.anim.move_in_down, R.anim.move_out_down);
	}
	
	private void onLevelInfo(final LevelInfo levelInfo){
		final ILevelManager levelManager = (ILevelManager) QuizManager.getInstance().getManager(QuizManager.Manager.LEVEL);
		
		String title;
		// ALL_LEVELS_INFO serves as the index of the combined whole-game LevelInfo and selects the
		// whole-game layout.
		if(levelInfo.index == GetLevelsInfo.ALL_LEVELS_INFO){
			title = getString(R.string.game_info);
			int levelsCount = levelManager.getLevelsCount();
			mLevelsCount.setText(getString(R.string.levels_count_1_s, levelsCount));
			
			mPublishScore.setText(getString(R.string.publish_score_1_s, levelInfo.getScore()));
			mPublishScore.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Completion is checked at click time, so the score is published only once
					// every level is completed; otherwise a warning dialog appears.
					if(levelManager.isAllLevelsCompleted()){
						Intent intent = new Intent(QuizGameInfoActivity.this, QuizPublishScoreActivity.class);
						intent.putExtra(QuizPublishScoreActivity.SCORE_TO_SUBMIT, mLevelInfo.getScore());
						startActivity(intent);
					} else {
						showFinishAllLevelsBeforPublishDialog();
					}
				}
			});
			
			mLevelStatus.setVisibility(View.GONE);
		} else {
			// The title shows levelInfo.index as stored, without the plus one used on the
			// level-passed screen.
			title = getString(R.string.level_info_1_s, levelInfo.index);

			String status = levelManager.isLevelAvailable(levelInfo) ? getString(R.string.unlocked_capital): getString(R.string.locked_capital);

			mLevelStatus.setText(getString(R.string.level_status_1_s, status));
			
			mLevelsCount.setVisibility(View.GONE);
			mPublishScore.setVisibility(View.GONE);
			// Leaderboards are offered only in the whole-game view.
			mViewScores.setVisibility(View.GONE);
		}
		
		mTitle.setText(title);
		
		mGuessedCorrect.setText(getString(R.string.guessed_correct_1_s, levelInfo.guessedCorrect));
		
		mGuessedWrong.setText(getString(R.string.guessed_wrong_1_s, levelInfo.guessedWrong));
		mGuessPercent.setText(getString(R.string.guess_percent_1_s, levelInfo.guessPercent));
		
		// The first three elements of the split time fill the three placeholders of the time
		// string.
		int []time = TimeUtil.splitTime(levelInfo.timePlayed);
		mTimePlayed.setText(getString(R.string.time_played_, time[0], time[1], time[2]));
	}
	
	private void showFinishAllLevelsBeforPublishDialog(){
		new AlertDialog.Builder(this)
				.setTitle(R.string.warning)
				.setMessage(R.string.you_must_complete_all_levels_before_publishing_score_)
				.setCancelable(true)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.create()
				.show();
	}
	
	@Override
	public Object onRetainCustomNonConfigurationInstance() {
		return mLevelInfo;
	}
	
}
