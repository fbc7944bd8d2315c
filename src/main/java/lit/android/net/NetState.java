/*
 * Static checks of whether the active, mobile or Wi-Fi network is connected, each asking
 * ConnectivityManager for a NetworkInfo and treating a missing one as not connected.
 */
package lit.android.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetState {

	public static boolean isActiveNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return NetState.isNetworkInfoConnected(ni);
	}

	public static boolean isMobileNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobileINfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return NetState.isNetworkInfoConnected(mobileINfo);
	}

	private static boolean isNetworkInfoConnected(NetworkInfo networkInfo) {
		// A null NetworkInfo, as returned when no network is active or the device has no network
		// of the asked type, counts as not connected.
		return networkInfo != null && networkInfo.isConnected();
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return NetState.isNetworkInfoConnected(wifiNi);
	}
}
