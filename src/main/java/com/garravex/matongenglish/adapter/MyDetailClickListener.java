/*
 * Opens MyDetailActivity for the user of a notice, passing the notice's uid and starting it from
 * the NoticeAdapter's context.
 */
package com.garravex.matongenglish.adapter;

import android.content.Intent;
import android.view.View;

import com.garravex.matongenglish.activity.me.MyDetailActivity;
import com.garravex.matongenglish.domain.Notice;

class MyDetailClickListener implements View.OnClickListener {
    final NoticeAdapter adapter;
    private final Notice notice;

    MyDetailClickListener(NoticeAdapter adapter, Notice notice) {
        this.adapter = adapter;
        this.notice = notice;

    }

    @Override
    public void onClick(View v) {
        adapter.context.startActivity(new Intent(adapter.context, MyDetailActivity.class).putExtra("uid", notice.getUid()));
    }
}
