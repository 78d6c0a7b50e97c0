/*
 * Callback for the recording upload: on success it copies recordtemp.amr to record.amr in the
 * image loader's cache directory, toasts success and sets hasRecording; onResponse does nothing.
 */
package com.garravex.matongenglish.activity.me;

import android.widget.Toast;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.garravex.matongenglish.util.LoadCallback;
import com.garravex.matongenglish.util.ToastUtils;

class VoiceUploadCallback extends LoadCallback {
    final MyDetailEditActivity activity;

    VoiceUploadCallback(MyDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // A failed copy is only printed, so the toast and hasRecording still follow even if
        // record.amr was not updated.
        try {
            activity.copyFile(StorageUtils.getCacheDirectory(activity.activity).getAbsolutePath() + "/recordtemp.amr", StorageUtils.getCacheDirectory(activity.activity).getAbsolutePath() + "/record.amr");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        ToastUtils.makeToast(activity.activity, "上传成功", Toast.LENGTH_SHORT).show();
        activity.hasRecording = true;
    }

    @Override
    public void onResponse(com.a.a.c.c response, String msg) {
    }
}
