/*
 * Pairs a level's correct element with its wrong answers and builds answer lists that include the
 * correct one. setWrongAnswers must run before any of the list builders.
 */
package com.privero.base_quiz.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * DO NOT USE THIS CLASS <br>
 * <br>
 * *** Holds essential information about an in-game level.
 * 
 */
public class QuizInGameLevel
{
	private QuizElement mQuestion;
	private List<QuizElement> mWrongAnswers;

	public QuizInGameLevel()
	{
	}

	public QuizInGameLevel(QuizInGameLevel gameLevel)
	{
		mQuestion = gameLevel.getQuestion();
		// Unlike setWrongAnswers, this copy constructor shares the source's list.
		mWrongAnswers = gameLevel.getWrongAnswers();
	}

	public void setQuestion(QuizElement question)
	{
		mQuestion = question;
	}

	public QuizElement getQuestion()
	{
		return mQuestion;
	}

	public void setWrongAnswers(List<QuizElement> wrongAnswers)
	{
		// Stores a copy, so later changes to the caller's list do not reach this level.
		mWrongAnswers = new ArrayList<QuizElement>(wrongAnswers);
	}

	public List<QuizElement> getWrongAnswers()
	{
		return mWrongAnswers;
	}

	public List<QuizElement> getWrongAnswersWithCorrectAnswer()
	{
		ArrayList<QuizElement> result = new ArrayList<QuizElement>(mWrongAnswers);
		// The correct element goes last: with three wrong answers it sits at index 3 before any
		// shuffling or sorting.
		result.add(mQuestion);
		return result;
	}

	public List<QuizElement> getWrongAnswersWithCorrectAnswerShuffled()
	{
		List<QuizElement> result = getWrongAnswersWithCorrectAnswer();
		Collections.shuffle(result);
		return result;
	}

	public List<QuizElement> getWrongAnswersWithCorrectAnswerSorted(Comparator<QuizElement> comparator)
	{
		List<QuizElement> result = getWrongAnswersWithCorrectAnswer();
		Collections.sort(result, comparator);
		return result;
	}

	public int getPositionOfTheCorrectAnswer(List<QuizElement> wrongAnswersWithCorrectAnswer)
	{
		// Finds the element through QuizElement.equals, so any entry with the same question and
		// answer matches; returns -1 if it is absent.
		return wrongAnswersWithCorrectAnswer.indexOf(mQuestion);
	}
}
