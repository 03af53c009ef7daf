/*
 * Listens for network events and keeps the last WifiInfo reported on a wi-fi connection, so the
 * current SSID can be read later. Only the wi-fi event changes state; the other two events do
 * nothing.
 */
package pt.nos.sportingtv.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;

public class StbManager implements NetworkReachability.NetworkReachabilityListener {

	private static final String PREFERENCE_FILE_KEY = "pt.nos.ott.PREFERENCE_FILE_KEY";
	private static final String PREFERENCE_DEVICE_NOTIFICATIONS_KEY = "NGUserDataDeviceNotificationsEnabled";
	private static final String PREFERENCE_DEVICE_ID_DEFAULT_KEY = "NGUserDataDeviceIdDefault";

	private Context context;
	
	/**
	 * Not cleared when the connection is lost or moves to mobile, so it holds the last wi-fi seen.
	 */
	private WifiInfo _currentWifiInfo = null;

	public StbManager(Context context) {
		this.context = context;
	}

	/**
	 * Empty string until a wi-fi connection has been reported.
	 */
	public String currentSSID(){
		return (_currentWifiInfo != null)? _currentWifiInfo.getSSID() : "";
	}

	
	@Override
	public void networkReachabilityDidConnectToWifi(WifiInfo info) {
		_currentWifiInfo = info;
	}

	/**
	 * WWAN and lost-connection events leave the stored WifiInfo unchanged.
	 */
	@Override
	public void networkReachabilityDidConnectToWWAN() {

	}

	@Override
	public void networkReachabilityDidLostConnection() {

	}
}
