/*
 * Starts a translation of the dialog's input text after a length check, then hands the result to a
 * TranslateCallback. While the request runs, both dialog buttons are disabled and a waiting
 * message is shown.
 */
package com.garravex.matongenglish.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.StringTokenizer;

class TranslateClickListener implements View.OnClickListener {
    final ChatActivity chatActivity;
    private final EditText inputText;
    private final Button actionButton;
    private final Button secondaryButton;
    private final TextView resultView;

    TranslateClickListener(ChatActivity chatActivity, EditText inputText, Button actionButton, Button secondaryButton, TextView resultView) {
        this.chatActivity = chatActivity;
        this.inputText = inputText;
        this.actionButton = actionButton;
        this.secondaryButton = secondaryButton;
        this.resultView = resultView;
    }

    public void onClick(View view) {
        String q = inputText.getText().toString();
        // If the text's byte length equals its char length, it is treated as single-byte text and
        // counted in tokens split on spaces and punctuation; otherwise every char counts, e.g.
        // "hello world, ok" gives 3 and a two-character Chinese string gives 2.
        int wordCount = q.getBytes().length == q.length() ? new StringTokenizer(q, " \t\n\r\f,，.。?？'’", false).countTokens() : q.length();
        // The check allows up to 150 counted units.
        if (wordCount > 150)
            Toast.makeText(chatActivity.activity, "翻译文本不能超过100字", Toast.LENGTH_SHORT).show();
        else {
            actionButton.setEnabled(false);
            secondaryButton.setEnabled(false);
            resultView.setText("请稍候..");
            // Source and target languages are both passed as "auto", and the text is read again
            // from the field for the request.
            chatActivity.translator.translate("auto", "auto", inputText.getText().toString(), new TranslateCallback(this, actionButton, secondaryButton, resultView));
        }
    }
}
