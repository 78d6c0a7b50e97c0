/*
 * Runs on a worker thread to turn the user's province and city codes into names using the
 * AllZoneList.plist asset. It stores the names in the fragment's province and city fields, then
 * posts RegionTextUpdater to the UI thread to show them.
 */
package com.garravex.matongenglish.fragment;

import android.text.TextUtils;

import com.garravex.matongenglish.domain.User;
import com.garravex.matongenglish.util.PlistParser;

import java.io.IOException;
import java.util.HashMap;

class CityLookupTask implements Runnable {
    final MyFragment fragment;
    private final User user;
    CityLookupTask(MyFragment fragment, User user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void run() {
        HashMap<String, Object> parseDict = null;
        try {
            // An IOException leaves parseDict null, so no names are set and the area text is left
            // unchanged.
            parseDict = PlistParser.parseDict(fragment.activity.getResources().getAssets().open("AllZoneList.plist"));
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (parseDict != null) {
            // Only empty labels are looked up, so an "unknown" placeholder set by showUserInfo
            // is kept.
            if (TextUtils.isEmpty(fragment.province)) {
                // A code with no entry in the dictionary makes the field null.
                fragment.province = (String) parseDict.get(user.getProvince());
            }

            if (TextUtils.isEmpty(fragment.city)) {
                fragment.city = (String) parseDict.get(user.getCity());
            }

            fragment.activity.runOnUiThread(new RegionTextUpdater(this));
        }
    }
}
