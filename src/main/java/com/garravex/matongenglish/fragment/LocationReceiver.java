/*
 * Handles one Baidu location callback: it detaches and stops the client, stores coordinates on the
 * fragment, then loads the nearby list.
 */
package com.garravex.matongenglish.fragment;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

// 定位一次后加载附近桶友
class LocationReceiver implements BDLocationListener {
	final PeopleListFragment fragment;
	private final LocationClient locationClient;

	LocationReceiver(PeopleListFragment fragment, LocationClient locationClient) {
		this.fragment = fragment;
		this.locationClient = locationClient;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		locationClient.unRegisterLocationListener(this);
		locationClient.stop();
		if (location.getLocType() == BDLocation.TypeGpsLocation
				|| location.getLocType() == BDLocation.TypeNetWorkLocation) {
			fragment.latitude = location.getLatitude();
			fragment.longitude = location.getLongitude();
		} else {
			// 未定位到
			fragment.latitude = Double.MIN_VALUE;
			fragment.longitude = Double.MIN_VALUE;
		}
		fragment.loadNearList(null);
	}
}
