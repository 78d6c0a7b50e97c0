/*
 * Handles a tap on a tcoins-priced store item. The goods id is recorded in selectedGoodsId first;
 * then the price is compared with the current user's tcoins to choose the recharge or the purchase
 * dialog. Both dialogs pass 2 as the last argument, where the coins listener passes 1.
 */
package com.garravex.matongenglish.activity.me;

import android.view.View;
import android.widget.AdapterView;

import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.domain.Goods;

class StoreTcoinsItemClickListener implements AdapterView.OnItemClickListener {
    final StoreActivity activity;

    StoreTcoinsItemClickListener(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
        activity.selectedGoodsId = ((Goods) activity.tcoinsList.get(position)).getGoods_id();
        // Only a price strictly above the balance leads to recharge; a 30-tcoin item with 30
        // tcoins opens the purchase dialog.
        if (((Goods) activity.tcoinsList.get(position)).getTcoins() > MTApplication.currentUser.getTcoins()) {
            activity.rechargeDialog = activity.buildGoodsDialog(true, (Goods) activity.tcoinsList.get(position), 2);
            activity.rechargeDialog.show();
        } else {
            activity.purchaseDialog = activity.buildGoodsDialog(false, (Goods) activity.tcoinsList.get(position), 2);
            activity.purchaseDialog.show();
        }
    }
}
