package com.selbemex.library.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selbemex.library.util.ManifestUtil;

/**
 * Turns the NoAuth broadcast into starting a login activity; both actions start with the manifest
 * prefix.
 */
public class NoAuthBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Read when a broadcast arrives: a host may create manifest receivers before AuthConfig is set.
		String authPermissionPrefix = ManifestUtil.getMetaData(context, "AUTH_PERMISSION_PREFIX");
		if (intent.getAction().equals(authPermissionPrefix + ".ACTION.NoAuth")) {
			String action = authPermissionPrefix + ".ACTION.NoAuth.login";
			Intent loginIntent = new Intent(action);
			// The category is added to the received intent, not to loginIntent.
			intent.addCategory(action);
			// Needed because the context of a receiver is not an activity.
			loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(loginIntent);
		}
	}

}
