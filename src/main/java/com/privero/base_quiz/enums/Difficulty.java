/*
 * Fixed difficulty levels, each with an integer index from 1 for EASY to 3 for HARD.
 */
package com.privero.base_quiz.enums;

public enum Difficulty {
	EASY(1),
	MEDIUM(2),
	HARD(3);
	
	private int mIndex; 
	
	private Difficulty(int index) {
		this.mIndex = index;
	}
	
	public int getIndex() {
		return this.mIndex;
	}
}
