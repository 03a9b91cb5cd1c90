package com.privero.base_quiz.enums;

/**
 * The states passed as the new and old pair to IQuizGameEventsListener.onStateChanged.
 */
public enum QuizGameState {
	IDLE,
	RUNNING,
	PAUSED;
}
