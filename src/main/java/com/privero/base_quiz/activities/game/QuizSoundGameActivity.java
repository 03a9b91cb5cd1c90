/*
 * Empty abstract base for sound quizzes.
 */
package com.privero.base_quiz.activities.game;

public abstract class QuizSoundGameActivity extends QuizGameActivity {
}
