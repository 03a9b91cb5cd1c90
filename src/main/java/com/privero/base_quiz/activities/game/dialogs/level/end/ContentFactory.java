/*
 * Picks which level-end fragment to show from the level manager's verdict on a LevelInfo, then
 * passes that LevelInfo to the fragment as a serialized argument. calculateState asks whether the
 * level was passed and, if so, whether another level follows. Each of its three states maps to one
 * fragment class.
 */
package com.privero.base_quiz.activities.game.dialogs.level.end;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.privero.base_quiz.interfaces.managers.ILevelManager;
import com.privero.base_quiz.managers.QuizManager;
import com.privero.base_quiz.model.LevelInfo;

class ContentFactory {

	private static final int STATE_LEVEL_PASSED_MORE_LEVELS_AVAILABLE = 1;
	private static final int STATE_LEVEL_PASSED_NO_MORE_LEVELS_AVAILABLE = 2;
	private static final int STATE_LEVEL_NOT_PASSED = 3;
	
	public static Fragment getLevelEndContent(LevelInfo li){
		Fragment result = null;
		// calculateState returns only these three values, so result is always assigned before
		// setArguments.
		int state = calculateState(li);
		switch(state){
		case STATE_LEVEL_PASSED_MORE_LEVELS_AVAILABLE:{
			result = new LevelPassedFragment();
			break;
		}
		case STATE_LEVEL_PASSED_NO_MORE_LEVELS_AVAILABLE:{
			result = new LevelsEndFragment();
			break;
		}
		case STATE_LEVEL_NOT_PASSED:{
			result = new LevelFailedFragment();
			break;
		}
		}
		
		Bundle args = new Bundle();
		args.putSerializable(ILevelEndActivity.ARG_LEVEL_INFO, li);
		
		result.setArguments(args);
		
		return result;
	}
	
	private static final int calculateState(LevelInfo li){
		ILevelManager levelManager = (ILevelManager) QuizManager.getInstance().getManager(QuizManager.Manager.LEVEL);
		
		if(levelManager.isLevelPassed(li)){
			// Checked only for passed levels; a failed level gets the failed screen even when
			// later levels exist.
			if(levelManager.hasNextLevel(li.index)){
				return STATE_LEVEL_PASSED_MORE_LEVELS_AVAILABLE;
			} else {
				return STATE_LEVEL_PASSED_NO_MORE_LEVELS_AVAILABLE;
			}
		} else {
			return STATE_LEVEL_NOT_PASSED;
		}
	}
	
}
