/*
 * Draws a course's mission list, where each row looks locked, passed or current according to the
 * state map and current sort given through updateStates. Passed and current rows show the practice
 * and spoken-practice buttons. When a mission's resources are not downloaded, a grey layer covers
 * these buttons, and tapping it starts a download through MissionDownloadClickListener and
 * DownloadCallback, which update the same row holder. The row listeners read context, courseId and
 * downloader from this adapter.
 */
package com.garravex.matongenglish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garravex.matongenglish.R;
import com.garravex.matongenglish.domain.Mission;
import com.garravex.matongenglish.http.BaseClient;
import com.garravex.matongenglish.util.Logger;

import java.util.List;
import java.util.Map;

public class MissionAdapter extends ObjectListAdapter<Mission> {

    /**
     * Maps a mission id to its pass state. It is null until updateStates is first called, and
     * while it is null every row keeps its locked look.
     */
    private Map<Long, Integer> missionStates;
    /**
     * Sort number of the mission the user is currently on, 1 by default.
     */
    private int currentSort = 1;
    /**
     * Public so the owning screen can set it; both launch listeners put it into their intents.
     */
    public long courseId;

    /**
     * One client per adapter, shared by every row's download click.
     */
    BaseClient downloader = new BaseClient();

    public MissionAdapter(Context context, List<Mission> items) {
        super(context, items);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MissionViewHolder holder;

        if (convertView == null) {
            holder = new MissionViewHolder();
            convertView = View
                    .inflate(context, R.layout.listitem_mission, null);
            holder.chName = (TextView) convertView
                    .findViewById(R.id.tv_mission_chname);
            holder.enName = (TextView) convertView
                    .findViewById(R.id.tv_mission_enname);
            holder.practice = (TextView) convertView
                    .findViewById(R.id.tv_mission_practice);
            holder.action = (TextView) convertView
                    .findViewById(R.id.tv_mission_action);
            holder.buttonLayout = (LinearLayout) convertView
                    .findViewById(R.id.layout_mission_button);
            holder.sentenceLayout = (LinearLayout) convertView
                    .findViewById(R.id.layout_mission_sentence);
            holder.num = (TextView) convertView
                    .findViewById(R.id.tv_mission_num);
            holder.progressBar = (ProgressBar) convertView
                    .findViewById(R.id.progress_download);
            holder.greyLayer = convertView
                    .findViewById(R.id.layout_mission_grey_layer);
            holder.downloadIcon = (ImageView) convertView
                    .findViewById(R.id.img_mission_download);
            convertView.setTag(holder);
        } else {
            holder = (MissionViewHolder) convertView.getTag();
        }
        Logger.info("holder", holder.toString() + "——position:" + position);

        final Mission mission = items.get(position);

        holder.chName.setText(mission.getCn_name());
        holder.enName.setText(mission.getEn_name());

        // 重置控件到初始状态
        holder.chName.setTextColor(context.getResources().getColor(
                R.color.deep_gray_text));
        holder.enName.setTextColor(context.getResources().getColor(
                R.color.deep_gray_text));
        // Rows are recycled, so the texts, colours, backgrounds and visibilities that the pass and
        // current branches change are reset here before this mission is applied.
        holder.num.setText("");
        holder.greyLayer.setVisibility(View.GONE);
        holder.num.setBackgroundResource(R.drawable.mission_lock);
        // 默认隐藏操作按钮
        holder.buttonLayout.setVisibility(View.GONE);
        // 隐藏下载图标
        holder.downloadIcon.setVisibility(View.INVISIBLE);
        holder.downloadIcon.bringToFront();
        holder.sentenceLayout.setBackgroundColor(context.getResources()
                .getColor(R.color.mission_bg));

        // 点击灰色遮罩下载关卡资源
        holder.greyLayer
                .setOnClickListener(new MissionDownloadClickListener(this,holder,mission));

        // New listeners are attached on each bind so they refer to this row's mission and not to
        // one from an earlier use of the recycled view.
        holder.practice.setOnClickListener(new PracticeClickListener(this,mission));

        // 口语约会按钮点击事件
        holder.action.setOnClickListener(new ActionClickListener(this, mission));
        if (position == 6) {
            System.out.println("");
        }
        // Both checks can match the same row; the current-mission branch runs second, so its sort
        // number and action background replace the "pass" label.
        if (missionStates != null) {
            // pass状态不为0表示该关卡已通过
            if (missionStates.get(mission.getMission_id()) != 0) {
                holder.num.setText("pass");
                holder.num.setBackgroundResource(R.drawable.mission_pass);
                holder.sentenceLayout.setBackgroundColor(context.getResources()
                        .getColor(R.color.title_bg));
                holder.buttonLayout.setVisibility(View.VISIBLE);
                holder.chName.setTextColor(context.getResources().getColor(
                        R.color.white));
                holder.enName.setTextColor(context.getResources().getColor(
                        R.color.white));
                // This call comes after the listeners were attached because setOnClickListener
                // makes a view clickable; it turns clickability off again for missions not yet
                // downloaded.
                applyDownloadState(holder, mission.isDownload());
            }
            // 如果和当前关卡序号相等
            if (currentSort == mission.getSort()) {
                holder.num.setText(mission.getSort() + "");
                holder.num.setBackgroundResource(R.drawable.mission_action);
                holder.buttonLayout.setVisibility(View.VISIBLE);
                holder.chName.setTextColor(context.getResources().getColor(
                        R.color.white));
                holder.enName.setTextColor(context.getResources().getColor(
                        R.color.white));
                applyDownloadState(holder, mission.isDownload());
            }
        }

        return convertView;
    }

    /**
     * Replaces the state map and the current sort together, then calls notifyDataSetChanged so
     * visible rows are redrawn with the new values.
     */
    public void updateStates(Map<Long, Integer> states, int currentSort) {
        this.currentSort = currentSort;
        this.missionStates = states;
        notifyDataSetChanged();
    }

    /**
     * A downloaded mission gets the solid title background and no grey layer or icon. A mission
     * that is not downloaded gets the translucent background and shows the grey layer and icon
     * that start a download. The two buttons are focusable and clickable only when the mission is
     * downloaded. DownloadCallback calls this after a successful unzip.
     */
    void applyDownloadState(MissionViewHolder holder, boolean isDownload) {
        if (isDownload) {
            holder.sentenceLayout.setBackgroundColor(context.getResources()
                    .getColor(R.color.title_bg));
            holder.downloadIcon.setVisibility(View.GONE);
            holder.greyLayer.setVisibility(View.GONE);
        } else {
            holder.sentenceLayout
                    .setBackgroundColor(context.getResources().getColor(
                            R.color.tran_title_bg));
            holder.downloadIcon.setVisibility(View.VISIBLE);
            holder.greyLayer.setVisibility(View.VISIBLE);
        }
        holder.practice.setFocusable(isDownload);
        holder.practice.setClickable(isDownload);
        holder.action.setFocusable(isDownload);
        holder.action.setClickable(isDownload);
    }

     /**
      * Package-private so DownloadCallback and MissionDownloadClickListener can change a row's
      * views; the private constructor leaves creation to this adapter.
      */
     class MissionViewHolder {
        TextView chName;
        TextView num;
        TextView enName;
        TextView practice;
        TextView action;
        LinearLayout buttonLayout;
        LinearLayout sentenceLayout;
        ProgressBar progressBar;
        View greyLayer;
        ImageView downloadIcon;

        private MissionViewHolder() {}
    }
}
