/*
 * Returns ChatActivity to plain text-input mode by showing the text panel and hiding every other
 * input panel.
 */
package com.garravex.matongenglish.activity;

import android.view.View;

import com.garravex.matongenglish.R;

class ResetInputModeClickListener implements View.OnClickListener {
    final ChatActivity chatActivity;

    ResetInputModeClickListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    /**
     * The voice, expression, more and record panels are all hidden and the type selector icon is
     * reset, so no panel stays open beside the text box.
     */
    public void onClick(View view) {
        chatActivity.voicePanel.setVisibility(View.GONE);
        chatActivity.textPanel.setVisibility(View.VISIBLE);
        chatActivity.expressionPanel.setVisibility(View.GONE);
        chatActivity.morePanel.setVisibility(View.GONE);
        chatActivity.typeSelectButton.setImageResource(R.drawable.type_select_btn_nor);
        chatActivity.recordPanel.setVisibility(View.GONE);
    }
}
