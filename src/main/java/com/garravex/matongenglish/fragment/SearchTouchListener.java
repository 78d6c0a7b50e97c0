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
			// Every touch rebinds the title views. Returning false leaves the event to the view.
			owner.bindTitleViews();
			return false;
		}

}
