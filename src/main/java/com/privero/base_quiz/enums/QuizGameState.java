package com.privero.base_quiz.enums;

/**
 * The states passed as the old and new pair to IQuizGameEventsListener.onStateChanged.
 */
public enum QuizGameState {
	IDLE,
	RUNNING,
	PAUSED;
}
