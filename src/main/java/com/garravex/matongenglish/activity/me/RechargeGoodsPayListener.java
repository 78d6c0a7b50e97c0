/*
 * Links the payment-choice dialog to the recharge order. The selected index and the goods captured
 * at construction are passed unchanged to submitOrder.
 */
package com.garravex.matongenglish.activity.me;

import com.garravex.matongenglish.domain.Goods;
import com.garravex.matongenglish.util.DialogHelper;

class RechargeGoodsPayListener implements DialogHelper.IndexSelectionCallback {
    final TongBiRechargeActivity activity;
    private final Goods goods;

    RechargeGoodsPayListener(TongBiRechargeActivity activity, Goods goods) {
        this.activity = activity;
        this.goods = goods;
    }

    @Override
    public void onSelect(int index) {
        activity.submitOrder(goods, index);
    }
}
