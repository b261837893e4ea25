/*
 * Extends Application with one check that reports whether the device currently has a connected
 * Wi-Fi or mobile network, found by scanning each entry the ConnectivityManager lists.
 */
package com.pelbezo.main;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class Neurology extends Application {
	

	public Neurology() {

	}

	/**
	 * Returns true as soon as a Wi-Fi entry, or a mobile entry with a known subtype, is connected;
	 * mobile entries with an unknown subtype are skipped, other types set false, and an empty list
	 * returns false.
	 */
	public boolean checkNetworkRechability() {
		Boolean bNetwork = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();

		for (NetworkInfo eachNetworkInfo : allNetworkInfo) {

			int netType = eachNetworkInfo.getType();
			int netSubType = eachNetworkInfo.getSubtype();

			if (netType == ConnectivityManager.TYPE_WIFI) {
				bNetwork = eachNetworkInfo.isConnected();
				if (bNetwork)
					break;

			} else if (netType == ConnectivityManager.TYPE_MOBILE) {
				if (!(netSubType == TelephonyManager.NETWORK_TYPE_UNKNOWN)) {
					bNetwork = eachNetworkInfo.isConnected();
					if (bNetwork)
						break;
				}

			} else {
				bNetwork = false;

			}
		}
		return bNetwork;
	}

}
