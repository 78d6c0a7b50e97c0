/*
 * Click handler on the purchase dialog's confirm button. It closes the dialog, shows the loading
 * dialog and starts payment for the stored goods through the activity's payHelper.
 */
package com.garravex.matongenglish.activity.me;

import android.view.View;

import com.garravex.matongenglish.domain.Goods;

class PayClickListener
        implements View.OnClickListener {
    final BuyVipActivity activity;
    private final Goods goods;

    PayClickListener(BuyVipActivity paramBuyVipActivity, Goods paramGoods) {
        this.activity = paramBuyVipActivity;
        this.goods = paramGoods;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.buyConfirmDialog.dismiss();
        this.activity.loadingDialog.show();
        // The loading dialog is dismissed here only when pay returns true; on false it is left
        // showing.
        if (this.activity.payHelper.pay(this.goods, this.activity.client))
            this.activity.loadingDialog.dismiss();
    }
}
