/*
 * Records one played level's results, derives its total, hit percentage and score, and orders
 * levels by those results. Counts are only turned into a total, percentage and score when the
 * level is completed; otherwise all three stay 0. Scoring asks the QuizManager singleton for the
 * calculator algorithm, so that manager must be available before any LevelInfo is built, including
 * through sum.
 */
package com.privero.base_quiz.model;

import com.privero.andlib.log.LogWrapper;
import com.privero.base_quiz.managers.QuizManager;
import com.privero.base_quiz.utils.QuizScoreCalculator;
import com.privero.base_quiz.utils.library.LibraryConnectionHelper;

import java.io.Serializable;

/**
 * DO NOT USE THIS CLASS <br>
 * <br>
 * Holds information about a level of the quiz.
 * 
 */
public class LevelInfo implements Serializable, Comparable<LevelInfo>
{
	private static final long serialVersionUID = 1L;

	public final int index;
	public final int guessedCorrect;
	public final int guessedWrong;
	public final int total;
	public final float guessPercent;
	public final long timePlayed;
	public final boolean isCompleted;

	private int score;

	public LevelInfo(int index, int guessedCorrect, int guessedWrong, long time, boolean isCompleted)
	{
		this.index = index;
		this.guessedCorrect = guessedCorrect;
		this.guessedWrong = guessedWrong;
		this.timePlayed = time;
		this.isCompleted = isCompleted;
		// Example: 8 correct and 2 wrong answers on a completed level give a total of 10 and a
		// guessPercent of 80.0.
		this.total = isCompleted ? guessedCorrect + guessedWrong : 0;
		this.guessPercent = isCompleted ? calculateGuessPercent(guessedCorrect, total) : 0;
		LibraryConnectionHelper lch = QuizManager.getInstance().getLibraryConnectionHelper();
		this.score = isCompleted ? QuizScoreCalculator.calculate(this, lch.getCalculatorAlgorithm()) : 0;
	}

	public int getScore()
	{
		return score;
	}

	/**
	 * Overrides the computed score; sum and the constructor compute a fresh score instead of
	 * carrying this value over.
	 */
	public void setScore(int score)
	{
		this.score = score;
	}

	@Override
	public int compareTo(LevelInfo another)
	{
		int result = 0;
		// Orders first by total answers, then by hit percentage, then by shorter playing time.
		// With equal total and percentage, times 5000 and 7000 give 7000 - 5000 = 2000, so the
		// faster level compares greater.
		result = total - another.total;
		if (result == 0)
		{
			float guessPercentDelta = guessPercent - another.guessPercent;
			if (guessPercentDelta != 0)
			{
				result = (int) Math.signum(guessPercentDelta);
			}
			else
			{
				result = (int) (another.timePlayed - timePlayed);
			}
		}
		return result;
	}

	public static final boolean isEmpty(LevelInfo levelInfo)
	{
		// A level counts as empty when no playing time was recorded, whatever its answer counts
		// are.
		if (levelInfo.timePlayed == 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public static final LevelInfo sum(LevelInfo level1, LevelInfo level2, boolean isCompleted)
	{
		if (level1.index != level2.index)
		{
			throw new RuntimeException("Cant sum levels with different indexes");
		}

		// Counts and times are added, and everything derived is recomputed for the given
		// completion flag.
		return new LevelInfo(level1.index, level1.guessedCorrect + level2.guessedCorrect, level1.guessedWrong
				+ level2.guessedWrong, level1.timePlayed + level2.timePlayed, isCompleted);
	}

	@Override
	public String toString()
	{
		StringBuilder result = new StringBuilder();
		result.append("LevelInfo [");
		result.append("index=").append(index).append(", ");
		result.append("guessedCorrect=").append(guessedCorrect).append(", ");
		result.append("guessedWrong=").append(guessedWrong).append(", ");
		result.append("total=").append(total).append(", ");
		result.append("guessPercent=").append(guessPercent).append(", ");
		result.append("timePlayed=").append(timePlayed).append(", ");
		result.append("score=").append(score).append("]");
		return result.toString();
	}

	private float calculateGuessPercent(float correct, float total)
	{
		float result = 0;
		// A total of 0 yields 0 instead of dividing by zero.
		if (total != 0)
		{
			result = (correct / total) * 100f;
			LogWrapper.d(this, "guess percent is " + result);
			LogWrapper.d(this, "where correct is " + correct + " and total is " + total);
		}
		return result;
	}
}
