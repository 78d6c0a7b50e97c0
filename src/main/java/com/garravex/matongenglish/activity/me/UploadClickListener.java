/*
 * Click handler that shows a short please-wait toast and then calls the edit screen's
 * uploadRecording.
 */
package com.garravex.matongenglish.activity.me;

import android.view.View;
import android.widget.Toast;

import com.garravex.matongenglish.util.ToastUtils;

class UploadClickListener implements View.OnClickListener {
    final MyDetailEditActivity activity;

    UploadClickListener(MyDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.makeToast(activity.activity, "正在上传，请稍等...", Toast.LENGTH_SHORT).show();
        activity.uploadRecording();
    }
}
