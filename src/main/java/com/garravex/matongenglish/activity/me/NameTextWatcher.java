package com.garravex.matongenglish.activity.me;

import android.text.Editable;
import android.text.TextWatcher;

import com.garravex.matongenglish.util.DateUtils;

class NameTextWatcher implements TextWatcher
{
    final EditNameActivity activity;

    NameTextWatcher(EditNameActivity paramEditNameActivity)
    {
        this.activity = paramEditNameActivity;
    }

    @Override
    public void afterTextChanged(Editable paramEditable)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int paramInt1, int paramInt2, int paramInt3)
    {
        if (!DateUtils.isEmpty(s.toString()))
        {
            String _name = this.activity.nameEdit.getText().toString();
            String name = this.activity.stripIllegalChars(_name);
            // Rewrites only when stripping changed something. setText calls this watcher again,
            // and that second pass finds nothing to strip, so it stops.
            if (!_name.equals(name))
            {
                this.activity.nameEdit.setText(name);
                // Puts the caret at the end, since setText resets it.
                this.activity.nameEdit.setSelection(name.length());
            }
        }
    }
}
