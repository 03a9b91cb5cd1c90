/*
 * Shared base for the level-choosing screens: subclasses supply the layout and the game screen,
 * and call onLevelSelected with the chosen LevelInfo. onLevelSelected asks the level manager
 * whether the level is unlocked, fetches it in a FetchLevelTask, stores it in the game manager and
 * starts the game screen; fetch failures become error or retry dialogs. Setup also loads one
 * interstitial ad, which is shown on each resume after the first. Subclasses override
 * initLayoutElements and setupLayoutElements and call these versions first, because the fields set
 * here are used by them.
 */
package com.privero.base_quiz.activities.selectlevel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.privero.andlib.datatraffic.DataTrafficUtil;
import com.privero.base_quiz.R;
import com.privero.base_quiz.activities.QuizBaseActivity;
import com.privero.base_quiz.activities.game.info.QuizGameInfoActivity;
import com.privero.base_quiz.common.tasks.FetchLevelTask;
import com.privero.base_quiz.database.tables.level.LevelsInfoTable;
import com.privero.base_quiz.exceptions.ManagerException;
import com.privero.base_quiz.interfaces.managers.IGameManager;
import com.privero.base_quiz.interfaces.managers.ILevel;
import com.privero.base_quiz.interfaces.managers.ILevelManager;
import com.privero.base_quiz.managers.QuizManager;
import com.privero.base_quiz.model.AdSpec;
import com.privero.base_quiz.model.LevelInfo;
import com.privero.base_quiz.parameters.QuizSettings;
import com.privero.base_quiz.utils.DialogUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

/**
 * This is base activity for level select. There are two possible use cases:
 * using scrollable list of levels or direct level selection.
 * {@link QuizDifficultySelectActivity} and {@link QuizLevelSelectActivity}
 * 
 */
public abstract class AbsLevelSelectActivity extends QuizBaseActivity
{
	private TextView mSelectLevelText;

	/**
	 * Source of per-level info; subclasses read it through getLevelsInfoTable on each resume.
	 */
	private LevelsInfoTable mLevelInfoTable;

	private ILevelManager mLevelManager;

	/**
	 * Stays null when Play services, an interstitial ad spec or an internet connection is missing,
	 * and then displayInterstitialAd does nothing.
	 */
	private InterstitialAd mInterstitialAd;

	@Override
	public void initLayoutElements()
	{
		mLevelInfoTable = new LevelsInfoTable();

		mLevelManager = (ILevelManager) QuizManager.getInstance().getManager(
				QuizManager.Manager.LEVEL);

		mSelectLevelText = (TextView) findViewById(R.id.txtSelectLevel);

		// Ad loading starts during setup, so the ad can be ready by the first return to this
		// screen.
		initAds();
	}

	@Override
	public void setupLayoutElements()
	{
		if (QuizSettings.hasCustomFont())
		{
			mSelectLevelText.setTypeface(QuizSettings.font);
		}
	}

	protected void initAds()
	{
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(this);
		if (resultCode == ConnectionResult.SUCCESS)
		{
			AdSpec adSpec = QuizManager.getInstance()
					.getLibraryConnectionHelper().getAdSpec(AdSpec.TYPE_INTERSTITIAL);
			if (adSpec != null && DataTrafficUtil.hasInternetConnection(this))
			{
				mInterstitialAd = new InterstitialAd(this);
				mInterstitialAd.setAdUnitId(adSpec.getId());
				AdRequest adRequest = new AdRequest.Builder().build();
				// Loaded once per activity instance; onResume shows it later only if loading has
				// finished.
				mInterstitialAd.loadAd(adRequest);
			}
		}
	}

	protected ILevelManager getLevelManager()
	{
		return mLevelManager;
	}

	protected LevelsInfoTable getLevelsInfoTable()
	{
		return mLevelInfoTable;
	}

	protected TextView getScreenTitle()
	{
		return mSelectLevelText;
	}

