/*
 * Left title-button handler for ExplorerFragment; it opens MyTieziActivity with the "position"
 * extra set to 1.
 */
package com.garravex.matongenglish.fragment;

import android.content.Intent;
import android.view.View;

import com.garravex.matongenglish.activity.me.MyTieziActivity;

class ExplorerPostsClickListener implements View.OnClickListener {
    final ExplorerFragment explorer;

    ExplorerPostsClickListener(ExplorerFragment explorer) {
        this.explorer = explorer;
    }

    @Override
    public void onClick(View v) {
        explorer.startActivity(new Intent(explorer.activity, MyTieziActivity.class).putExtra("position", 1));
    }
}
