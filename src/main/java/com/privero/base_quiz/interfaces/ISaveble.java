package com.privero.base_quiz.interfaces;

/**
 * Load, save and delete for a level's data.
 */
public interface ISaveble {
  /** Load level's data */
  public void load();

  /** Save level's data */
  public void save();

  /** Delete level's data */
  public void delete();
}
