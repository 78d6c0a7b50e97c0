/*
 * Runnable that fills in the readable province and city names for the city editor. It parses the
 * AllZoneList.plist asset into a map keyed by the user's stored province and city values. Only
 * names that are still empty get filled. ZoneTextUpdater is then posted to the UI thread to show
 * them.
 */
package com.garravex.matongenglish.activity.me;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;

import com.garravex.matongenglish.util.PlistParser;

class ZoneLoadTask
        implements Runnable {
    final EditCityActivity activity;

    ZoneLoadTask(EditCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HashMap<String, Object> zoneNames = null;
        // If the asset cannot be opened, the map stays null and nothing below runs, so the label
        // is not updated.
        try {
            zoneNames = PlistParser.parseDict(this.activity.getResources().getAssets().open("AllZoneList.plist"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (zoneNames != null) {
            // An existing province name is kept, and a lookup miss also leaves it unchanged.
            if (TextUtils.isEmpty(this.activity.province)) {
                String provinceName = (String) zoneNames.get(this.activity.user.getProvince());
                if (provinceName != null)
                    this.activity.province = provinceName;
            }
            if (TextUtils.isEmpty(this.activity.city)) {
                // Unlike the province, a lookup miss here sets city to null, which ZoneTextUpdater
                // turns into an empty string and a province-only label.
                this.activity.city = (String) zoneNames.get(this.activity.user.getCity());
            }
            // The label is updated on the UI thread, because views must be changed there.
            this.activity.runOnUiThread(new ZoneTextUpdater(this));
        }
    }
}
