/*
 * Counts down to a fixed stop time, calling onTick about once per interval and onFinish when the
 * time is up. start sets the stop time from SystemClock.elapsedRealtime and posts the first
 * message at once. Each handled message measures the time left, then finishes, waits out a final
 * partial interval without a tick, or ticks and schedules the next message. start and the handler
 * share the stop time and the cancelled flag under the object's lock.
 */
package com.dallerio.woyaoyundong.view.countdown;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountdownTimer {


  private final long millisInFuture;


  private final long countdownInterval;

  private long stopTimeMillis;


  private boolean cancelled = false;

  public CountdownTimer(long millisInFuture, long countdownInterval) {
    this.millisInFuture = millisInFuture;
    this.countdownInterval = countdownInterval;
  }

  public abstract void onTick(long millisUntilFinished);

  public abstract void onFinish();

  public final synchronized CountdownTimer start() {
    cancelled = false;
    // A zero or negative length calls onFinish right inside start, with no tick.
    if (millisInFuture <= 0) {
      onFinish();
      return this;
    }
    stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
    handler.sendMessage(handler.obtainMessage(1));
    return this;
  }

  /**
   * Created without a Looper argument, so messages and callbacks run on the Looper of the thread
   * that constructs the timer.
   */
  private Handler handler = new Handler() {

    @Override
    public void handleMessage(Message msg) {

      synchronized (CountdownTimer.this) {
        if (cancelled) {
          return;
        }

        final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();

        if (millisLeft <= 0) {
          onFinish();
        } else if (millisLeft < countdownInterval) {
          // no tick, just delay until done
          sendMessageDelayed(obtainMessage(1), millisLeft);
        } else {
          long lastTickStart = SystemClock.elapsedRealtime();
          onTick(millisLeft);

          // take into account user's onTick taking time to execute
          long delay = lastTickStart + countdownInterval - SystemClock.elapsedRealtime();

          // if onTick took longer than one interval, skip ahead to the next interval
          while (delay < 0) {
            // E.g. with interval 1000 and an onTick taking 2300 ms, delay goes -1300, then -300,
            // then 700.
            delay += countdownInterval;
          }

          sendMessageDelayed(obtainMessage(1), delay);
        }
      }
    }
  };
}
