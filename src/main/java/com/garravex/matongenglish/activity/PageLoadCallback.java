package com.garravex.matongenglish.activity;

import com.garravex.matongenglish.util.LoadCallback;

/**
 * Hands a page's answer to its ListPageActivity; a failed request shows the network error.
 */
class PageLoadCallback extends LoadCallback {
	final ListPageActivity<?> activity;

	PageLoadCallback(ListPageActivity<?> activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object object) {
		activity.handleResponse(object, activity.typeToken);
	}

	@Override
	public void onResponse(com.a.a.c.c error, String responseText) {
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		activity.onEvent(error, responseText);
		activity.netError();
	}
}
