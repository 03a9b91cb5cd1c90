/*
 * Process-wide singleton that keeps one IManager per Manager id in a concurrent map and runs their
 * startup and teardown. Callers may register managers with setManger, then set a
 * LibraryConnectionHelper and call initialize off the main thread. initialize adds defaults for
 * unregistered ids, calls init on each manager, and, unless a quit was requested meanwhile,
 * records success and calls onInitManagersComplete on each. quitGame and restartGame clear every
 * manager and drop the singleton.
 */
package com.privero.base_quiz.managers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.content.IntentCompat;

import com.privero.andlib.log.LogWrapper;
import com.privero.base_quiz.QuizApplication;
import com.privero.base_quiz.exceptions.LibraryConnectionHelperNotSetException;
import com.privero.base_quiz.exceptions.ManagerException;
import com.privero.base_quiz.interfaces.managers.IManager;
import com.privero.base_quiz.managers.database.QuizDatabaseManager;
import com.privero.base_quiz.managers.game.QuizGameManager;
import com.privero.base_quiz.managers.level.QuizNetworkLevelManager;
import com.privero.base_quiz.managers.sound.QuizSoundManager;
import com.privero.base_quiz.utils.library.LibraryConnectionHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QuizManager {

  /**
   * Set back to null by clear(), so the next getInstance after a quit or restart builds a new
   * instance with an empty map.
   */
  private static QuizManager sInstance;

  private LibraryConnectionHelper mLibraryConnectionHelper;

  private Map<Manager, IManager> mManagers;
  private boolean mIsManagersInitialized;
  /**
   * Volatile so that a quit requested on another thread is seen when initialize finishes.
   */
  private volatile boolean mQuitGame;

  public static QuizManager getInstance() {
    if (sInstance == null) {
      sInstance = new QuizManager();
    }
    return sInstance;
  }

  private QuizManager() {
    mManagers = new ConcurrentHashMap<QuizManager.Manager, IManager>();
    mIsManagersInitialized = false;
    mQuitGame = false;
  }

  public void initialize() throws LibraryConnectionHelperNotSetException, ManagerException {
    // Calling this on the main thread throws; it must run on a background thread.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      throw new RuntimeException("Can not initialize on UI thread.");
    }

    if (mLibraryConnectionHelper == null) {
      throw new LibraryConnectionHelperNotSetException();
    }
    // The flag stays false after a ManagerException or an interrupting quit, so only a call after
    // a fully successful one throws here.
    if (mIsManagersInitialized) {
      throw new RuntimeException("Manager is already initialized");
    }
    // Managers already registered through setManger are kept; only missing ids get defaults.
    addMissingManagers();
    initializeManagers();
    // If quitGame ran during init, the managers are already cleared, so success is neither
    // recorded nor announced.
    if (!mQuitGame) {
      // No exception was thrown, we can assume that managers are initialized.
      mIsManagersInitialized = true;
      notifyInitalizeComplete();
    }
  }

  public void setLibraryConnectionHelper(LibraryConnectionHelper connectionHelper) {
    mLibraryConnectionHelper = connectionHelper;
  }

  public LibraryConnectionHelper getLibraryConnectionHelper() {
    return mLibraryConnectionHelper;
  }

  /**
   * Replaces any manager stored for this id; a manager added after initialize is never given an
   * init call by this class.
   */
  public void setManger(Manager managerId, IManager manager) {
    mManagers.put(managerId, manager);
  }

  public IManager getManager(Manager managerId) {
    return mManagers.get(managerId);
  }

  public boolean isManagersInitialized() {
    return mIsManagersInitialized;
  }
  
  public boolean isQuitGame() {
    return mQuitGame;
  }

  /**
   * Clears everything, then relaunches the package's launch activity in a fresh task.
   */
  public void restartGame() {
    clear();
    Context context = QuizApplication.getContext();
    PackageManager pm = context.getPackageManager();
    Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
    ComponentName cn = intent.getComponent();
    Intent restartIntent = IntentCompat.makeRestartActivityTask(cn);
    context.startActivity(restartIntent);
  }

  public void quitGame() {
    mQuitGame = true;
    clear();
  }

  private void clear() {
    clearManagers();
    sInstance = null;
  }

  private void initializeManagers() throws ManagerException {
    // Order follows hash map iteration, so no manager may rely on another during init; work across
    // managers belongs in onInitManagersComplete. The first ManagerException stops the loop, and
    // the remaining managers are left uninitialized.
    for (IManager manager : mManagers.values()) {
      manager.init();
    }
  }

  private void notifyInitalizeComplete() {
    for (IManager manager : mManagers.values()) {
      manager.onInitManagersComplete();
    }
  }

  /**
   * Example: if the caller set only SOUND, then GAME, DATABASE and LEVEL get their defaults here.
   */
  private void addMissingManagers() {
    for (Manager manager : Manager.values()) {
      if (!mManagers.containsKey(manager)) {
        IManager defaultManager = getDefaultManagerInstance(manager);
        if (defaultManager != null) {
          LogWrapper.d(QuizManager.class, "Adding manager " + defaultManager.getType().name());
          mManagers.put(manager, defaultManager);
        }
      }
    }
  }

  private IManager getDefaultManagerInstance(Manager manager) {
    IManager defaultManager;
    switch (manager) {
      case GAME:
        defaultManager = new QuizGameManager();
        break;
      case SOUND:
        defaultManager = new QuizSoundManager();
        break;
      case DATABASE:
        defaultManager = new QuizDatabaseManager();
        break;
      case LEVEL:
        defaultManager = new QuizNetworkLevelManager();
        break;
      // Returning null makes addMissingManagers leave that id unset.
      default:
        defaultManager = null;
        break;
    }
    return defaultManager;
  }

  private void clearManagers() {
    for (IManager manager : mManagers.values()) {
      manager.clear();
    }
    mManagers.clear();
  }

  public enum Manager {
    GAME,
    SOUND,
    DATABASE,
    LEVEL
  }
}
