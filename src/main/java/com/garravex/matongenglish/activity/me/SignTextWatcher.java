/*
 * Limits the signature field to 100 characters and shows how many remain. After each change, any
 * text past 100 is cut and written back. The counter then shows 100 minus the length, while
 * onTextChanged only logs the edit.
 */
package com.garravex.matongenglish.activity.me;

import android.text.Editable;
import android.text.TextWatcher;

import com.garravex.matongenglish.util.Logger;

class SignTextWatcher
        implements TextWatcher {
    final EditSignActivity activity;

    SignTextWatcher(EditSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String str = s.toString();
        // Example: pasting 105 characters keeps the first 100 and the counter reads 0; setText
        // calls this method again, but with exactly 100 characters the cut does not repeat.
        if (str.length() > 100) {
            str = str.substring(0, 100);
            this.activity.signEdit.setText(str);
            // Moves the cursor to the end of the shortened text.
            this.activity.signEdit.setSelection(str.length());
        }
        this.activity.countView.setText(String.valueOf(100 - str.length()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Logger.verbose(this.activity.TAG, s + " " + start + "  " + before + "   " + count);
    }
}
