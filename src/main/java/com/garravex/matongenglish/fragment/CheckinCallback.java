/*
 * Handles the server reply to a check-in request sent by MyFragment. On success it reads the
 * streak length, check-in flag and coin count from the reply and writes them, with the current
 * time, onto MTApplication.currentUser. It then saves that user and refreshes the fragment's
 * profile, its check-in line and a popup. On a failed response it re-enables the check-in button
 * that requestCheckin disabled and shows a failure toast.
 */
package com.garravex.matongenglish.fragment;

import android.widget.Toast;

import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.LoadCallback;
import com.garravex.matongenglish.util.ToastUtils;
import com.garravex.matongenglish.util.UserStorage;

class CheckinCallback extends LoadCallback {
    final MyFragment fragment;

    CheckinCallback(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Object data) {

    }

    @Override
    public void onSuccess(Object data) {
        final int continueNum = JsonParser.getDataInt(
                data.toString(), "continue_num");
        final int isCheckin = JsonParser.getDataInt(
                data.toString(), "ischeckin");
        final int coins = JsonParser.getDataInt(
                data.toString(), "coins");

        // Read before setDoudou overwrites it, so the popup gets the value held before this reply,
        // not the new coins figure.
        int doudou = MTApplication.currentUser
                .getDoudou();
        MTApplication.currentUser.setIscheckin(isCheckin);
        MTApplication.currentUser.setDoudou(coins);
        MTApplication.currentUser
                .setContinue_num(continueNum);
        MTApplication.currentUser.setCheck_time(System
                .currentTimeMillis());
        UserStorage
                .save(MTApplication.currentUser);
        fragment.showUserInfo();
        fragment.updateCheckinView(MTApplication.currentUser);
        fragment.showCheckinDialog(doudou, continueNum);
    }

    @Override
    public void onResponse(com.a.a.c.c msg, String message) {
        // requestCheckin disables the button before sending, so a failure must turn it back on
        // here; on success updateCheckinView sets it from the new ischeckin flag instead.
        fragment.signUpButton.setEnabled(true);
        ToastUtils.makeToast(fragment.activity, "操作失败，请重试",
                Toast.LENGTH_SHORT).show();
    }
}
