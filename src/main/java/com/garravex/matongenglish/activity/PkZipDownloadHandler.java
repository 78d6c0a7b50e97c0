/*
 * Finishes PK setup once the round's zip has been fetched. It unpacks <mid>.zip into a <mid>
 * folder under savePath, loads mission_sentence.dat from it, creates the recorder and builds the
 * PK views, the same steps PkDataCallback runs when the zip is already cached. The error overload
 * shows a toast and closes the activity.
 */
package com.garravex.matongenglish.activity;

import android.widget.Toast;

import com.garravex.matongenglish.util.SpeechEvaluator2;
import com.garravex.matongenglish.util.VoiceRecorder;
import com.garravex.matongenglish.util.ZipExtractor;

import java.io.File;

class PkZipDownloadHandler extends com.a.a.d.a.d<File> {
    final PkDataCallback owner;
    /**
     * A directory path ending in a separator, as built by PkDataCallback; file names are appended
     * to it directly.
     */
    private final String savePath;

    PkZipDownloadHandler(PkDataCallback owner, String savePath) {
        this.owner = owner;
        this.savePath = savePath;
    }

    @Override
    public void a(final com.a.a.d.e<File> response) {
        new ZipExtractor(savePath + owner.activity.pkData.getMid() + ".zip", savePath + owner.activity.pkData.getMid()).unzip();
        SpeechEvaluator2.getInstance().loadSentence(savePath + owner.activity.pkData.getMid() + "/mission_sentence.dat");
        owner.activity.recorder = new VoiceRecorder();
        owner.activity.initPkViews();
    }

    @Override
    public void a(com.a.a.c.c exception, String error) {
        // Error text containing EROFS (read-only file system) gets a storage-unavailable message,
        // and every other error gets the generic initialisation-failure message. Both paths finish
        // the activity.
        if (error.contains("EROFS")) {
            Toast.makeText(owner.activity.activity, "存储卡不可用..", Toast.LENGTH_SHORT).show();
            owner.activity.finish();
        } else {
            Toast.makeText(owner.activity.activity, "PK初始化错误,请稍候再试..", Toast.LENGTH_SHORT).show();
            owner.activity.finish();
        }
    }
}
