/*
 * Download callback holding a file path; the overload taking the response object loads that path
 * as voice through the activity, while the other overload ignores its arguments.
 */
package com.garravex.matongenglish.activity.me;

import java.io.File;

class FileDownloadTarget extends com.a.a.d.a.d<File> {
    final MyDetailActivity activity;
    private final String path;

    FileDownloadTarget(MyDetailActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void a(com.a.a.d.e<File> response) {
        activity.loadVoice(path);
    }

    @Override
    public void a(com.a.a.c.c request, String error) {
    }

}
