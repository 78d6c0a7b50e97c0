/*
 * On a long press of a conversation row, opens a confirmation dialog and stores it in the
 * fragment's deleteDialog, so the delete handler can dismiss it later.
 */
package com.garravex.matongenglish.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.garravex.matongenglish.R;
import com.garravex.matongenglish.util.DialogHelper;

class ConversationLongClickListener implements AdapterView.OnItemLongClickListener {
    final ConversationListFragment fragment;
    ConversationLongClickListener(ConversationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        // The row position is captured now; DeleteConversationClickListener reads the adapter item
        // at that position when the user confirms.
        fragment.deleteDialog = DialogHelper.createConfirmDialog(
                fragment.getActivity(),
                fragment.getString(R.string.delete_conversation),
                null,
                null,
                new DeleteConversationClickListener(this, position),
                null);
        fragment.deleteDialog.show();
        // Returning true consumes the long press so no item click follows.
        return true;
    }
}
