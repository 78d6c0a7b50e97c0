/*
 * Handles a tap on a coins-priced store item. The goods id is recorded in selectedGoodsId first;
 * then the price is compared with the current user's coins to choose the recharge or the purchase
 * dialog. Both dialogs pass 1 as the last argument, where the tcoins listener passes 2.
 */
package com.garravex.matongenglish.activity.me;

import android.view.View;
import android.widget.AdapterView;

import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.domain.Goods;

class StoreCoinsItemClickListener implements AdapterView.OnItemClickListener {
    final StoreActivity activity;

    StoreCoinsItemClickListener(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
        activity.selectedGoodsId = ((Goods) activity.coinsList.get(position)).getGoods_id();
        // Only a price strictly above the balance leads to recharge; a 50-coin item with 50 coins
        // opens the purchase dialog.
        if (((Goods) activity.coinsList.get(position)).getCoins() > MTApplication.currentUser.getCoins()) {
            activity.rechargeDialog = activity.buildGoodsDialog(true, (Goods) activity.coinsList.get(position), 1);
            activity.rechargeDialog.show();
        } else {
            activity.purchaseDialog = activity.buildGoodsDialog(false, (Goods) activity.coinsList.get(position), 1);
            activity.purchaseDialog.show();
        }
    }
}
