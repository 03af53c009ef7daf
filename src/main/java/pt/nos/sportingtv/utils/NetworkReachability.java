/*
 * Receives connectivity broadcasts and passes them on to registered listeners as one of three
 * events. Wi-fi and Ethernet both count as a wi-fi connection and hand over the current WifiInfo;
 * WiMAX, mobile and mobile DUN count as WWAN; any disconnected state counts as lost.
 */
package pt.nos.sportingtv.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

public class NetworkReachability extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		// Broadcasts without this extra are ignored.
		NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

		if(info != null){

			if (info.isConnected()){

				if(info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET){
					Log.d("tester","Connected to wi-fi network");

					// The WifiInfo comes from WifiManager even when the active link is Ethernet.
					WifiManager manager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
					WifiInfo wifiInfo = manager.getConnectionInfo();


					for(NetworkReachabilityListener listener: listeners)
						listener.networkReachabilityDidConnectToWifi(wifiInfo);

					Log.d("tester","SSID: " + wifiInfo.getSSID());

				}
				else if(info.getType() == ConnectivityManager.TYPE_WIMAX || info.getType() == ConnectivityManager.TYPE_MOBILE || info.getType() == ConnectivityManager.TYPE_MOBILE_DUN){
					Log.d("tester","Connected to mobile network");

					for(NetworkReachabilityListener listener: listeners)
						listener.networkReachabilityDidConnectToWWAN();
				}

			}
			else{
				// Connected networks of any other type notify nobody; only the disconnected state
				// reaches this branch.
				Log.d("tester","Not connected to wi-fi or mobile network");

				for(NetworkReachabilityListener listener: listeners)
					listener.networkReachabilityDidLostConnection();
			}
		}
	}

	public void addListener(NetworkReachabilityListener listener) {
		if(listeners == null) listeners = new ArrayList<NetworkReachabilityListener>();
		listeners.add(listener);
	}

	/**
	 * Listeners are called in the order they were added; the class has no way to remove one.
	 */
	private List<NetworkReachabilityListener> listeners = new ArrayList<NetworkReachabilityListener>();

	public interface NetworkReachabilityListener{
		void networkReachabilityDidConnectToWifi(WifiInfo info);
		void networkReachabilityDidConnectToWWAN();
		void networkReachabilityDidLostConnection();
	}
}
