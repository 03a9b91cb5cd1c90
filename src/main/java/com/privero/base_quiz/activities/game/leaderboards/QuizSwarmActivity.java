/*
 * Shared base for screens that need Swarm: it reads the Swarm settings, brings Swarm to an
 * initialised, logged-in state, and then calls the subclass's performAction. Creation registers
 * the activity as a login listener and destruction removes it, so login results reach it only
 * while it lives. It also manages one replaceable progress dialog that subclasses show and dismiss
 * around their work.
 */
package com.privero.base_quiz.activities.game.leaderboards;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.privero.base_quiz.managers.QuizManager;
import com.privero.base_quiz.model.SwarmSpec;
import com.privero.base_quiz.utils.DialogUtils;
import com.swarmconnect.Swarm;
import com.swarmconnect.SwarmActiveUser;
import com.swarmconnect.SwarmActivity;
import com.swarmconnect.delegates.SwarmLoginListener;

public abstract class QuizSwarmActivity extends SwarmActivity implements SwarmLoginListener
{
	private SwarmSpec mSwarmSpec;

	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Swarm.addLoginListener(this);
		init();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		Swarm.removeLoginListener(this);
	}

	private void init()
	{
		QuizManager manager = QuizManager.getInstance();
		mSwarmSpec = manager.getLibraryConnectionHelper().getSwarmSpec();

		if (mSwarmSpec == null)
		{
			finish();
		}
		else
		{
			Swarm.setLeaderboardNotificationsEnabled(false);
			// If Swarm is initialised but the user is logged out, this shows the login screen;
			// userLoggedIn then runs performAction, and cancelling the login closes the screen.
			if (!Swarm.isLoggedIn() && Swarm.isInitialized())
			{
				Swarm.showLogin();
			}
			else
			{
				if (Swarm.isInitialized())
				{
					performAction();
				}
				else
				{
					// If Swarm is not yet initialised, this activity is passed as the login
					// listener, so the user's later login reaches userLoggedIn.
					Swarm.init(this, mSwarmSpec.getSwarmId(),
							mSwarmSpec.getSwarmKey(), this);
				}
			}
		}
	}

	protected SwarmSpec getSwarmSpec()
	{
		return mSwarmSpec;
	}

	@Override
	public void loginStarted()
	{

	}

	@Override
	public void loginCanceled()
	{
		finish();
	}

	@Override
	public void userLoggedIn(SwarmActiveUser user)
	{
		performAction();
	}

	@Override
	public void userLoggedOut()
	{

	}

	public abstract void performAction();

	public void showProgressDialog(final String message)
	{
		// When a dialog already exists, the new one is created and shown only inside the old one's
		// dismiss listener, so the two never overlap.
		if (mProgressDialog != null)
		{
			synchronized (mProgressDialog)
			{
				mProgressDialog
						.setOnDismissListener(new DialogInterface.OnDismissListener()
						{
							@Override
							public void onDismiss(DialogInterface dialog)
							{
								mProgressDialog = DialogUtils.getProgressDialog(
										QuizSwarmActivity.this, message);
								mProgressDialog.show();
							}
						});
				// Dismissed after the listener is set, so that the dismissal reaches it.
				mProgressDialog.dismiss();
			}
		}
		else
		{
			mProgressDialog = DialogUtils.getProgressDialog(this, message);
			mProgressDialog.show();
		}
	}

	public void dismissProgressDialog()
	{
		// The field is cleared only when the dismiss listener runs; a dialog that exists but is
		// not showing stays referenced.
		if (mProgressDialog != null && mProgressDialog.isShowing())
		{
			synchronized (mProgressDialog)
			{
				mProgressDialog
						.setOnDismissListener(new DialogInterface.OnDismissListener()
						{

							@Override
							public void onDismiss(DialogInterface dialog)
							{
								mProgressDialog = null;
							}
						});
				// Dismissed after the listener is set, so that the dismissal reaches it.
				mProgressDialog.dismiss();
			}
		}
	}
}
