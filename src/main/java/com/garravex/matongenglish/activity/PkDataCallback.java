/*
 * Handles the response that starts a PK round. It parses the response into the activity's pkData,
 * sizes the challenger avatar array, and makes sure the round's files are on disk before
 * initPkViews runs. The files live under the cache directory's pk folder as <mid>.zip and an
 * unpacked <mid> folder. If the zip is already there, the sentence file is loaded at once;
 * otherwise the zip is downloaded and PkZipDownloadHandler finishes the same steps. A failed
 * request shows a toast and closes the activity.
 */
package com.garravex.matongenglish.activity;

import android.widget.Toast;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.LoadCallback;
import com.garravex.matongenglish.util.SpeechEvaluator2;
import com.garravex.matongenglish.util.ToastUtils;
import com.garravex.matongenglish.util.VoiceRecorder;
import com.garravex.matongenglish.widget.CircularImage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

class PkDataCallback extends LoadCallback {
    final PkActivity activity;

    PkDataCallback(PkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        activity.pkData = JsonParser.parseDataObject(result.toString(), new PkDataToken(this));
        // result is reset to an empty list each time the round data is parsed.
        activity.pkData.setResult(new ArrayList<>());// 初始化返回数据
        // One slot per challenger; PkImageLoadListener compares its finished-load count against
        // this length to decide when to show the start button.
        activity.challengerAvatars = new CircularImage[activity.pkData.getChallengers().size()];
        final String saveDir = StorageUtils.getCacheDirectory(activity.activity) + "/pk/";
        // mid is taken from the parsed response, so both the folder and the zip path must resolve
        // inside saveDir; otherwise the method returns with no download and no views. Example: a
        // mid of ../x resolves outside pk/ and is refused.
        if (!isInsideDir(saveDir, saveDir + activity.pkData.getMid())
                || !isInsideDir(saveDir, saveDir + activity.pkData.getMid() + ".zip")) {
            return;
        }
        File zipFile = new File(saveDir + activity.pkData.getMid() + ".zip");
        // Only the zip's presence is checked; the extracted folder itself is not checked before
        // the sentence file is loaded from it.
        if (zipFile.exists()) {
            SpeechEvaluator2.getInstance().loadSentence(saveDir + activity.pkData.getMid() + "/mission_sentence.dat");
            activity.recorder = new VoiceRecorder();
            activity.initPkViews();
        } else {
            activity.client.download("http://api.example/" + activity.pkData.getDat(), saveDir + activity.pkData.getMid() + ".zip", new PkZipDownloadHandler(this, saveDir));
        }
    }

    @Override
    public void onResponse(com.a.a.c.c exception, String error) {
        ToastUtils.makeToast(activity.activity, "PK初始化错误,请稍候再试..", Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    /**
     * Canonical paths resolve .. and links before the comparison, and the appended separator stops
     * a sibling such as pk2 from matching pk. A path equal to the base itself, or any IOException,
     * counts as outside.
     */
    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
