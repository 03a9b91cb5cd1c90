/*
 * Supplies the database spec for this app, with file "quiz_db.db" and the value 6. Every call
 * returns the same static instance.
 */
package com.privero.capitals_quiz.database;

import com.privero.base_quiz.model.DatabaseSpec;
import com.privero.base_quiz.providers.DatabaseSpecProvider;

public class CapitalsDatabaseSpecProvider extends DatabaseSpecProvider {

    private static final DatabaseSpec DATABASE_SPEC = new DatabaseSpec("quiz_db.db", 6);

    @Override
    public DatabaseSpec getDatabaseSpec() {
        return DATABASE_SPEC;
    }
}
