/*
 * Receives the choice from the gender popup. The selected index becomes the activity's gender and
 * the shown text is refreshed, while cancel and delete do nothing.
 */
package com.garravex.matongenglish.activity.me;

import com.garravex.matongenglish.util.PopupUtils;

class GenderPickListener
        implements PopupUtils.PopupCallback {
    final EditGenderActivity activity;

    GenderPickListener(EditGenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDelete() {
    }

    @Override
    public void onItemSelected(int index) {
        // The index is stored as given, so the gender value equals the popup item's position.
        this.activity.gender = index;
        this.activity.updateGenderText();
    }
}
