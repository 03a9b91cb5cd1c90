/*
 * Holds one quiz question with its answer and category, optional image and sound paths, and an
 * optional list of wrong answers. Equality and hashing use only the question and answer, while
 * ordering uses the question alone. Category, paths and wrong answers therefore never affect
 * equality or sorting.
 */
package com.privero.base_quiz.model;

import java.util.List;

/**
 * DO NOT USE THIS CLASS <br>
 * <br>
 * *** Holds a single question information.
 * 
 */
public class QuizElement implements Comparable<QuizElement>
{
	/**
	 * Shared placeholder with an empty question, answer and category, and null paths.
	 */
	public static final QuizElement EMPTY = new QuizElement("", "", "");
	private final String mQuestion;
	private final String mAnswer;
	private final String mCategory;
	private final String mImagePath;
	private final String mSoundPath;
	private List<QuizElement> mWrongAnswers;

	public QuizElement(QuizElement quizElement)
	{
		mQuestion = quizElement.mQuestion;
		mAnswer = quizElement.mAnswer;
		mCategory = quizElement.mCategory;
		mImagePath = quizElement.mImagePath;
		mSoundPath = quizElement.mSoundPath;
		// The wrong-answer list is shared by reference, so changes made through either element
		// show in both.
		mWrongAnswers = quizElement.mWrongAnswers;
	}

	public QuizElement(String question, String answer, String category)
	{
		// Image and sound paths stay null for text-only elements, and wrong answers stay null
		// until setWrongAnswers is called.
		this(question, answer, category, null, null);
	}

	public QuizElement(String question, String answer, String category, String imagePath, String soundPath)
	{
		mQuestion = question;
		mAnswer = answer;
		mCategory = category;
		mImagePath = imagePath;
		mSoundPath = soundPath;
	}

	public void setWrongAnswers(List<QuizElement> wrongAnswers)
	{
		mWrongAnswers = wrongAnswers;
	}

	public List<QuizElement> getWrongAnswers()
	{
		return mWrongAnswers;
	}

	public String getQuestion()
	{
		return mQuestion;
	}

	public String getAnswer()
	{
		return mAnswer;
	}

	public String getCategory()
	{
		return mCategory;
	}

	public String getImagePath()
	{
		return mImagePath;
	}

	public String getSoundPath()
	{
		return mSoundPath;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Only the answer and question feed the hash, matching equals.
		result = prime * result + ((mAnswer == null) ? 0 : mAnswer.hashCode());
		result = prime * result + ((mQuestion == null) ? 0 : mQuestion.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		QuizElement other = (QuizElement) obj;
		if (mAnswer == null)
		{
			if (other.mAnswer != null)
				return false;
		}
		else
			if (!mAnswer.equals(other.mAnswer))
				return false;
		if (mQuestion == null)
		{
			if (other.mQuestion != null)
				return false;
		}
		else
			if (!mQuestion.equals(other.mQuestion))
				return false;
		return true;
	}

	@Override
	public int compareTo(QuizElement another)
	{
		// Requires a non-null question on both sides; elements with the same question compare as 0
		// even when their answers differ.
		return mQuestion.compareTo(another.mQuestion);
	}

	@Override
	public String toString()
	{
		StringBuilder result = new StringBuilder();
		// Only reports whether wrong answers are present, not the list itself.
		result.append("QuizElement [question=").append(mQuestion).append(", answer=").append(mAnswer)
				.append(", image path=").append(mImagePath).append(", sound path=").append(mSoundPath)
				.append(", contains wrong answers=").append(Boolean.toString(mWrongAnswers != null)).append("]");
		return result.toString();
	}
}
