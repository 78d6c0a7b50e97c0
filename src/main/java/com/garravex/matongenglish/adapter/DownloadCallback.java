/*
 * Handles a mission archive download for one list row. It moves that row's progress bar as
 * progress is reported, unzips the archive and marks the mission downloaded on success, or
 * restores the row's buttons and re-enables its download layer on failure. The holder passed in by
 * MissionDownloadClickListener is the one updated throughout.
 */
package com.garravex.matongenglish.adapter;

import android.view.View;
import android.widget.Toast;

import com.garravex.matongenglish.domain.Mission;
import com.garravex.matongenglish.util.Logger;
import com.garravex.matongenglish.util.ToastUtils;
import com.garravex.matongenglish.util.ZipExtractor;

import java.io.File;

class DownloadCallback extends com.a.a.d.a.d<File> {

    final MissionDownloadClickListener clickListener;
    private final String savePath;
    private final Mission mission;
    private final MissionAdapter.MissionViewHolder holder;

    DownloadCallback(MissionDownloadClickListener clickListener, int rate, String savePath, Mission mission, MissionAdapter.MissionViewHolder holder) {
        super(rate);
        this.clickListener = clickListener;
        this.savePath = savePath;
        this.mission = mission;
        this.holder = holder;
    }

    // 下载成功后解压关卡资源
    @Override
    public void a(com.a.a.d.e<File> response) {
        // The archive path savePath + id + ".zip" matches the one MissionDownloadClickListener
        // downloads to, and it is extracted into savePath + id. For mission id 12 that is
        // ".../download/12.zip" into ".../download/12".
        ZipExtractor unzip = new ZipExtractor(savePath
                + mission.getMission_id() + ".zip", savePath
                + mission.getMission_id());
        // Only a result of 1 updates the row, and any other result leaves the row as the click
        // left it. setDownload changes the shared Mission, so later redraws also show it as
        // downloaded.
        if (unzip.unzip() == 1) {
            holder.buttonLayout.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
            mission.setDownload(true);
            clickListener.adapter.applyDownloadState(holder, mission.isDownload());
        }
    }

    // 下载失败
    @Override
    public void a(com.a.a.c.c error, String msg) {
        Logger.info("error", msg);
        ToastUtils.makeToast(clickListener.adapter.context, "连接超时..",
                Toast.LENGTH_SHORT).show();
        holder.buttonLayout.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.GONE);
        // Re-enabling the grey layer lets the user tap it again to retry the download.
        holder.greyLayer.setEnabled(true);
    }

    // 下载进度
    @Override
    public void a(long total, long current, boolean isDownloading) {
        // Both longs are cast to int before they are applied to the bar.
        holder.progressBar.setMax((int) total);
        holder.progressBar.setProgress((int) current);
        Logger.info("load", total + "total" + current + "current");
    }
}
