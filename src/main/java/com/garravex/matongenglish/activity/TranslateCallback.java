/*
 * Receives the translator's result for TranslateClickListener and writes it into the translation
 * dialog. On success it re-enables the two buttons that the click disabled and stores the text in
 * ChatActivity.translatedText, which the send and use listeners read later.
 */
package com.garravex.matongenglish.activity;

import android.widget.Button;
import android.widget.TextView;

import com.garravex.matongenglish.domain.TransResult;
import com.garravex.matongenglish.util.LoadCallback;
import com.garravex.matongenglish.util.Logger;

class TranslateCallback extends LoadCallback {
    final TranslateClickListener listener;
    private final Button button;
    private final Button secondaryButton;
    private final TextView resultView;

    TranslateCallback(TranslateClickListener listener, Button button, Button secondaryButton, TextView resultView) {
        this.listener = listener;
        this.button = button;
        this.secondaryButton = secondaryButton;
        this.resultView = resultView;
    }

    /**
     * This callback has an empty body; results are handled only in onSuccess.
     */
    public void onResponse(com.a.a.c.c error, String response) {
    }

    public void onSuccess(Object data) {
        // A null result is only logged, so the buttons stay disabled and the "please wait" text
        // remains.
        if (data == null) {
            Logger.debug("TransOpenApiDemo", "Trans Result is null");
        } else {
            TransResult transResult = (TransResult)data;
            // error_code 0 marks a successful translation.
            if (transResult.error_code == 0) {
                button.setEnabled(true);
                secondaryButton.setEnabled(true);
                listener.chatActivity.translatedText = transResult.trans_result;
                resultView.setText(transResult.trans_result);
            } else {
                resultView.setText(transResult.error_msg);
                listener.chatActivity.translatedText = "";
                resultView.setText("翻译文本有错");
            }
        }
    }
}
