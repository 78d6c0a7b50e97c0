/*
 * Closes the enclosing big-picture activity when its view is tapped, reaching that activity
 * through the pager adapter's activity field.
 */
package com.garravex.matongenglish.activity.me;

import android.view.View;

class BigPicCloseClickListener implements View.OnClickListener {
    final BigPicViewpager.PhotoPagerAdapter holder;

    BigPicCloseClickListener(BigPicViewpager.PhotoPagerAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.activity.finish();
    }
}
