package com.garravex.matongenglish.activity.me;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;

import com.garravex.matongenglish.util.PlistParser;

/**
 * Looks up names for the user's stored province and city keys in AllZoneList.plist, then posts a
 * UI update.
 */
class ZoneLoadTask
        implements Runnable {
    final EditCityActivity activity;

    ZoneLoadTask(EditCityActivity paramEditCityActivity) {
        this.activity = paramEditCityActivity;
    }

    @Override
    public void run() {
        HashMap<String, Object> localHashMap = null;
        try {
            localHashMap = PlistParser.parseDict(this.activity.getResources().getAssets().open("AllZoneList.plist"));
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
        }
        if (localHashMap != null) {
            // Only empty names are filled. An unknown province key leaves the province as is, but
            // an unknown city key sets city to null.
            if (TextUtils.isEmpty(this.activity.province)) {
                String str1 = (String) localHashMap.get(this.activity.user.getProvince());
                if (str1 != null)
                    this.activity.province = str1;
            }
            if (TextUtils.isEmpty(this.activity.city)) {
                this.activity.city = (String) localHashMap.get(this.activity.user.getCity());
            }
            this.activity.runOnUiThread(new ZoneTextUpdater(this));
        }
    }
}
