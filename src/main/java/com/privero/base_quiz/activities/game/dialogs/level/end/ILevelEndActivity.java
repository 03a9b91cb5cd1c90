/*
 * Lets level-end fragments read the LevelInfo and hand one of the three result codes back to the
 * hosting activity.
 */
package com.privero.base_quiz.activities.game.dialogs.level.end;

import com.privero.base_quiz.model.LevelInfo;

public interface ILevelEndActivity {

	static final String ARG_LEVEL_INFO = "li";

	public static final int RESULT_RETRY = 100;
	public static final int RESULT_QUIT_GAME = 200;
	public static final int RESULT_GO_TO_THE_NEXT_LEVEL = 300;
	
	LevelInfo getLevelInfo();
	void setResultAndFinish(int result);
	
}
