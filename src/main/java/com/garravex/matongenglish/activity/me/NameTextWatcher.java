/*
 * Keeps the name field free of whatever the activity's stripIllegalChars removes. After each
 * non-empty edit, the whole field text is passed through it. If anything was removed, the cleaned
 * text is written back with the cursor at its end.
 */
package com.garravex.matongenglish.activity.me;

import android.text.Editable;
import android.text.TextWatcher;

import com.garravex.matongenglish.util.DateUtils;

class NameTextWatcher implements TextWatcher
{
    final EditNameActivity activity;

    NameTextWatcher(EditNameActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Empty input skips the check entirely.
        if (!DateUtils.isEmpty(s.toString()))
        {
            String text = this.activity.nameEdit.getText().toString();
            String name = this.activity.stripIllegalChars(text);
            // Writing back only when the text differs stops an endless loop, since setText fires
            // this watcher again and on that pass the text is already clean.
            if (!text.equals(name))
            {
                this.activity.nameEdit.setText(name);
                // Puts the cursor after the last character of the cleaned text.
                this.activity.nameEdit.setSelection(name.length());
            }
        }
    }
}
