/*
 * Base screen of a multiple-choice quiz. It takes each level from the game manager and tags every
 * answer view with its QuizElement. It then reacts to the manager's events: start, correct or
 * wrong answer, and end. mGameManager is assigned only in initLayoutElements, so that must have
 * run before onCreate registers the listener. A static holder keeps the answer order of the
 * current question, so an unchanged question keeps its order when the activity restarts. When a
 * quiz ends, a result activity opens, and its result code picks retry, quit or the next level.
 */
package com.privero.base_quiz.activities.game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privero.andlib.datatraffic.DataTrafficUtil;
import com.privero.andlib.log.LogWrapper;
import com.privero.andlib.widgets.WidgetUtil;
import com.privero.base_quiz.R;
import com.privero.base_quiz.activities.QuizBaseActivity;
import com.privero.base_quiz.activities.game.dialogs.level.end.ILevelEndActivity;
import com.privero.base_quiz.activities.game.dialogs.level.end.LevelEndActivity;
import com.privero.base_quiz.common.tasks.FetchLevelTask;
import com.privero.base_quiz.enums.QuizGameState;
import com.privero.base_quiz.exceptions.ManagerException;
import com.privero.base_quiz.interfaces.IQuizGameEventsListener;
import com.privero.base_quiz.interfaces.managers.IGameManager;
import com.privero.base_quiz.interfaces.managers.ILevel;
import com.privero.base_quiz.interfaces.managers.ILevelManager;
import com.privero.base_quiz.interfaces.managers.IQuizSoundManager;
import com.privero.base_quiz.managers.QuizManager;
import com.privero.base_quiz.managers.QuizManager.Manager;
import com.privero.base_quiz.model.AdSpec;
import com.privero.base_quiz.model.LevelInfo;
import com.privero.base_quiz.model.QuizElement;
import com.privero.base_quiz.model.QuizInGameLevel;
import com.privero.base_quiz.parameters.PrefsParameters;
import com.privero.base_quiz.parameters.QuizSettings;
import com.privero.base_quiz.preferences.QuizSharedPrefs;
import com.privero.base_quiz.utils.DialogUtils;
import com.privero.base_quiz.utils.ExtrasUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.Comparator;
import java.util.List;

