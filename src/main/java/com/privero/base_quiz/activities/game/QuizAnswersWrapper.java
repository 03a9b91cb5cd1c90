/*
 * Wraps a layout of answer views, found by the resource ids answer1, answer2 and so on, and cached
 * on first access through getAnswerAt, getAllAnswerViews or getAnswersCount. Enabling or disabling
 * the layout goes through one lock shared by every instance. Subclasses write a list of quiz
 * elements into the views and blank them again.
 */
package com.privero.base_quiz.activities.game;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.privero.andlib.widgets.WidgetUtil;
import com.privero.base_quiz.model.QuizElement;

import java.util.ArrayList;
import java.util.List;

public abstract class QuizAnswersWrapper<T extends View> {
	/**
	 * Static, so every wrapper and every caller of getAnswersLock shares this one monitor.
	 */
	private static final Object ANSWERS_LOCK = new Object();

	private List<T> mAnswersCache;
	private ViewGroup mLayout;

	public QuizAnswersWrapper(ViewGroup answersLayout) {
		this.mLayout = answersLayout;
	}

	/**
	 * An empty cache counts as uninitialized, so a layout without an answer1 view is searched
	 * again on every access.
	 */
	private boolean isCacheInitialized() {
		return mAnswersCache != null && mAnswersCache.size() != 0;
	}

	private void initCache() {
		mAnswersCache = new ArrayList<T>(mLayout.getChildCount());
		Context context = mLayout.getContext();

		int answerNumber = 1;

		// collects the views with ids "answer1", "answer2", ... until one is missing
		do {
			// Stops at the first missing number: with answer1, answer2 and answer4 present, only
			// two views are cached.
			int answerId = context.getResources().getIdentifier(
					"answer" + answerNumber, "id", context.getPackageName());

			if (answerId == 0) {
				break;
			}

			@SuppressWarnings("unchecked")
			T answerView = (T) mLayout.findViewById(answerId);

			if (answerView == null) {
				break;
			}

			mAnswersCache.add(answerView);

			answerNumber++;

		} while (true);
	}

	public Object getAnswersLock() {
		return ANSWERS_LOCK;
	}

	public void setAnswersEnabled(boolean enabled) {
		synchronized (ANSWERS_LOCK) {
			WidgetUtil.setViewGroupEnabled(mLayout, enabled);
		}
	}

	public T getAnswerAt(int position) {
		if (!isCacheInitialized()) {
			initCache();
		}

		// Position must be below getAnswersCount(), or the list throws IndexOutOfBoundsException.
		return mAnswersCache.get(position);
	}

	public List<T> getAllAnswerViews() {
		if (isCacheInitialized()) {
			return mAnswersCache;
		}

		initCache();

		return mAnswersCache;
	}

	public int getAnswersCount() {
		if (!isCacheInitialized()) {
			initCache();
		}

		return mAnswersCache.size();
	}

	public void setVisibility(int visibility) {
		mLayout.setVisibility(visibility);
	}

	public abstract void updateAnswersViews(List<QuizElement> answersElements);

	public abstract void clearAnswersViews();

}
