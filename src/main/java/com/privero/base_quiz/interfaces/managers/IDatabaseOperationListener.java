/*
 * Callbacks fired when the database is created or when it is upgraded.
 */
package com.privero.base_quiz.interfaces.managers;

public interface IDatabaseOperationListener {
  public void onDatabaseCreate();

  public void onDatabaseUpgrade();
}
