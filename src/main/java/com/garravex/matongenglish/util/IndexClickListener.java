/*
 * Forwards a click to the callback with the fixed position it was created with; the item list
 * dialog gives each row its own.
 */
package com.garravex.matongenglish.util;

import android.view.View;

class IndexClickListener implements View.OnClickListener {

    private final DialogHelper.IndexSelectionCallback callback;
    private final int index;

    IndexClickListener(DialogHelper.IndexSelectionCallback callback, int index) {
        this.callback = callback;
        this.index = index;
    }


    @Override
    public void onClick(View v) {
        callback.onSelect(index);
    }
}
