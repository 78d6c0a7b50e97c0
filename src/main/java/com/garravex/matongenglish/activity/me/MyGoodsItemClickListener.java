/*
 * Opens a dialog for the tapped goods item. Items whose getTousername is non-null get the dialog
 * built with true, kept in transferDialog; all others get the one built with false, kept in
 * normalDialog.
 */
package com.garravex.matongenglish.activity.me;

import android.view.View;
import android.widget.AdapterView;

class MyGoodsItemClickListener implements AdapterView.OnItemClickListener {
    final MyGoodsActivity activity;

    MyGoodsItemClickListener(MyGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
        if (activity.adapter.getItem(position).getTousername() != null) {
            activity.transferDialog = activity.buildGoodsDialog(true, activity.adapter.getItem(position));
            activity.transferDialog.show();
        } else {
            activity.normalDialog = activity.buildGoodsDialog(false, activity.adapter.getItem(position));
            activity.normalDialog.show();
        }
    }
}
