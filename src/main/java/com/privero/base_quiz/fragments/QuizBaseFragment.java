package com.privero.base_quiz.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class QuizBaseFragment extends Fragment {

  private View mFragmentView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    int layout = getFragmentLayoutId();
    // attachToRoot is false because the fragment manager attaches the returned view itself.
    mFragmentView = inflater.inflate(layout, container, false);
    // Init runs before setup, and both run after inflation so subclasses can find child views.
    initFragmentElements(mFragmentView);
    setupFragmentElements();
    return mFragmentView;
  }

  /**
   * Method for init of the {@link QuizBaseFragment}'s elements.
   */
  protected void initFragmentElements(View fragmentView) {
  }

  /**
   * Method for setup of the {@link QuizBaseFragment}'s elements.
   */
  protected void setupFragmentElements() {
  }

  /**
   * @return layout id of the {@link QuizBaseFragment} that will be set.
   */
  protected abstract int getFragmentLayoutId();

  /**
   * @return {@link View}, root view of the {@link QuizBaseFragment}.
   */
  public View getFragmentView() {
    return mFragmentView;
  }

  /**
   * INVISIBLE rather than GONE keeps the layout space. Only valid after onCreateView has set the
   * view.
   */
  public void setVisibility(boolean isVisible) {
    int visibility = (isVisible) ? View.VISIBLE : View.INVISIBLE;
    mFragmentView.setVisibility(visibility);
  }
}
