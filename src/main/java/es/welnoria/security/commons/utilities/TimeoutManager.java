/*
 * Schedules a single delayed timeout on the main thread and calls every registered listener when
 * it fires. Calling startTimer again cancels the pending run before posting a new one, so each
 * call restarts the countdown, and stopTimer cancels it. The listener list is copy-on-write, so
 * listeners may be added or removed while a notification is running.
 */
package es.welnoria.security.commons.utilities;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Módulo centralizado que gestiona el timeout
 */
public class TimeoutManager {
  private static TimeoutManager mInstance;

  private Handler mTouchIdTimeoutHandler;
  private Runnable mTouchIdTimeoutRunnable;

  private boolean mEnableTimer = true;
  /**
   * Timeout in milliseconds, as postDelayed expects: 30 * 1000 = 30000 ms, that is 30 seconds.
   */
  private long mTimeoutValue = 30 * 1000;
  private CopyOnWriteArrayList<TimeoutManagerListener> mListeners =
      new CopyOnWriteArrayList<>();

  private TimeoutManager() {
  }

  private TimeoutManager(Builder builder) {
    // A null builder keeps the field defaults: timer enabled, 30 seconds.
    if (builder != null) {
      this.mEnableTimer = builder.mEnableTimer;
      this.mTimeoutValue = builder.mTimeoutValue;
    }
  }

  private void notifyListenersTimeout() {
    for (TimeoutManagerListener listener : mListeners) {
      if (listener != null) {
        listener.onTimeout();
      }
    }
  }

  public void addListener(TimeoutManagerListener listener) {
    // addIfAbsent compares with equals, so a listener added twice is notified only once.
    mListeners.addIfAbsent(listener);
  }

  public void removeListener(TimeoutManagerListener listener) {
    mListeners.remove(listener);
  }

  /**
   * Arranca el timer del timeout
   */
  public void startTimer() {
    if (mEnableTimer) {
      // Removing the old runnable first keeps only one timeout pending instead of stacking
      // several.
      if (mTouchIdTimeoutHandler != null && mTouchIdTimeoutRunnable != null) {
        mTouchIdTimeoutHandler.removeCallbacks(mTouchIdTimeoutRunnable);
      }

      mTouchIdTimeoutRunnable = () -> notifyListenersTimeout();

      mTouchIdTimeoutHandler = new Handler(Looper.getMainLooper());
      boolean postDelayed;
      do {
        postDelayed = mTouchIdTimeoutHandler.postDelayed(mTouchIdTimeoutRunnable, mTimeoutValue);
      } while (!postDelayed);
    }
  }

  /**
   * Detiene el timer del timeout
   */
  public void stopTimer() {
    // removeCallbacks matches the exact runnable instance stored by the last startTimer call.
    if (mEnableTimer && mTouchIdTimeoutHandler != null && mTouchIdTimeoutRunnable != null) {
      mTouchIdTimeoutHandler.removeCallbacks(mTouchIdTimeoutRunnable);
    }
  }

  /**
   * TimeoutManager builder
   */
  public static class Builder {

    /**
     * Unlike the manager's own field default, a builder leaves the timer disabled until
     * setEnableTimer(true) is called.
     */
    private boolean mEnableTimer = false;
    private long mTimeoutValue = 30 * 1000;
    public Builder setTimeoutValue(long delay) {
      mTimeoutValue = delay;
      return this;
    }
    public Builder setEnableTimer(boolean enableTimer) {
      mEnableTimer = enableTimer;
      return this;
    }
    public TimeoutManager create() {
      return new TimeoutManager(this);
    }
  }

  /**
   * Listener del timeout
   */
  public interface TimeoutManagerListener {
    /**
     * Método llamado cuando se produce el timeout
     */
    void onTimeout();
  }
}
