/*
 * Callback for saving the edited profile: success toasts, re-enables the save button, makes
 * editUser the source user and closes the screen; onResponse only re-enables the button so the
 * user can retry.
 */
package com.garravex.matongenglish.activity.me;

import android.widget.Toast;

import com.garravex.matongenglish.util.LoadCallback;
import com.garravex.matongenglish.util.ToastUtils;

class SaveCallback extends LoadCallback {
    final MyDetailEditActivity activity;

    SaveCallback(MyDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        ToastUtils.makeToast(activity.activity, "保存成功",
                Toast.LENGTH_SHORT).show();
        activity.btnRight.setEnabled(true);
        activity.sourceUser = activity.editUser;
        activity.finish();
    }

    @Override
    public void onResponse(com.a.a.c.c response, String msg) {
        activity.btnRight.setEnabled(true);
    }
}
