/*
 * Level select with three fixed buttons, easy, medium and hard, each tied to one level through its
 * Difficulty index. On every resume it reloads the three LevelInfo entries from the levels table
 * into a map and writes their scores onto the buttons. A click looks up the tapped label's
 * Difficulty tag in that map and passes the LevelInfo to onLevelSelected.
 */
package com.privero.base_quiz.activities.selectlevel;

import android.view.View;
import android.widget.TextView;

import com.privero.base_quiz.R;
import com.privero.base_quiz.enums.Difficulty;
import com.privero.base_quiz.model.LevelInfo;

import java.util.HashMap;
import java.util.Map;

public abstract class QuizDifficultySelectActivity extends
		AbsLevelSelectActivity implements View.OnClickListener
{
	/**
	 * Filled only in updateLevelsInfo; it stays empty until the first resume, so the score display
	 * and clicks depend on onResume having run.
	 */
	private Map<Difficulty, LevelInfo> mLevelsInfo;

	private View mEasy, mMedium, mHard;

	public QuizDifficultySelectActivity()
	{
		mLevelsInfo = new HashMap<Difficulty, LevelInfo>();
	}

	@Override
	public void initLayoutElements()
	{
		super.initLayoutElements();
		mEasy = findViewById(R.id.easy);
		mMedium = findViewById(R.id.medium);
		mHard = findViewById(R.id.hard);
	}

	@Override
	public void setupLayoutElements()
	{
		super.setupLayoutElements();
		setupDifficulties();
	}

	protected void setupDifficulties()
	{
		TextView easy = (TextView) mEasy.findViewById(R.id.difficulty);
		TextView medium = (TextView) mMedium.findViewById(R.id.difficulty);
		TextView hard = (TextView) mHard.findViewById(R.id.difficulty);

		// The tag is the map key that onClick uses, so each label must carry its own Difficulty.
		easy.setTag(Difficulty.EASY);
		medium.setTag(Difficulty.MEDIUM);
		hard.setTag(Difficulty.HARD);

		easy.setText(R.string.easy_capital);
		medium.setText(R.string.medium_capital);
		hard.setText(R.string.hard_capital);

		easy.setOnClickListener(this);
		medium.setOnClickListener(this);
		hard.setOnClickListener(this);
	}

	@Override
	protected int getActivityLayoutId()
	{
		return R.layout.default_difficulty_select_layout;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		updateLevelsInfo();
		// Scores are read from the map, so the info must be reloaded first; otherwise the first
		// resume would find no entries.
		updateScores();
	}

	/**
	 * Updates level info for each button.
	 */
	protected void updateLevelsInfo()
	{
		LevelInfo easyLevelInfo = getLevelsInfoTable().getLevelInfo(
				Difficulty.EASY.getIndex());
		LevelInfo mediumLevelInfo = getLevelsInfoTable().getLevelInfo(
				Difficulty.MEDIUM.getIndex());
		LevelInfo hardLevelInfo = getLevelsInfoTable().getLevelInfo(
				Difficulty.HARD.getIndex());

		mLevelsInfo.put(Difficulty.EASY, easyLevelInfo);
		mLevelsInfo.put(Difficulty.MEDIUM, mediumLevelInfo);
		mLevelsInfo.put(Difficulty.HARD, hardLevelInfo);
	}

	protected void updateScores()
	{
		TextView easyScore = (TextView) mEasy.findViewById(R.id.score);
		TextView mediumScore = (TextView) mMedium.findViewById(R.id.score);
		TextView hardScore = (TextView) mHard.findViewById(R.id.score);

		// Each score is formatted into the score string resource; for example, a stored score of
		// 40 fills its placeholder with 40.
		easyScore.setText(getString(R.string.score,
				mLevelsInfo.get(Difficulty.EASY).getScore()));

		mediumScore.setText(getString(R.string.score,
				mLevelsInfo.get(Difficulty.MEDIUM).getScore()));

		hardScore.setText(getString(R.string.score,
				mLevelsInfo.get(Difficulty.HARD).getScore()));
	}

	/**
	 * There are three major difficulties : {@link Difficulty#EASY},
	 * {@link Difficulty#MEDIUM} and {@link Difficulty#HARD}.
	 * 
	 * @see LevelsInfoTable#getLevelInfo(int)
	 */
	@Override
	public void onClick(View v)
	{
		onLevelSelected(mLevelsInfo.get(v.getTag()));
	}
}
