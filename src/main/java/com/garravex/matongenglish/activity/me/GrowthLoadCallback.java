/*
 * Renders the growth screen from a load response. The parsed Growth drives both bars, the level
 * name and number, the experience display and the privilege list. The "new" flag decides whether
 * the upgrade dialog appears. Content is shown even when parsing yields null, and a failed request
 * shows the network error.
 */
package com.garravex.matongenglish.activity.me;

import com.a.a.c.c;
import com.garravex.matongenglish.domain.Growth;
import com.garravex.matongenglish.domain.Mapping;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.LoadCallback;

class GrowthLoadCallback extends LoadCallback {
    final MyGrowActivity activity;

    GrowthLoadCallback(MyGrowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(c error, String message) {
        activity.netError();
    }

    @Override
    public void onSuccess(Object t) {
        Growth growth = JsonParser.parseDataObject(t.toString(), new GrowthTypeToken(this));
        String newFlag = JsonParser.getDataString(t.toString(), "new");
        if (growth != null) {
            activity.expBar.setMaxCount(growth.getFullexp());
            activity.expBar.setProgress(growth.getExp());
            activity.expBar.setText(growth.getExp() + "/" + growth.getFullexp());
            // Both bars get the same maximum and progress. For example, exp 120 of fullexp 300
            // fills each bar to 120 of 300, and the text reads "120/300".
            activity.levelBar.setMaxCount(growth.getFullexp());
            activity.levelBar.setProgress(growth.getExp());
            // Levels at or past the end of levelNames clamp to the last name; with five names,
            // level 7 shows levelNames[4].
            if (growth.getLevel() >= activity.levelNames.length) {
                activity.levelNameView.setText(activity.levelNames[activity.levelNames.length - 1]);
            } else {
                activity.levelNameView.setText(activity.levelNames[growth.getLevel()]);
            }
            activity.levelView.setText("Lv" + growth.getLevel());
            activity.updateExp(growth.getExp());
            // The "test" privilege and a fixed description string are removed before pairing.
            // Privilege i is then paired with description i into a Mapping.
            growth.getPrivilege().remove("test");
            growth.getDes().remove("测试");
            for (int i = 0; i < growth.getPrivilege().size(); i++) {
                String key = growth.getPrivilege().get(i);
                            String value = growth.getDes().get(i);
                Mapping mapping = new Mapping(key, value);
                activity.privilegeList.add(mapping);
            }
            // Only the exact string "true" opens the upgrade dialog; a missing flag or any other
            // value does not.
            if (newFlag != null && newFlag.equals("true")) {
                activity.showUpgradeDialog();
            }
        }
        activity.showContent();
    }
}
