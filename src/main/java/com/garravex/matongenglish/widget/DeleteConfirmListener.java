/*
 * Connects the options popup to the card. Only the delete choice acts, by calling deletePost; item
 * selection and cancel do nothing.
 */
package com.garravex.matongenglish.widget;

import com.garravex.matongenglish.util.PopupUtils;

class DeleteConfirmListener implements PopupUtils.PopupCallback {
    final CommunityCardView card;

    DeleteConfirmListener(CommunityCardView card) {
        this.card = card;
    }

    @Override
    public void onItemSelected(int position) {
    }

    @Override
    public void onDelete() {
        card.deletePost();
    }

    @Override
    public void onCancel() {
    }
}
