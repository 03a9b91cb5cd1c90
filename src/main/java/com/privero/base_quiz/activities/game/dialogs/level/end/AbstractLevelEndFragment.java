/*
 * Shared base for the three level-end screens: it fills the correct, wrong and time-played text
 * views from the hosting activity's LevelInfo and sends a chosen result code back to that
 * activity. Subclasses call super first in both hooks, then wire their own buttons to
 * setResultAndFinish.
 */
package com.privero.base_quiz.activities.game.dialogs.level.end;

import android.view.View;
import android.widget.TextView;

import com.privero.base_quiz.R;
import com.privero.base_quiz.fragments.QuizBaseFragment;
import com.privero.base_quiz.model.LevelInfo;
import com.privero.base_quiz.utils.TimeUtil;

abstract class AbstractLevelEndFragment extends QuizBaseFragment {
	private TextView mGuessedCorrect;
	private TextView mGuessedWrong;
	private TextView mTimePlayed;

	@Override
	protected void initFragmentElements(View fragmentView) {
		super.initFragmentElements(fragmentView);
		
		mGuessedCorrect = (TextView) fragmentView.findViewById(R.id.guessedCorrect);
		mGuessedWrong = (TextView) fragmentView.findViewById(R.id.guessedWrong);
		mTimePlayed = (TextView) fragmentView.findViewById(R.id.timePlayed);
	}

	@Override
	protected void setupFragmentElements() {
		// The text views found in initFragmentElements must already exist here, so this hook has
		// to run after that one.
		super.setupFragmentElements();

		// The host must implement ILevelEndActivity; any other activity makes this cast fail.
		ILevelEndActivity activity = (ILevelEndActivity) getActivity();
		LevelInfo levelInfo = activity.getLevelInfo();
		
		mGuessedCorrect.setText(getString(R.string.guessed_correct_1_s, levelInfo.guessedCorrect));
		mGuessedWrong.setText(getString(R.string.guessed_wrong_1_s, levelInfo.guessedWrong));
		
		// The first three elements of the split time fill the three placeholders of the time
		// string.
		int []time = TimeUtil.splitTime(levelInfo.timePlayed);
		mTimePlayed.setText(getString(R.string.time_played_, time[0], time[1], time[2]));
	}
	
	protected void setResultAndFinish(int result){
		ILevelEndActivity activity = (ILevelEndActivity) getActivity();
		activity.setResultAndFinish(result);
	}
}
