package com.garravex.matongenglish.fragment;

import android.view.View;

/**
 *	删除搜索按钮
 */
class ClearSearchClickListener implements View.OnClickListener {
		final ConversationListFragment owner;
		ClearSearchClickListener(ConversationListFragment owner){
			this.owner = owner;
		}
		@Override
		public void onClick(View v) {
			// Clearing the text notifies any TextWatcher on the field before the soft keyboard is
			// hidden.
			owner.query.getText().clear();
			owner.hideSoftKeyboard();
		}
	}
