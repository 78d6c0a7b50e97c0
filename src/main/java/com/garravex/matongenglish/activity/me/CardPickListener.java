/*
 * Item-click handler for a goods list: tapping an item whose to-user name is null makes it the
 * only checked entry and stores its goods id as the detail activity's pending id.
 */
package com.garravex.matongenglish.activity.me;

import android.view.View;
import android.widget.AdapterView;

import com.garravex.matongenglish.adapter.GoodsAdapter;

import java.util.List;

class CardPickListener implements AdapterView.OnItemClickListener {
    final CoinCardDialogCallback owner;
    private final GoodsAdapter adapter;
    private final List           goodsList;

    CardPickListener(CoinCardDialogCallback owner, GoodsAdapter adapter, List goodsList) {
        this.owner = owner;
        this.adapter = adapter;
        this.goodsList = goodsList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter.getItem(position).getTousername() == null) {
            // Unchecks all entries first, indexing the adapter by goodsList's size, so both must
            // hold the same items.
            for (int i = 0; i < goodsList.size(); i++) {
                adapter.getItem(i).setCheck(false);
            }
            adapter.getItem(position).setCheck(true);
            adapter.notifyDataSetChanged();
            owner.detailActivity.pendingId = adapter.getItem(position).getGoods_id();
        }
    }
}
