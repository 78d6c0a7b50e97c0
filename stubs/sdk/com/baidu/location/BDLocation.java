// Stand-in for Baidu's BDLocation: a fix taken from the host's LocationManager.
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeCriteriaException = 62;
	public static final int TypeNetWorkLocation = 161;

	private final double latitude, longitude;
	private final int locType;

	BDLocation(Location location) {
		latitude = location == null ? 0 : location.getLatitude();
		longitude = location == null ? 0 : location.getLongitude();
		// Only types 61, 161 or 62 come out of this stub, with 62 meaning no fix at 0,0; Baidu's
		// SDK also reports other types, such as offline fixes.
		locType = location == null ? TypeCriteriaException
				: LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getLocType() {
		return locType;
	}
}
