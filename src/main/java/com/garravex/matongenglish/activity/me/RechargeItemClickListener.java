/*
 * Opens the payment choice for a tapped recharge row. Rows whose id is -1 are ignored; for every
 * other row, position indexes goodsList directly.
 */
package com.garravex.matongenglish.activity.me;

import android.view.View;
import android.widget.AdapterView;

class RechargeItemClickListener implements AdapterView.OnItemClickListener {
    final TongBiRechargeActivity activity;

    RechargeItemClickListener(TongBiRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
        if ((int) id != -1) {
            activity.showPayChoice(activity.goodsList.get(position));
        }
    }
}
