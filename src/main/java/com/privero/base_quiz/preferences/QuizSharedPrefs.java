package com.privero.base_quiz.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.privero.base_quiz.QuizApplication;

/**
 * The quiz's shared preferences. Values set here are saved by commit.
 */
public class QuizSharedPrefs {
    private final SharedPreferences mPrefs;
    private final SharedPreferences.Editor mEditor;

    /**
     * The application's own preferences file, named after its package.
     */
    public QuizSharedPrefs() {
        this(QuizApplication.getContext().getPackageName());
    }

    public QuizSharedPrefs(String name) {
        mPrefs = QuizApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        mEditor = mPrefs.edit();
    }

    public boolean getBooleanPref(String key, boolean defaultValue) {
        return mPrefs.getBoolean(key, defaultValue);
    }

    public void setBooleanPref(String key, boolean value) {
        mEditor.putBoolean(key, value);
    }

    public int getIntegerPref(String key, int defaultValue) {
        return mPrefs.getInt(key, defaultValue);
    }

    public void setIntegerPref(String key, int value) {
        mEditor.putInt(key, value);
    }

    public boolean contains(String key) {
        return mPrefs.contains(key);
    }

    /**
     * Removes every stored value on the next commit, before the values set with it are written.
     */
    public void ereaseAllPreviousData() {
        mEditor.clear();
    }

    public void commit() {
        mEditor.commit();
    }
}
