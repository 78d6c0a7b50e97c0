/*
 * Touch listener that switches the chat screen back to text input: it prepares text input, swaps
 * the checked expression icon for the normal one, hides the more and expression panels and resets
 * the type-select button image.
 */
package com.garravex.matongenglish.activity;

import android.view.MotionEvent;
import android.view.View;

import com.garravex.matongenglish.R;

class ChatTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        chat.prepareTextInput();
        chat.expressionCheckedIcon.setVisibility(View.GONE);
        chat.expressionNormalIcon.setVisibility(View.VISIBLE);
        chat.morePanel.setVisibility(View.GONE);
        chat.expressionPanel.setVisibility(View.GONE);
        chat.typeSelectButton.setImageResource(R.drawable.type_select_btn_nor);

        // Returning false leaves the touch unconsumed, so the touched view still gets its own
        // handling of the event.
        return false;
    }

    ChatTouchListener(ChatActivity chatActivity) {
        chat = chatActivity;
    }

    ChatActivity chat;
}