	protected void displayInterstitialAd()
	{
		if (mInterstitialAd != null && mInterstitialAd.isLoaded())
		{
			mInterstitialAd.show();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Show the ad only if the screen is not shown for the first time.
		if (!isShownForTheFirstTime())
		{
			displayInterstitialAd();
		}
	}

	/**
	 * This method tries to retrieve level for given {@link LevelInfo} and
	 * starts game activity. If the level is not available - displays level
	 * is locked dialog.
	 * 
	 * @see LevelsInfoTable
	 * @param info
	 */
	protected void onLevelSelected(final LevelInfo info)
	{
		if (mLevelManager.isLevelAvailable(info))
		{
			// The fetch runs with the level's index; handleLevel receives the level on success,
			// and handleManagerException receives failures.
			new FetchLevelTask(this, mLevelManager, info.index)
			{
				@Override
				protected void handleLevel(ILevel level)
				{
					IGameManager gameManager = (IGameManager) QuizManager
							.getInstance().getManager(QuizManager.Manager.GAME);
					// The level is placed in the game manager before the game screen is launched,
					// so the manager already holds it when that screen starts.
					gameManager.setGameData(level);
					startGameActivity();
				}

				@Override
				protected void handleManagerException(
						ManagerException managerException)
				{
					ManagerException.Reason reason = managerException
							.getReason();
					switch (reason)
					{
						case SERVER_EXCEPTION:
							showSomethingWentWrongDialog(null, null);
							break;
						case NO_INTERNET_CONNECTION_EXCEPTION:
							showInternetConnectionIsOffDialog(new Runnable()
							{
								@Override
								public void run()
								{
									// Retry calls onLevelSelected again, which repeats the
									// availability check and runs a new fetch task.
									onLevelSelected(info);
								}
							}, new Runnable()
							{
								@Override
								public void run()
								{
									// Cancel closes the whole select screen rather than only the
									// dialog.
									AbsLevelSelectActivity.this.finish();
								}
							});
							break;
						// Any other reason is ignored, leaving the user on the select screen
						// without a message.
						default:
							break;
					}
				}

			}.execute();
		}
		else
		{
			showLevelNotAvailableDialog(info);
		}
	}

	@Override
	public void onBackPressed()
	{
		finishWithAnimation();
	}

	private void finishWithAnimation()
	{
		finish();
		overridePendingTransition(R.anim.move_in_right, R.anim.move_out_right);
	}

	private void showLevelNotAvailableDialog(LevelInfo info)
	{
		// The message names the previous level: for a locked level with index 5, it asks the user
		// to complete level 4 first.
		new AlertDialog.Builder(this)
				.setTitle(R.string.warning)
				.setMessage(
						getString(
								R.string.level_is_locked_please_complete_level_1_s_first_,
								(info.index - 1)))
				.setCancelable(true)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				}).create().show();
	}

	private void showInternetConnectionIsOffDialog(Runnable onRetry,
			Runnable onCancel)
	{
		AlertDialog dialog = DialogUtils.getNoInternetConnectionDialog(this,
				onRetry, onCancel);
		dialog.show();
	}

	private void showSomethingWentWrongDialog(Runnable onRetry,
			Runnable onCancel)
	{
		AlertDialog dialog = DialogUtils.getSomethingWentWrongDialog(this,
				onRetry, onCancel);
		dialog.show();
	}

	protected abstract Class<?> getGameActivityClass();

	private void startGameActivity()
	{
		// The game screen class comes from the subclass, so each quiz picks its own.
		Intent intent = new Intent(this, getGameActivityClass());
		startActivityWithTransitionSound(intent);
		overridePendingTransition(R.anim.move_in_left, R.anim.move_out_left);
	}

	/**
	 * Starts {@link QuizGameInfoActivity} with requested level info.
	 * 
	 * @param levelInfoId
	 */
	protected void startLevelInfoActivity(int levelInfoId)
	{
		Intent intent = new Intent(this, QuizGameInfoActivity.class);
		// The level index is passed under the key that QuizGameInfoActivity defines.
		intent.putExtra(QuizGameInfoActivity.REQUESTED_LEVEL_INFO, levelInfoId);
		startActivityWithTransitionSound(intent);
		overridePendingTransition(R.anim.move_in_up, R.anim.move_out_up);
	}

}
