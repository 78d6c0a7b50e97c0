/*
 * Click handler that closes the payment-type dialog and then asks the detail activity to load the
 * goods list.
 */
package com.garravex.matongenglish.activity.me;

import android.view.View;

class TutorCardButtonListener implements View.OnClickListener {
    final MyDetailActivity activity;

    TutorCardButtonListener(MyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog(activity.payTypeDialog);
        activity.loadGoods();
    }
}
