package com.garravex.matongenglish.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher
{
    final MusicSearchActivity activity;

    SearchTextWatcher(MusicSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // Searches after every edit, including deletions and clearing the field: a new query
        // starts at page 1 with the list emptied.
        activity.page = 1;
        activity.adapter.clear();
        activity.performSearch();
    }
}
