/*
 * Opens CommunityDetailActivity for the notice bound to a row, using the NoticeAdapter's context,
 * and passes the notice's tid and its fid as the type extra.
 */
package com.garravex.matongenglish.adapter;

import android.content.Intent;
import android.view.View;

import com.garravex.matongenglish.activity.CommunityDetailActivity;
import com.garravex.matongenglish.domain.Notice;

class CommunityDetailClickListener implements View.OnClickListener{
    final NoticeAdapter adapter;
    private final Notice notice;

    CommunityDetailClickListener(NoticeAdapter adapter, Notice notice) {
        this.adapter = adapter;
        this.notice = notice;

    }

    @Override
    public void onClick(View v) {
        adapter.context.startActivity(new Intent(adapter.context, CommunityDetailActivity.class).putExtra("tid", notice.getTid()).putExtra("type", notice.getFid()));
    }
}
