/*
 * Filters the conversation adapter as the search text changes and toggles the clear-search button.
 */
package com.garravex.matongenglish.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
		final ConversationListFragment owner;

		SearchTextWatcher(ConversationListFragment owner) {
			this.owner = owner;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			// Each change re-filters the list. The clear button is visible only for non-empty
			// text, and INVISIBLE keeps its layout space when the text is empty.
			owner.adapter.getFilter().filter(s);
			if (s.length() > 0) {
				owner.clearSearch.setVisibility(View.VISIBLE);
			} else {
				owner.clearSearch.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}

}
