package com.privero.base_quiz.providers;

import com.privero.base_quiz.model.DatabaseSpec;

/**
 * Provider for {@link DatabaseSpec}
 * Use to provide any specification for your database.
 */
public abstract class DatabaseSpecProvider {

    /**
     * Implementations may return one shared instance, as the capitals provider does.
     */
    public abstract DatabaseSpec getDatabaseSpec();

}
