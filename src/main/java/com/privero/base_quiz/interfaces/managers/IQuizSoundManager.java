/*
 * Manager that plays a sound given by an int resource id and can be cleared.
 */
package com.privero.base_quiz.interfaces.managers;

import com.privero.base_quiz.interfaces.IClearable;

public interface IQuizSoundManager extends IManager, IClearable {

	public void playSound(int soundResourceId);
	
}
