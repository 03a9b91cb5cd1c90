/*
 * Loads the level count and each level's questions from a server through a Volley queue, blocking
 * the calling thread on a RequestFuture until the reply arrives. Each fetch first checks for an
 * internet connection and throws a ManagerException when there is none. Each JSON object becomes a
 * QuizElement, and its wrong answers become extra elements that reuse the question and category.
 * clear cancels every request still pending in the queue, and a failed count request while the
 * game is quitting is reported with the cleared-while-initializing reason.
 */
package com.privero.base_quiz.managers.level;

import android.content.Context;

import com.privero.andlib.datatraffic.DataTrafficUtil;
import com.privero.base_quiz.QuizApplication;
import com.privero.base_quiz.R;
import com.privero.base_quiz.api.QuizAPI;
import com.privero.base_quiz.exceptions.ManagerException;
import com.privero.base_quiz.exceptions.ManagerException.Reason;
import com.privero.base_quiz.interfaces.managers.ILevel;
import com.privero.base_quiz.interfaces.managers.ILevelManager;
import com.privero.base_quiz.managers.QuizManager;
import com.privero.base_quiz.model.LevelInfo;
import com.privero.base_quiz.model.QuizElement;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Use this to fetch questions from server side.
 */
public class QuizNetworkLevelManager extends BaseQuizLevelManager implements ILevelManager {
    
    private RequestQueue mRequestQueue;
    
    public QuizNetworkLevelManager() {
        // Built with the application context, so the queue does not hold on to an activity.
        mRequestQueue = Volley.newRequestQueue(QuizApplication.getContext());
    }

    @Override
    protected Integer fetchLevelsCount() throws ManagerException {
        throwIfNoDataConnection();

        RequestFuture<JSONObject> getLevelsCountFuture = RequestFuture.newFuture();
        Request<JSONObject> request = new JsonObjectRequest(
                QuizAPI.getLevelsCountUrl(getLibraryConnectionHelper().getServerGameName()), null,
                getLevelsCountFuture, getLevelsCountFuture);
        // Linking the future to its request lets a cancel on the future cancel the request as
        // well.
        getLevelsCountFuture.setRequest(mRequestQueue.add(request));
        try {
            // get has no timeout, so this blocks until Volley delivers a response or an error; a
            // missing or non-integer "levels_count" throws and lands in the catch.
            return getLevelsCountFuture.get().getInt("levels_count");
        } catch (Exception e) {
            e.printStackTrace();
            // The quit check tells a request failing because of shutdown apart from a genuine
            // server error.
            if (QuizManager.getInstance().isQuitGame()) {
                throw new ManagerException(getType(), Reason.CLEARED_WHILE_INITIALIZING,
                        "Cleared while initializing.");
            } else {
                throw new ManagerException(getType(), Reason.SERVER_EXCEPTION,
                        "Unable to fetch data from server");
            }
        }
    }

    @Override
    protected ILevel fetchLevel(int levelIndex) throws ManagerException {
        throwIfNoDataConnection();

        try {
            RequestFuture<JSONArray> getLevelFuture = RequestFuture.newFuture();
            Request<JSONArray> request = new JsonArrayRequest(QuizAPI.getLevelUrl(
                    getLibraryConnectionHelper().getServerGameName(), levelIndex), getLevelFuture,
                    getLevelFuture);
            getLevelFuture.setRequest(mRequestQueue.add(request));

            // Stays null when the server returns an empty array, and getLevel then caches that
            // null.
            ILevel level = null;
            LevelInfo levelStatistic = getLevelsInfoTable().getLevelInfo(levelIndex);
            List<QuizElement> quizElements = new ArrayList<QuizElement>();

            JSONArray array = getLevelFuture.get();
            int arraySize = array.length();
            for (int i = 0; i < arraySize; i++) {
                JSONObject object = array.getJSONObject(i);
                // optString yields an empty string for a missing key, so absent fields become
                // empty values instead of failing the parse.
                String question = object.optString("question");
                String answer = object.optString("answer");
                String imagePath = object.optString("image_path");
                String soundPath = object.optString("sound_path");
                String category = object.optString("category");
                QuizElement item = new QuizElement(question, answer, category, imagePath, soundPath);

                // "wrong_answers" is optional; when it is missing or empty, setWrongAnswers is
                // never called for this element.
                JSONArray wrongAnswers = object.optJSONArray("wrong_answers");
                if (wrongAnswers != null) {
                    int wrongAnswersArraySize = wrongAnswers.length();
                    if (wrongAnswersArraySize > 0) {
                        List<QuizElement> wrongAnswersItems = new ArrayList<QuizElement>(
                                wrongAnswersArraySize);
                        for (int j = 0; j < wrongAnswersArraySize; j++) {
                            JSONObject wrongAnswerObject = wrongAnswers.getJSONObject(j);
                            String wrongAnswer = wrongAnswerObject.optString("answer");
                            String wrongImagePath = wrongAnswerObject.optString("image_path");
                            String wrongSoundPath = wrongAnswerObject.optString("sound_path");

                            // Wrong answers take the parent's question and category, so only the
                            // answer and media paths differ.
                            QuizElement wrongAnswerItem = new QuizElement(question, wrongAnswer,
                                    category, wrongImagePath, wrongSoundPath);

                            wrongAnswersItems.add(wrongAnswerItem);
                        }
                        item.setWrongAnswers(wrongAnswersItems);
                    }
                }

                quizElements.add(item);
            }
            if (quizElements.size() > 0) {
                level = new DefaultLevelImpl(levelIndex, quizElements, levelStatistic);
            }

            return level;
        } catch (Exception e) {
            e.printStackTrace();
            throw new ManagerException(getType(), Reason.SERVER_EXCEPTION,
                    "Something went wrong.");
        }
    }
    
    @Override
    public void clear() {
        super.clear();
        // The filter accepts every request, so all pending requests in this queue are cancelled.
        mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
    }

    private void throwIfNoDataConnection() throws ManagerException {
        Context context = QuizApplication.getContext();
        // The message shown comes from a string resource, so it follows the device language.
        if (!DataTrafficUtil.hasInternetConnection(context)) {
            throw new ManagerException(getType(),
                    Reason.NO_INTERNET_CONNECTION_EXCEPTION,
                    context.getString(R.string.internet_connection_is_off_please_turn_it_on_));
        }
    }

}
