/*
 * Click handler that closes the activity's payment-type dialog and then starts a purchase in the
 * currency named by its fixed label string.
 */
package com.garravex.matongenglish.activity.me;

import android.view.View;

class BeanButtonListener implements View.OnClickListener {
    final MyDetailActivity activity;

    BeanButtonListener(MyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog(activity.payTypeDialog);
        activity.purchaseByCurrency("豆豆");
    }
}
