/*
 * Click handler that BuyVipActivity's goods adapter creates for one item. It keeps that Goods and,
 * on click, asks the activity to show the payment choice for it.
 */
package com.garravex.matongenglish.activity.me;

import android.view.View;

import com.garravex.matongenglish.domain.Goods;

class GoodsClickListener
        implements View.OnClickListener {
    final BuyVipActivity.GoodsAdapter host;
    private final Goods goods;

    GoodsClickListener(BuyVipActivity.GoodsAdapter paramGoodsAdapter, Goods paramGoods) {
        this.host = paramGoodsAdapter;
        this.goods = paramGoods;
    }

    @Override
    public void onClick(View paramView) {
        // The activity is reached through the adapter's activity field.
        this.host.activity.showPaymentChoice(this.goods);
    }
}
