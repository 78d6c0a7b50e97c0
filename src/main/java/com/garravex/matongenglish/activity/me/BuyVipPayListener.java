/*
 * Links the payment-choice dialog to the VIP order. The selected index and the goods captured at
 * construction are passed unchanged to submitOrder.
 */
package com.garravex.matongenglish.activity.me;

import com.garravex.matongenglish.domain.Goods;
import com.garravex.matongenglish.util.DialogHelper;

class BuyVipPayListener implements DialogHelper.IndexSelectionCallback {
    final BuyVipActivity activity;
    private final Goods goods;

    BuyVipPayListener(BuyVipActivity activity, Goods goods) {
        this.activity = activity;
        this.goods = goods;
    }

    @Override
    public void onSelect(int index) {
        activity.submitOrder(goods, index);
    }
}
