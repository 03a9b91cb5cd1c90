package com.privero.base_quiz.managers.game;

import com.privero.base_quiz.QuizApplication;
import com.privero.base_quiz.R;
import com.privero.base_quiz.model.QuizElement;

import java.util.ArrayList;
import java.util.List;

/**
 * The class provides common implementation to {@link QuizTwoAnswersBaseGameManager} so that user can
 * choose only from two answers for a question
 */
public class QuizTrueFalseImplGameManager extends QuizTwoAnswersBaseGameManager {

    /**
     * Resolved at field initialization, so the application context must exist when the manager is
     * built.
     */
    private final String TRUE = initString(R.string.answer_true);

    private final String FALSE = initString(R.string.answer_false);

    /**
     * The same list is returned on every call and cleared on the next one.
     */
    private List<QuizElement> mResultList = new ArrayList<QuizElement>();

    /**
     * Takes the string provided from {@link R.string} and returns it
     * @return the string resource value
     */
    private static String initString(int id) {
        return QuizApplication.getContext().getString(id);
    }

    @Override
    protected List<QuizElement> getWrongAnswerForQuestion(QuizElement correctQuestion) {
        mResultList.clear();
        // Answer is always true or false so we have to get the other one
        String answer = correctQuestion.getAnswer().equalsIgnoreCase(TRUE) ? FALSE : TRUE;
        // Same question, category and media paths; only the answer differs.
        mResultList.add(new QuizElement(correctQuestion.getQuestion(), answer, correctQuestion
                .getCategory(), correctQuestion.getImagePath(), correctQuestion.getSoundPath()));
        return mResultList;
    }

}