public abstract class QuizGameActivity extends QuizBaseActivity implements
		IQuizGameEventsListener {

	protected static final int REQUEST_QUIZ_END_DIALOG = 1;
	/**
	 * Modes for mAnswersState that onNextLevelPrepared uses to order the answers; any other value
	 * acts like DO_NOTHING_WITH_ANSWERS.
	 */
	protected static final int DO_NOTHING_WITH_ANSWERS = 0;
	protected static final int SHUFFLE_ANSWERS = 1;
	protected static final int SORT_ANSWERS = 2;

	/**
	 * Static, so it outlives the finish-and-restart done by restartGame; it is cleared only by
	 * onQuizEnd and by clear after a quit.
	 */
	private static AnswersStateHolder sAnswersStateHolder = new AnswersStateHolder();

	private AdView mAdView;
	private boolean mIsGameRunning;
	private boolean mIsQuitGame;
	private TextView mMoreGamesButton;

	private QuizAnswersWrapper<? extends View> mAnswersWrapper;

	/**
	 * Set when an answer is clicked and read by onLevelFinished to colour the chosen answer.
	 */
	private View mCurrentAnsweredView;
	/**
	 * Set each time a level is prepared, so a wrong guess can still mark the correct answer.
	 */
	private View mCurrentCorrectAnswerView;

	private ImageView mSoundButton;
	private IQuizSoundManager mSoundManager;
	private TextView mQuestionView;
	private ILevelManager mLevelManager;
	private IGameManager mGameManager;

	private int mAnswersState = SHUFFLE_ANSWERS;
	private LevelInfo mLevelInfo;
	private Comparator<QuizElement> mAnswersComparator;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Relies on initLayoutElements having already set mGameManager; otherwise this throws
		// NullPointerException.
		mGameManager.registerGameEventsListener(this);

		prepareNextlevel();
	}

	@Override
	protected void onPause() {
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();

		// Only a running quiz is paused, so pausing after the quiz ended or was quit leaves the
		// game state alone.
		if (mIsGameRunning) {
			mGameManager.setGameState(QuizGameState.PAUSED);
		}
	}

	@Override
	protected void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();

		mGameManager.removeGameEventsListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (mAdView != null) {
			mAdView.resume();
		}

		// Game state goes back to RUNNING only when isShownForTheFirstTime is false and a quiz is
		// running.
		if (!isShownForTheFirstTime() && mIsGameRunning) {
			mGameManager.setGameState(QuizGameState.RUNNING);
		}
	}

	@Override
	public void initLayoutElements() {
		// The casts require the QuizManager singleton to return the matching manager type for each
		// key.
		mLevelManager = (ILevelManager) QuizManager.getInstance().getManager(
				Manager.LEVEL);
		mGameManager = (IGameManager) QuizManager.getInstance().getManager(
				Manager.GAME);
		mSoundManager = (IQuizSoundManager) QuizManager.getInstance()
				.getManager(Manager.SOUND);
		mAnswersWrapper = getAnswersWrapper();
		mSoundButton = (ImageView) findViewById(R.id.button_sound);
		mMoreGamesButton = (TextView) findViewById(R.id.button_more_games);

		mQuestionView = (TextView) findViewById(R.id.quiz_question);

		mAnswersComparator = createAnswersComparator();

		initAds();
	}

	protected void initAds() {
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(this);

		// Ads are set up only on SUCCESS; any other code leaves mAdView null, and the lifecycle
		// methods check for that.
		switch (resultCode) {
		case ConnectionResult.SUCCESS:
			AdSpec adSpec = QuizManager.getInstance()
					.getLibraryConnectionHelper().getAdSpec(AdSpec.TYPE_BANNER);

			// A banner also needs an ad spec and an internet connection; without either, no ad
			// view is added to ads_layout_holder.
			if (adSpec != null
					&& DataTrafficUtil.hasInternetConnection(QuizGameActivity.this)) {
				mAdView = new AdView(this);
				mAdView.setAdSize(AdSize.BANNER);
				mAdView.setAdUnitId(adSpec.getId());

				AdRequest adRequest = new AdRequest.Builder().build();

				mAdView.loadAd(adRequest);

				ViewGroup adsHolderLayout = (ViewGroup) findViewById(R.id.ads_layout_holder);
				adsHolderLayout.addView(mAdView);
			}
			break;
		}
	}

	@Override
	public void setupLayoutElements() {
		updateSoundImageResource();

		mSoundButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the global flag and saves it before the icon is redrawn, so icon and
				// stored preference agree.
				QuizSettings.soundEffects = !QuizSettings.soundEffects;
				QuizSharedPrefs prefs = new QuizSharedPrefs();
				prefs.setBooleanPref(PrefsParameters.SOUND_EFFECTS, QuizSettings.soundEffects);
				prefs.commit();
				updateSoundImageResource();

				mSoundManager.playSound(R.raw.button_click);
			}
		});

		WidgetUtil.makeViewClickable(mSoundButton);

		mMoreGamesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ExtrasUtil.showMoreGames(QuizGameActivity.this);
				mSoundManager.playSound(R.raw.button_click);
			}
		});

		if (QuizSettings.hasCustomFont()) {
			mMoreGamesButton.setTypeface(QuizSettings.font);
		}

		setupAnswersViews();
	}

	protected void setupAnswersViews() {
		List<? extends View> answersViews = mAnswersWrapper
				.getAllAnswerViews();

		// Each cached answer view gets the same click and touch handling; views added to the
		// layout later are not covered.
		for (View answer : answersViews) {
			answer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onAnswerClick(v);
				}
			});

			answer.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return onAnswerTouch(v, event);
				}
			});
		}
	}

	protected void onAnswerClick(View answer) {
		// disable answers before sending the request in order to prevent
		// sending multiple answer requests
		mAnswersWrapper.setAnswersEnabled(false);
		mCurrentAnsweredView = answer;
		// The tag comes from updateTagsOfAnswers, so a click before the first level is prepared
		// passes a null tag.
		mGameManager.processAnswer((QuizElement) answer.getTag());
	}

	protected boolean onAnswerTouch(View answer, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			answer.setBackgroundResource(R.drawable.quiz_answer_button_selected);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			answer.setBackgroundResource(R.drawable.quiz_answer_button);
		}

		// Returning false leaves the event unconsumed, so the click listener still fires and calls
		// onAnswerClick.
		return false;
	}

	@Override
	public void onBackPressed() {
		showConfirmQuitDialog(new Runnable() {
			@Override
			public void run() {
				quit();
			}
		}, null);
	}

	protected void updateSoundImageResource() {
		mSoundButton
				.setImageResource(QuizSettings.soundEffects ? R.drawable.button_sound_on
						: R.drawable.button_sound_off);
	}

	protected void updateTagsOfAnswers(List<QuizElement> answersElements) {
		List<? extends View> answersViews = mAnswersWrapper
				.getAllAnswerViews();

		// Tags view i with element i; the list needs at least as many elements as there are views,
		// and any extra elements are ignored.
		for (int i = 0; i < answersViews.size(); i++) {
			answersViews.get(i).setTag(answersElements.get(i));
		}
	}

    public void prepareNextlevel() {
    	LogWrapper.d(this, "Preparing next level.");

        QuizInGameLevel nextLevel = null;
		// A ManagerException is only printed, and then the null level makes the method return with
		// the views as they were.
		try {
			nextLevel = mGameManager.getNextLevel();
		}  catch (ManagerException exception) {
			exception.printStackTrace();
		}

		if (nextLevel == null) {
			return;
		}

		onNextLevelPrepared(nextLevel);
	}

	protected void setAnswersState(int state) {
		this.mAnswersState = state;
	}

	protected Comparator<QuizElement> createAnswersComparator() {
		return new Comparator<QuizElement>() {
			@Override
			public int compare(QuizElement lhs, QuizElement rhs) {
				// Orders answers by their getAnswer() values; used only in SORT_ANSWERS mode.
				return (lhs.getAnswer().compareTo(rhs.getAnswer()));
			}
		};
	}

	private void onNextLevelPrepared(QuizInGameLevel nextLevel) {
		// When the question matches the stored one, as after a restart, the stored list is reused,
		// so a shuffled order does not change.
		if (isQuestionChanged(sAnswersStateHolder.question,
				nextLevel.getQuestion())) {

			List<QuizElement> answers;

			switch (mAnswersState) {
			case DO_NOTHING_WITH_ANSWERS:
				answers = nextLevel.getWrongAnswersWithCorrectAnswer();
				break;
			case SHUFFLE_ANSWERS:
				answers = nextLevel.getWrongAnswersWithCorrectAnswerShuffled();
				break;
			case SORT_ANSWERS:
				answers = nextLevel
						.getWrongAnswersWithCorrectAnswerSorted(mAnswersComparator);
				break;
			default:
				answers = nextLevel.getWrongAnswersWithCorrectAnswer();
			}


			sAnswersStateHolder.question = nextLevel.getQuestion();
			sAnswersStateHolder.answers = answers;
		}

    	LogWrapper.d(this, "Next level prepared.");

		// The correct answer's index is looked up in the stored list, the same order used for the
		// tags. For example, index 2 selects the third cached view.
		mCurrentCorrectAnswerView = mAnswersWrapper
				.getAnswerAt(nextLevel
						.getPositionOfTheCorrectAnswer(sAnswersStateHolder.answers));
		updateTagsOfAnswers(sAnswersStateHolder.answers);
		// Answers are enabled again only after the tags are set, which undoes the disabling in
		// onAnswerClick.
		mAnswersWrapper.setAnswersEnabled(true);
		onNextLevelPrepared(sAnswersStateHolder.question, sAnswersStateHolder.answers);
	}

	protected boolean isQuestionChanged(QuizElement oldQuestion,
			QuizElement newQuestion) {
		// A null new question always counts as changed, so the holder is refilled for it.
		return newQuestion == null || !newQuestion.equals(oldQuestion);
	}

	protected abstract void onNextLevelPrepared(QuizElement nextQuestion,
			List<QuizElement> wrongAnswersWithCorrectAnswer);

	/**
	 * A right guess colours only the chosen view; a wrong one marks the correct view as correct
	 * and the chosen view as wrong.
	 */
	public void onLevelFinished(boolean questionGuessedCorrect) {
		if (questionGuessedCorrect) {
			mSoundManager.playSound(R.raw.guessed_correct);
			mCurrentAnsweredView
					.setBackgroundResource(R.drawable.quiz_answer_button_guessed_correct);
		} else {
			mSoundManager.playSound(R.raw.guessed_wrong);
			mCurrentCorrectAnswerView
					.setBackgroundResource(R.drawable.quiz_answer_button_guessed_correct);
			mCurrentAnsweredView
					.setBackgroundResource(R.drawable.quiz_answer_button_guessed_wrong);
		}
	}

	protected abstract QuizAnswersWrapper<? extends View> getAnswersWrapper();

	public void setQuestion(String question) {
		mQuestionView.setText(question);
	}

	public IGameManager getGameManager() {
		return mGameManager;
	}

	public IQuizSoundManager getSoundManager() {
		return mSoundManager;
	}

	public TextView getQuizQuestionView() {
		return mQuestionView;
	}

	public View getSoundButton() {
		return mSoundButton;
	}

	public View getMoreGamesButton() {
		return mMoreGamesButton;
	}

	public boolean isGameRunning() {
		return mIsGameRunning;
	}

	public void quit() {
		mIsGameRunning = false;
		// Set before clear() runs, so clear resets the shared answer holder.
		mIsQuitGame = true;
		mGameManager.removeGameEventsListener(this);
		mGameManager.quit();

		clear();

		finishWithAnimation();
	}

	protected void finishWithAnimation() {
		finish();
		overridePendingTransition(R.anim.move_in_right, R.anim.move_out_right);
	}

	protected void finishWithoutAnimation() {
		finish();
		overridePendingTransition(0, 0);
	}

	public void restartGame() {
		finishWithoutAnimation();

		Intent intent = getIntent();
		// Reopens the same intent without the transition-sound extra.
		intent.removeExtra(REQUEST_TRANSITION_SOUND);
		startActivity(intent);
	}

	public void goToNextLevel() {
		// mLevelInfo is set only in onQuizEnd, so this may be called only after a quiz has ended.
		if (mLevelInfo == null) {
			throw new RuntimeException(
					"Quiz is not ended. You can't go to next level");
		}

		// Fetches the level with the next index; for example, index 3 loads level 4.
		new FetchLevelTask(this, mLevelManager, mLevelInfo.index + 1) {
			@Override
			protected void handleManagerException(ManagerException e) {
				Runnable onRetry = new Runnable() {
					@Override
					public void run() {
						// Retry runs the whole fetch again, and cancel quits.
						goToNextLevel();
					}
				};

				Runnable onCancel = new Runnable() {
					@Override
					public void run() {
						quit();
					}
				};

				// Reasons other than these two show no dialog, and the screen stays as it is.
				switch (e.getReason()) {
				case SERVER_EXCEPTION:
					showSomethingWentWrongDialog(onRetry, onCancel);
					break;
				case NO_INTERNET_CONNECTION_EXCEPTION:
					showInternetConnectionIsOffDialog(onRetry, onCancel);
					break;
				}
			}

			@Override
			protected void handleLevel(ILevel level) {
				// The fetched level is handed to the game manager before the restart, so the new
				// activity starts with that level.
				mGameManager.setGameData(level);
				restartGame();
			}
		}.execute();
	}

	/**
	 * Either runnable may be null; the matching button then only closes the dialog.
	 */
	protected void showConfirmQuitDialog(final Runnable onYes,
			final Runnable onNo) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.warning)
				.setMessage(R.string.do_you_want_to_quit_).setCancelable(true)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (onYes != null) {
							onYes.run();
						}

						dialog.dismiss();
					}
				}).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (onNo != null) {
							onNo.run();
						}

						dialog.dismiss();
					}
				}).create().show();
	}

	protected void showInternetConnectionIsOffDialog(final Runnable onRetry,
			final Runnable onUserQuit) {

		final AlertDialog noInternetConnectionDialog = DialogUtils
				.getNoInternetConnectionDialog(QuizGameActivity.this, onRetry,
						onUserQuit);
		noInternetConnectionDialog.show();
	}

	protected void showSomethingWentWrongDialog(final Runnable onRetry,
			final Runnable onUserQuit) {
		final AlertDialog somethingWentWrongDialog = DialogUtils
				.getSomethingWentWrongDialog(QuizGameActivity.this, onRetry,
						onUserQuit);
		somethingWentWrongDialog.show();
	}

	public void startQuizEndDialogActivity(LevelInfo levelInfo) {
		Intent intent = new Intent(this, LevelEndActivity.class);

		intent.putExtra(REQUEST_TRANSITION_SOUND, true);
		intent.putExtra(ILevelEndActivity.ARG_LEVEL_INFO, levelInfo);

		// The result is handled in onActivityResult under REQUEST_QUIZ_END_DIALOG.
		startActivityForResult(intent, REQUEST_QUIZ_END_DIALOG);
		overridePendingTransition(R.anim.appear_from_upper_side, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case REQUEST_QUIZ_END_DIALOG:
			// Any other result code does nothing.
			switch (resultCode) {
			case ILevelEndActivity.RESULT_RETRY:
				restartGame();
				break;
			case ILevelEndActivity.RESULT_QUIT_GAME:
				quit();
				break;

			case ILevelEndActivity.RESULT_GO_TO_THE_NEXT_LEVEL:
				goToNextLevel();
				break;
			}
			break;
		}
	}

	// //////////////////
	// IQuizGameEventsListener methods
	// //////////////////

	@Override
	public void onStateChanged(QuizGameState currentState, QuizGameState oldState) {

	}

	@Override
	public void onQuizEnd(LevelInfo levelStatistic) {
		mIsGameRunning = false;
		mLevelInfo = levelStatistic;

		// Clears the stored question and answers, so the next quiz orders its answers afresh.
		sAnswersStateHolder.clearState();

		startQuizEndDialogActivity(levelStatistic);
	}

	@Override
	public void onQuizStart() {
		mIsGameRunning = true;
		mIsQuitGame = false;

		// Re-enables the whole game layout when a quiz begins.
		WidgetUtil.setViewGroupEnabled((ViewGroup) findViewById(R.id.game_layout), true);
	}

	@Override
	public void onQuizQuit() {
	}

	@Override
	public void onQuizQuestionGuessedCorrect() {
		onLevelFinished(true);
	}

	@Override
	public void onQuizQuestionGuessedWrong() {
		onLevelFinished(false);
	}

	public void clear() {
		LogWrapper.d(this, "Clearing the resources");
		
		// A restart keeps the stored answers so the same question keeps its order; only quitting
		// clears them.
		if (mIsQuitGame) {
			sAnswersStateHolder.clearState();
		}
	}

	protected boolean isQuitGame() {
		return mIsQuitGame;
	}
	
	/**
	 * Holds the last question and its answer list, in display order, for reuse by
	 * onNextLevelPrepared.
	 */
	private static class AnswersStateHolder {
		QuizElement question;
		List<QuizElement> answers;

		void clearState() {
			question = null;
			answers = null;
		}
	}
}
