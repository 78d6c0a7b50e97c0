/*
 * Item-click handler for the photo grid that opens the BigPicViewpager screen with the tapped
 * position as "selected" and the whole user as "user".
 */
package com.garravex.matongenglish.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    final MyDetailActivity activity;

    PhotoItemClickListener(MyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.startActivity(new Intent(activity.activity, BigPicViewpager.class).putExtra("selected", position).putExtra("user", activity.user));
    }
}
