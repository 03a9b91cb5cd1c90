/*
 * Submits a score passed in the launching intent to the Swarm leaderboard named in the shared
 * Swarm settings, and shows a progress dialog while the submission runs. The base class calls
 * performAction once Swarm is initialised and the user is logged in. The submit callback then
 * replaces the progress dialog with a confirmation, and its button opens the leaderboards screen
 * and closes this one.
 */
package com.privero.base_quiz.activities.game.leaderboards;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.privero.base_quiz.R;
import com.swarmconnect.SwarmLeaderboard;

import java.lang.ref.WeakReference;

public class QuizPublishScoreActivity extends QuizSwarmActivity
{
	public static final String SCORE_TO_SUBMIT = "submit_score";

	private int mSubmitScore;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.swarm_activity);
	}

	@Override
	public void performAction()
	{
		mSubmitScore = getIntent().getIntExtra(SCORE_TO_SUBMIT, 0);
		// A missing extra reads as 0, so nothing is submitted and the screen just closes.
		if (mSubmitScore <= 0)
		{
			finish();
		}
		else
		{
			showProgressDialog("Publishing score");
			submitScoreAndShowLeaderboard();
		}
	}

	public void submitScoreAndShowLeaderboard()
	{
		SwarmLeaderboard.submitScore(getSwarmSpec().getLeaderboardId(),
				mSubmitScore, "", new SubmitScoreListener(this));
	}

	private static class SubmitScoreListener extends
			SwarmLeaderboard.SubmitScoreCB
	{

		/**
		 * Held weakly so a late callback cannot keep a destroyed activity alive; if the activity
		 * is gone, the result is dropped.
		 */
		private WeakReference<QuizPublishScoreActivity> mActivity;

		public SubmitScoreListener(QuizPublishScoreActivity activity)
		{
			mActivity = new WeakReference<QuizPublishScoreActivity>(activity);
		}

		@Override
		public void scoreSubmitted(int rank)
		{
			QuizPublishScoreActivity activity = mActivity.get();
			if (activity != null)
			{
				activity.dismissProgressDialog();
				activity.showScoreSubmitedDialog();
			}
		}
	}

	public void showScoreSubmitedDialog()
	{
		// For example, a score of 120 gives "120 score submitted"; the dialog cannot be cancelled,
		// so Ok is the only way out.
		String message = mSubmitScore + " score submitted";
		new AlertDialog.Builder(this).setCancelable(false).setMessage(message)
				.setTitle(null)
				.setNeutralButton("Ok", new DialogInterface.OnClickListener()
				{
					
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						Intent intent = new Intent(QuizPublishScoreActivity.this,
								QuizLeaderboardsActivity.class);
						startActivity(intent);
						dialog.dismiss();
						finish();
					}
				}).create().show();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		dismissProgressDialog();
	}
}
