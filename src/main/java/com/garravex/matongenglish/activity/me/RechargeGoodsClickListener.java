/*
 * Starts the payment choice for one recharge goods item. A tap hands the goods captured at
 * construction to showPayChoice on the activity, reached through the adapter.
 */
package com.garravex.matongenglish.activity.me;

import android.view.View;

import com.garravex.matongenglish.domain.Goods;

class RechargeGoodsClickListener implements View.OnClickListener
{
    final TongBiRechargeActivity.RechargeGoodsAdapter holder;
    private final Goods goods;
    
    RechargeGoodsClickListener(TongBiRechargeActivity.RechargeGoodsAdapter rechargegoodsadapter, Goods goods1)
    {
        holder = rechargegoodsadapter;
        goods = goods1;
    }

    @Override
    public void onClick(View v){
        holder.activity.showPayChoice(goods);
    }
}
