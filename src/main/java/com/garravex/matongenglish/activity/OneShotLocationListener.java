/*
 * When the first location fix arrives, TongListActivity.loadNearby(null) is called; the listener
 * then unregisters itself and stops the client, so only one fix is handled. The received location
 * object is not passed on.
 */
package com.garravex.matongenglish.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

// 只要执行一次就可以了，只需要更新一次位置就可以加载
class OneShotLocationListener implements BDLocationListener {
	final TongListActivity activity;
	private final LocationClient locationClient;

	OneShotLocationListener(TongListActivity activity,
			LocationClient locationClient) {
		this.activity = activity;
		this.locationClient = locationClient;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		activity.loadNearby(null);
		locationClient.unRegisterLocationListener(this);
		locationClient.stop();
	}
}
