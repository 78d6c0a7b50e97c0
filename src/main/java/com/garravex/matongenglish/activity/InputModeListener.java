/*
 * Popup callback for ChatActivity that switches its mode controller to voice or keyboard input
 * depending on the chosen item; cancel and delete do nothing.
 */
package com.garravex.matongenglish.activity;

import com.garravex.matongenglish.util.PopupUtils;

class InputModeListener
        implements PopupUtils.PopupCallback {

    InputModeListener(ChatActivity activity) {
        chat = activity;
    }

    /**
     * Position 0 selects the first mode; every other position selects the second.
     */
    @Override
    public void onItemSelected(int position) {
        if (position == 0) {
            chat.modeController.selectVoiceMode();
        } else {
            chat.modeController.selectKeyboardMode();
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDelete() {
    }

    final ChatActivity chat;
}
