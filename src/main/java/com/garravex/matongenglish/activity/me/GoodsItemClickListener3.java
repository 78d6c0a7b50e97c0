package com.garravex.matongenglish.activity.me;

import android.view.View;
import android.widget.AdapterView;

import com.garravex.matongenglish.domain.Goods;

/**
 * Opens a dialog for the tapped goods row. Each tap rebuilds the dialog and replaces the field's
 * earlier reference.
 */
class GoodsItemClickListener3 implements AdapterView.OnItemClickListener {
    final MyGoodsActivity activity;

    GoodsItemClickListener3(MyGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
        // A non-null tousername picks the transfer variant, kept in transferDialog; otherwise the
        // normal variant goes to normalDialog.
        if (((Goods) activity.adapter.getItem(position)).getTousername() != null) {
            activity.transferDialog = activity.buildGoodsDialog(true, (Goods) activity.adapter.getItem(position));
            activity.transferDialog.show();
        } else {
            activity.normalDialog = activity.buildGoodsDialog(false, (Goods) activity.adapter.getItem(position));
            activity.normalDialog.show();
        }
    }
}
