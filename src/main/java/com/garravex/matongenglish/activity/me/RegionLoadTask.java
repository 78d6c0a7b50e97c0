/*
 * Background task that reads the AllZoneList.plist asset into a map, fills the edit screen's empty
 * province and city names by looking up the user's province and city values, then posts
 * RegionUpdateRunnable to the UI thread.
 */
package com.garravex.matongenglish.activity.me;

import android.text.TextUtils;

import com.garravex.matongenglish.util.PlistParser;

import java.io.IOException;
import java.util.HashMap;

class RegionLoadTask implements Runnable {
    final MyDetailEditActivity activity;

    RegionLoadTask(MyDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HashMap<String, Object> zoneNames = null;
        try {
            // If the asset cannot be read, the trace is printed and no names or UI update follow.
            zoneNames = PlistParser.parseDict(activity.getResources().getAssets().open("AllZoneList.plist"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (zoneNames != null) {
            if (TextUtils.isEmpty(activity.province)) {
                activity.province = (String) zoneNames.get(activity.editUser.getProvince());
            }
            if (TextUtils.isEmpty(activity.city)) {
                activity.city = (String) zoneNames.get(activity.editUser.getCity());
            }
            activity.runOnUiThread(new RegionUpdateRunnable(this));
        }
    }
}
