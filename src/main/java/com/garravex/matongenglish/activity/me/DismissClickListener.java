/*
 * Click handler that closes BuyVipActivity's purchase confirmation dialog without paying;
 * PayClickListener dismisses the same dialog and then pays.
 */
package com.garravex.matongenglish.activity.me;

import android.view.View;

class DismissClickListener
        implements View.OnClickListener {
    final BuyVipActivity activity;

    DismissClickListener(BuyVipActivity paramBuyVipActivity) {
        this.activity = paramBuyVipActivity;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.buyConfirmDialog.dismiss();
    }
}
