/*
 * Starts downloading one mission's archive when its grey layer is tapped. The row first switches
 * from its buttons to a progress bar at 0, and DownloadCallback handles the outcome.
 */
package com.garravex.matongenglish.adapter;

import android.view.View;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.garravex.matongenglish.domain.Mission;

class MissionDownloadClickListener implements View.OnClickListener {

    final MissionAdapter adapter;
    private final MissionAdapter.MissionViewHolder holder;
    private final Mission mission;

    MissionDownloadClickListener(MissionAdapter adapter, MissionAdapter.MissionViewHolder holder, Mission mission) {
        this.adapter = adapter;
        this.holder = holder;
        this.mission = mission;
    }

    @Override
    public void onClick(View v) {
        // Disabling the layer stops further taps from starting a second download of the same
        // archive; DownloadCallback enables it again on failure.
        holder.greyLayer.setEnabled(false);
        holder.buttonLayout.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.progressBar.setProgress(0);

        // The archive is saved as <cache dir>/download/<mission id>.zip, and DownloadCallback
        // rebuilds that name from the same savePath.
        String savePath = StorageUtils
                .getCacheDirectory(adapter.context) + "/download/";
        adapter.downloader.download("http://api.service.example/" + mission.getPlist(), savePath
                        + mission.getMission_id() + ".zip",
                new DownloadCallback(this, 66, savePath, mission, holder));
    }
}
