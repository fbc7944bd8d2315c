/*
 * Shows toasts from any thread using AuthConfig.appContext. On the main thread the toast is shown
 * directly; other threads post to a main-looper Handler created on first use. The last Toast is
 * held through a WeakReference and, while still reachable, is updated and shown again, so a new
 * message replaces the one on screen rather than queuing. Exceptions while dispatching are
 * swallowed.
 */
package com.selbemex.library.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.selbemex.library.base.AuthConfig;

import java.lang.ref.WeakReference;

/**
 * 统一的吐司显示器
 */
public class Toaster {
  private static Handler                        mainHandler;
  private static WeakReference<Toast> lastToast;


  public static void showToast(final int resId) {
    // A resource id defaults to LENGTH_LONG, while plain text through showToast(CharSequence)
    // defaults to LENGTH_SHORT.
    showToast(resId, Toast.LENGTH_LONG);
  }

  public static void showToast(final int resId, final int duration) {
    try {
      if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
        showToastOnMain(resId, duration);
      } else {
        if (mainHandler == null) {
          mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            showToastOnMain(resId, duration);
          }
        });
      }
    } catch (Exception e) {
      
    }
  }

  public static void showToast(final CharSequence text) {
    showToast(text, Toast.LENGTH_SHORT);
  }

  public static void showToast(final CharSequence text, final int duration) {
    try {
      if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
        showToastOnMain(text, duration);
      } else {
        if (mainHandler == null) {
          mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            showToastOnMain(text, duration);
          }
        });
      }
    } catch (Exception e) {
      
    }
  }

  public static void showLongToast(final CharSequence text) {
    showToast(text, Toast.LENGTH_LONG);
  }

  private static void showToastOnMain(int resId, int duration) {
    // A new Toast is made when none was kept or the previous one has been collected. Example: the
    // first call creates one, and a call a moment later reuses it with the new text and duration.
    if (lastToast == null) {
      Toast toast = Toast.makeText(AuthConfig.appContext, resId, duration);
      toast.show();
      lastToast = new WeakReference<Toast>(toast);
    } else {
      Toast toast = lastToast.get();
      if (toast == null) {
        toast = Toast.makeText(AuthConfig.appContext, resId, duration);
        toast.show();
        lastToast = new WeakReference<Toast>(toast);
      } else {
        toast.setText(resId);
        toast.setDuration(duration);
        toast.show();
      }
    }
  }

  /**
   * Same reuse rule as the resource-id version, applied to text.
   */
  private static void showToastOnMain(CharSequence text, int duration) {
    if (lastToast == null) {
      Toast toast = Toast.makeText(AuthConfig.appContext, text, duration);
      toast.show();
      lastToast = new WeakReference<Toast>(toast);
    } else {
      Toast toast = lastToast.get();
      if (toast == null) {
        toast = Toast.makeText(AuthConfig.appContext, text, duration);
        toast.show();
        lastToast = new WeakReference<Toast>(toast);
      } else {
        toast.setText(text);
        toast.setDuration(duration);
        toast.show();
      }
    }
  }

}
