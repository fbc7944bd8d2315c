/*
 * Tracks the app's activities as a stack of weak references so they can be finished together, and
 * exposes itself as a static singleton once the framework creates it. BaseActivity pushes itself
 * in onCreate and removes itself in finish. finishAll pops every entry and finishes each activity
 * that is still reachable. Because the references are weak, an activity can be collected even
 * while its entry is still on the stack.
 */
package com.selbemex.library.base;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.selbemex.library.core.LibraryInitializer;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

public class ActivityStackApplication extends Application {
	private final String tag = "ActivityStack";

	/**
	 * The top entry is the most recently pushed activity. Entries whose activity was collected can
	 * stay here until they are pruned or skipped.
	 */
	private Stack<WeakReference<Activity>> activityStack = new Stack<WeakReference<Activity>>();

	public static ActivityStackApplication instance;

	/**
	 * 获取唯一的实例
	 * 
	 */
	public static ActivityStackApplication getInstance() {
		return instance;
	}

	/**
	 * 添加Activity到容器中
	 * 
	 */
	public void pushActivity(Activity activity) {
		// Only the top entry is checked. If its activity was collected, that entry is dropped
		// before the push, and cleared entries lower down stay.
		if (!activityStack.isEmpty()) {
			WeakReference<Activity> lastActivity = activityStack.peek();
			if (lastActivity.get() == null) {
				activityStack.pop();
			}
		}

		WeakReference<Activity> ref = new WeakReference<Activity>(activity);
		activityStack.push(ref);
		Log.v(tag, "pushActivity(): " + activity.getComponentName().getClassName());
	}

	/**
	 * 结束所有Activity
	 * 
	 */
	public void finishAll() {
		// Each entry is popped before finish() is called, so a finish override that calls
		// removeActivity no longer finds it.
		while (!activityStack.isEmpty()) {
			WeakReference<Activity> ref = activityStack.pop();
			if (ref == null) {
				break;
			}

			Activity activity = ref.get();
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * 移除一个Activity
	 * 
	 */
	public void removeActivity(Activity activity) {
		WeakReference<Activity> ret = null;
		Iterator<WeakReference<Activity>> iterator = activityStack.iterator();
		while (iterator.hasNext()) {
			WeakReference<Activity> ref = iterator.next();
			// Cleared entries are skipped, not removed. If no live match is found, ret stays null.
			if (ref.get() == null) {
				Log.w(tag, "Activity has be finalized.");
				continue;
			}
			if (ref.get() == activity) {
				ret = ref;
				break;
			}
		}
		activityStack.remove(ret);
		Log.v(tag, "remove Activity:" + activity.getClass().getName());
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// This is set before init, so the initializer and every activity created later can reach
		// getInstance(), which returns null before this point.
		instance = this;

		LibraryInitializer.getInstance().init(instance);
	}
}
