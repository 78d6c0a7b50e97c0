/*
 * Click listener that turns a list row position into an index into the page's items and passes it
 * to onItemSelected.
 */
package com.garravex.matongenglish.activity;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final ListPageActivity owner;

    ItemClickListener(ListPageActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows shift positions: with one header, position 1 is items index 0, and taps on
        // the header or past the end of the list are ignored.
        int index = position - owner.listView.getHeaderViewsCount();
        if (owner.items == null || index < 0 || index >= owner.items.size()) {
            return;
        }
        try {
            owner.onItemSelected(index);
        } catch (Throwable throwable) {
            // Anything thrown by the selection handler is printed and does not propagate.
            throwable.printStackTrace();
            return;
        }
    }
}
