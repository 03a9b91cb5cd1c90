package com.privero.base_quiz.managers.game;

import com.privero.base_quiz.model.QuizElement;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link QuizGameManager} implementation which allows for wrong answers to be separate from the correct
 * ones. The class will choose either one or several of the wrong answers given and complete the answers
 * list with entries from all given elements.
 */
public class QuizWrongAnswersGameManager extends QuizGameManager {

    @Override
    protected List<QuizElement> getWrongAnswers(List<QuizElement> source, QuizElement correctAnswer,
                    int count) {
        // getLock is the shared static game lock. It is reentrant because getNextLevel already
        // holds it.
        synchronized (getLock()) {
            List<QuizElement> result = null;

            if (correctAnswer == null) {
                return null;
            }

            List<QuizElement> allowedWrongAnswerElements = correctAnswer.getWrongAnswers();
            // With no per-question wrong answers, they are picked from all level elements.
            if (allowedWrongAnswerElements == null || allowedWrongAnswerElements.size() == 0) {
                result = super.getWrongAnswers(source, correctAnswer, count);
            } else {
                // If not enough wrong answers are available complete them from the given elements
                // Else choose randomly from the wrong answers list
                if (allowedWrongAnswerElements.size() < count) {
                    result = new ArrayList<QuizElement>();

                    // TODO could probably optimize here
                    List<QuizElement> generatedWrongAnswers = super.getWrongAnswers(source, correctAnswer,
                            count - allowedWrongAnswerElements.size());

                    result.addAll(generatedWrongAnswers);
                    result.addAll(allowedWrongAnswerElements);
                } else {
                    // With enough listed answers, count of them are picked using the same
                    // range-based selection.
                    result = super.getWrongAnswers(allowedWrongAnswerElements, correctAnswer, count);
                }
            }

            return result;
        }
    }
}
