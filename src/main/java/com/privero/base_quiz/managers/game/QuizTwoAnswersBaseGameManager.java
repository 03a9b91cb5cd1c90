package com.privero.base_quiz.managers.game;

import com.privero.base_quiz.model.QuizElement;

import java.util.List;

/**
 * Given correct question returns only one wrong answer. Useful when two options possible
 * (e.g. true or false)
 */
public abstract class QuizTwoAnswersBaseGameManager extends QuizGameManager {

    /**
     * source and count are ignored, so the number of wrong answers comes only from the subclass.
     */
    @Override
    protected List<QuizElement> getWrongAnswers(List<QuizElement> source, QuizElement correctAnswer,
                    int count) {
        return getWrongAnswerForQuestion(correctAnswer);
    }

    protected abstract List<QuizElement> getWrongAnswerForQuestion(QuizElement correctAnswer);
}
