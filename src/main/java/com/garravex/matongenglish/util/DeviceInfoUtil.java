/*
 * Reads and caches identity values for the app and device: the channel from the application
 * meta-data, the version code and name from the package info, the wlan0 MAC address and the
 * telephony device id. Each getter first checks its static field. Only when that field is unset
 * does it query the system and store the result, so later calls skip the lookup. A stored empty
 * string, null or zero counts as unset, so a lookup that came back empty runs again on the next
 * call. Every lookup goes through the MTApplication instance.
 */
package com.garravex.matongenglish.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.garravex.matongenglish.MTApplication;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

public class DeviceInfoUtil {
	/**
	 * These are process-wide caches, shared by all callers and filled by the getters below.
	 */
	private static int versionCode;
	private static String versionName;
	private static String channel;
	private static String deviceId;
	private static String macAddress;
	/**
	 * 获取Application中配置的渠道.
	 */
	public static String getChannel() {
		String chanel = "";
		if(!TextUtils.isEmpty(channel)){
			chanel=channel;
		}else{
			try {
				PackageManager pm = MTApplication.getInstance().getPackageManager();
				ApplicationInfo appInfo = pm.getApplicationInfo(MTApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);

				// This reads the channel string stored under this meta-data key in the manifest.
				// On NameNotFoundException the method returns the empty string and leaves the
				// cache unset.
				String msg = appInfo.metaData.getString("UMENG_CHANNEL");
				chanel = msg;
				channel = msg;
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return chanel;
	}

	/**
	 * 获得当前版本号
	 */
	public static int getVersionCode() {
		int code = 0;
		try {
			// Only a positive cached code is reused. On NameNotFoundException the method returns
			// 0.
			if (versionCode > 0) {
				code = versionCode;
			} else {
				PackageManager pm = MTApplication.getInstance().getPackageManager();
				PackageInfo pi = pm.getPackageInfo(MTApplication.getInstance().getPackageName(), 0);
				code = pi.versionCode;
				versionCode = code;
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return code;
	}

	/**
	 * 获取版本名.
	 */
	public static String getVersionName() {
		String versionNameValue = "";
		try {
			// This follows the same pattern as getVersionCode, with the empty string as both the
			// unset value and the failure value.
			if (!TextUtils.isEmpty(versionName)) {
				versionNameValue = versionName;
			} else {
				PackageManager pm = MTApplication.getInstance().getPackageManager();
				PackageInfo pi = pm.getPackageInfo(MTApplication.getInstance().getPackageName(), 0);
				versionNameValue = pi.versionName;
				versionName = versionNameValue;
			}
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionNameValue;
	}

	/**
	 * 获取MAC地址.<br>
	 * 需要权限：android.permission.ACCESS_WIFI_STATE.
	 * 
	 * @return String
	 */
	public static String getMacAddress() {
		String macSerial = null;
		if(!TextUtils.isEmpty(macAddress)){
			macSerial = macAddress;
		}else{
			// WifiInfo is fetched up front only as a fallback, for when the file read below fails
			// or yields no usable address.
			WifiManager wifiManager = (WifiManager) MTApplication.getInstance().getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = null;
			if (wifiManager != null) {
				try {
					wifiInfo = wifiManager.getConnectionInfo();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}

			// 先从系统文件读取wlan0的MAC地址
			String str = "";
			Process pp = null;
			InputStreamReader ir = null;
			try {
				// This runs cat in a child process and reads its output, using only the first
				// line, trimmed. For example, ' aa:bb:cc:dd:ee:ff ' becomes the 17-character
				// 'aa:bb:cc:dd:ee:ff'.
				pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
				ir = new InputStreamReader(pp.getInputStream());
				LineNumberReader input = new LineNumberReader(ir);

				for (; null != str;) {
					str = input.readLine();
					if (str != null) {
						macSerial = str.trim();// 去空格
						break;
					}
				}
				if (ir != null) {
					ir.close();
				}
				if (pp != null) {
					pp.destroy();
				}
			} catch (Throwable e) {
				e.printStackTrace();

				try {
					if (ir != null) {
						ir.close();
					}
				} catch (IOException ex) {
					ex.printStackTrace();
				}

				if (pp != null) {
					pp.destroy();
				}
				// If starting or reading the process fails, the method falls back to the
				// WifiManager address, caching and returning it at once, or returns the empty
				// string when no WifiInfo was obtained.
				if (wifiInfo != null) {
					Logger.verbose("MobileInfomationUtil", "WifiManager获取的mac-->" + wifiInfo.getMacAddress());
					macAddress = wifiInfo.getMacAddress();
					return macAddress;
				} else {
					return "";
				}
			}// end of catch

			// A value read from the file is accepted only when it is longer than one character and
			// is not exactly five colons. Otherwise the WifiManager address is used.
			if (macSerial != null && macSerial.length() > 1 && !macSerial.equals(":::::")) {
				Logger.verbose("MobileInfomationUtil", "进程获取的mac-->" + macSerial);
				macAddress = macSerial;
			} else {
				if (wifiInfo != null) {
					Logger.verbose("MobileInfomationUtil", "WifiManager获取的mac-->" + wifiInfo.getMacAddress());
					macAddress = wifiInfo.getMacAddress();
				} else {
					return "";
				}
			}
		}
		

		return macAddress;
	}

	/**
	 * 获取终端标识.
	 * 
	 */
	public static String getDeviceId() {
		// The cached id is returned if present. Otherwise TelephonyManager is asked, and a null id
		// or any exception maps to the empty string.
		if(!TextUtils.isEmpty(DeviceInfoUtil.deviceId)){
			return DeviceInfoUtil.deviceId;
		}
		
		TelephonyManager telephonyManager = (TelephonyManager) MTApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			try {
				DeviceInfoUtil.deviceId = telephonyManager.getDeviceId();
				return DeviceInfoUtil.deviceId == null ?"":DeviceInfoUtil.deviceId;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "";
	}
}
