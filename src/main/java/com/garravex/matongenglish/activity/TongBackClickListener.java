/*
 * Returns to MainActivity with the page extra set to 0 and finishes the list screen, so that
 * screen does not remain on the back stack.
 */
package com.garravex.matongenglish.activity;

import android.content.Intent;
import android.view.View;

class TongBackClickListener implements View.OnClickListener {
    final TongListActivity activity;

    TongBackClickListener(TongListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, MainActivity.class).putExtra("page", 0));
        activity.finish();
    }
}
