/*
 * Binds each LevelInfo to a row built from the default_level_select_item layout. The row shows the
 * level number, then either the level's score or a padlock image. Availability comes from the
 * level manager, which the constructor fetches from QuizManager. When QuizSettings has a custom
 * font, it is applied to both text views.
 */
package com.privero.base_quiz.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privero.andlib.adapter.BaseAdapterWrapper;
import com.privero.base_quiz.R;
import com.privero.base_quiz.interfaces.managers.ILevelManager;
import com.privero.base_quiz.managers.QuizManager;
import com.privero.base_quiz.model.LevelInfo;
import com.privero.base_quiz.parameters.QuizSettings;

public class DefaultLevelsAdapter extends BaseAdapterWrapper<LevelInfo> {

  private ILevelManager mLevelManager;

  public DefaultLevelsAdapter(Context context) {
    super(context, R.layout.default_level_select_item);
    QuizManager manager = QuizManager.getInstance();
    // The level manager is looked up once here, and bindView relies on it for every row.
    mLevelManager = (ILevelManager) manager
                               .getManager(QuizManager.Manager.LEVEL);
  }

  @Override
  protected void bindView(int position, View view, LevelInfo dataItem) {
    final TextView levelIndex = (TextView)view.findViewById(R.id.levelIndex);
    final TextView levelScore = (TextView)view.findViewById(R.id.score);
    final ImageView levelState = (ImageView)view.findViewById(R.id.stateDesc);

    if (QuizSettings.hasCustomFont()) {
      final Typeface font = QuizSettings.font;
      if (font != null) {
        // The identity check skips setTypeface when a reused row view already carries the custom
        // font.
        if (levelIndex.getTypeface() != font) {
          levelIndex.setTypeface(font);
        }
        if (levelScore.getTypeface() != font) {
          levelScore.setTypeface(font);
        }
      }
    }

    levelIndex.setText(getContext().getString(R.string.level_index,
                                              dataItem.index));

    boolean isAvailable = mLevelManager.isLevelAvailable(dataItem);
    if (isAvailable) {
      final int score = dataItem.getScore();
      // A score of 0 means the level has no result yet, so an available level with score 0 shows
      // the open padlock instead of the text "score 0".
      if (score != 0) {
        levelScore.setText(
          getContext().getString(R.string.score, score));
        // Rows are reused, so each branch sets the visibility of both views; exactly one of them
        // ends up visible.
        levelScore.setVisibility(View.VISIBLE);
        levelState.setVisibility(View.GONE);
      } else {
        levelState.setImageResource(R.drawable.padlock_open);
        levelState.setVisibility(View.VISIBLE);
        levelScore.setVisibility(View.GONE);
      }
    } else {
      levelState.setImageResource(R.drawable.padlock_closed);
      levelState.setVisibility(View.VISIBLE);
      levelScore.setVisibility(View.GONE);
    }
  }

}
