/*
 * Callbacks for one load operation, typed by its result T and progress value P.
 */
package com.privero.base_quiz.interfaces;

public interface ILoaderListener<T, P> {

  public void onLoadStart();

  public void onLoadFailed();

  public void onProgress(P progress);

  public void onLoadFinished(T result);
}
