/*
 * Text version of the quiz screen. Each level's question and answers are written into text views.
 * After an answer, a delayed runnable blanks the views and loads the next level. The answer
 * wrapper is built lazily over answers_layout. clear drops the wrapper and removes any pending
 * delayed runnable.
 */
package com.privero.base_quiz.activities.game;

import android.os.Handler;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privero.base_quiz.R;
import com.privero.base_quiz.model.QuizElement;
import com.privero.base_quiz.parameters.QuizParameters;

import java.util.List;

/**
 * Use this activity in case where you want to display the questions and
 * answers as a text
 * 
 */
public abstract class QuizTextGameActivity extends QuizGameActivity {

	private Handler mHandler;
	private QuizAnswersWrapper<TextView> mAnswersWrapper;

	@Override
	public void initLayoutElements() {
		super.initLayoutElements();

		// Created only after super.initLayoutElements() returns, so onLevelFinished depends on
		// this having run.
		mHandler = new Handler();
	}

	@Override
	public void onNextLevelPrepared(QuizElement nextQuestion,
			List<QuizElement> wrongAnswersWithCorrectAnswer) {
		setQuestion(nextQuestion.getQuestion());
		getAnswersWrapper().updateAnswersViews(wrongAnswersWithCorrectAnswer);
	}

	@Override
	public void onLevelFinished(boolean questionGuessedCorrect) {
		super.onLevelFinished(questionGuessedCorrect);
		// The delay keeps the correct and wrong colours on screen for MIN_TIME_BETWEEN_LEVELS
		// before the views are reset.
		mHandler.postDelayed(mOnLevelFinishedRunnable, QuizParameters.MIN_TIME_BETWEEN_LEVELS);
	}

	private final Runnable mOnLevelFinishedRunnable = new Runnable() {

		@Override
		public void run() {
			setQuestion("");
			getAnswersWrapper().clearAnswersViews();

			prepareNextlevel();
		}
	};

	@Override
	protected QuizAnswersWrapper<TextView> getAnswersWrapper() {
		// Built on first call, which comes from the base initLayoutElements; after clear nulls it,
		// the next call builds a fresh wrapper.
		if (mAnswersWrapper == null) {
			ViewGroup answersLayout = (ViewGroup) findViewById(R.id.answers_layout);

			mAnswersWrapper = new QuizAnswersWrapper<TextView>(answersLayout) {

				@Override
				public void updateAnswersViews(
						List<QuizElement> wrongAnswersWithCorrectAnswer) {
					List<TextView> answersViews = getAllAnswerViews();
					// Needs at least one answer element per cached view.
					for (int i = 0; i < answersViews.size(); i++) {
						TextView answerView = answersViews.get(i);
						answerView.setText(wrongAnswersWithCorrectAnswer.get(i)
								.getAnswer());
					}
				}

				@Override
				public void clearAnswersViews() {
					for (TextView answerView : getAllAnswerViews()) {
						answerView.setText("");
						// Restores the default background that onLevelFinished replaced.
						answerView
								.setBackgroundResource(R.drawable.quiz_answer_button);
					}
				}
			};
		}

		return mAnswersWrapper;
	}

	@Override
	public void clear() {
		super.clear();

		mAnswersWrapper = null;
		// remove callbacks
		mHandler.removeCallbacks(mOnLevelFinishedRunnable);
		mHandler = null;
	}

}
