/*
 * Handles the reply to the query asking whether the current user has already checked in today. It
 * copies the streak, check-in flag and coin count into MTApplication.currentUser, saves it and
 * redraws the fragment. Unlike CheckinCallback it shows no popup and ignores failed responses.
 */
package com.garravex.matongenglish.fragment;

import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.LoadCallback;
import com.garravex.matongenglish.util.UserStorage;

class CheckinJudgeCallback extends LoadCallback {
    final MyFragment fragment;

    CheckinJudgeCallback(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        final int continueNum = JsonParser.getDataInt(
                data.toString(), "continue_num");
        final int isCheckin = JsonParser.getDataInt(
                data.toString(), "ischeckin");
        final int coins = JsonParser.getDataInt(
                data.toString(), "coins");

        // With no current user the reply is dropped and nothing is redrawn.
        if (MTApplication.currentUser != null) {
            MTApplication.currentUser.setIscheckin(isCheckin);
            MTApplication.currentUser.setDoudou(coins);
            MTApplication.currentUser
                    .setContinue_num(continueNum);
            // The time is stamped as now, so isCheckToday returns true for the rest of today
            // and onResume stops asking the server.
            MTApplication.currentUser.setCheck_time(System
                    .currentTimeMillis());
            UserStorage
                    .save(MTApplication.currentUser);
            fragment.showUserInfo();
            fragment.updateCheckinView(MTApplication.currentUser);
        }
    }

    /**
     * A failed response leaves the stored user and the check-in button as they were.
     */
    @Override
    public void onResponse(com.a.a.c.c msg, String message) {
    }
}
