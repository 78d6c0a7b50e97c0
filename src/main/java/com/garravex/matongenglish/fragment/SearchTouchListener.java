package com.garravex.matongenglish.fragment;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener {
		final ConversationListFragment owner;

		SearchTouchListener(ConversationListFragment owner) {
			this.owner = owner;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Every touch hides the soft keyboard. Returning false leaves the event to the view.
			owner.hideSoftKeyboard();
			return false;
		}

}
