/*
 * Base for paged list screens built on an XListView. setContentView builds or finds the list and
 * wires pull-to-refresh, load-more and item clicks. startRequest stores the url, params, type
 * token and optional JSON key, then loads page one. Each load sends the current page with the
 * stored params, and handleResponse parses the reply into items, replacing them on page one and
 * appending them on later pages. Subclasses supply onItemSelected and may react to replies in
 * onDataLoaded.
 */
package com.garravex.matongenglish.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.http.BaseClient.RequestParams;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.Logger;
import com.garravex.matongenglish.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class ListPageActivity<T> extends BaseActivity implements
		XListView.XListViewListener {
	protected XListView listView;
	protected BaseAdapter adapter;
	private String jsonKey;
	private String url;
	TypeToken<?> typeToken;
	private RequestParams params;
	protected int page = 1;
	protected int pageSize = 20;
	protected List<T> items = new ArrayList<T>();

	@Override
	public void onClick(View v) {
	}

	@Override
	public void setContentView(int layoutResID) {
		// A layout id of 0 means no layout file: an XListView is created and becomes the whole
		// content. Otherwise the layout must contain a view with id xlistview.
		if (layoutResID == 0) {
			listView = new XListView(activity);
			listView.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 设置item默认点击背景颜色透明
			initListView();
			// This calls the View overload, so it does not re-enter this method.
			setContentView(listView);
		} else {
			super.setContentView(layoutResID);
			listView = (XListView) findViewById(R.id.xlistview);
			listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			initListView();
		}
		// loading() runs after either branch, before any request has been sent.
		loading();
	}

	/**
	 * 初始化ListView
	 */
	private void initListView() {
		// Load-more stays off until a reply suggests there may be more pages.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new ItemClickListener(this));
	}

	protected void startRequest(String url, RequestParams params,
			TypeToken<?> typeToken) {
		startRequest(url, params, typeToken, "");
	}

	protected void startRequest(String url, RequestParams params,
			TypeToken<?> typeToken, String jsonKey) {
		this.url = url;
		this.params = params;
		this.typeToken = typeToken;
		this.jsonKey = jsonKey;
		// A null params gets a new instance so the token, size and page can be added to it.
		if (this.params == null) {
			this.params = RequestParams.create();
		}

		// With no current user the screen is closed, an error is reported, and no request is sent.
		if (MTApplication.currentUser == null) {
			finish();
			MobclickAgent.reportError(activity, TAG + "httpRequest "
					+ "MTApplication.user ==null");
			return;
		}

		this.params.putString("access_token",
				MTApplication.currentUser.getAccess_token());
		// size is the page length, which is 20 unless a subclass changes pageSize.
		this.params.putInteger("size", this.pageSize);
		loadPage();
	}

	public void onEvent(com.a.a.c.c error, String eventText) {

	}

	protected void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		listView.setAdapter(adapter);
	}

	@Override
	public void onRefresh() {
		// Load-more is turned off during a refresh, and handleResponse turns it back on if page
		// one comes back full enough.
		listView.setPullLoadEnable(false);

		this.page = 1;
		loadPage();
	}

	private void loadPage() {
		// Nothing is sent until startRequest has set a url. The page number is written into the
		// shared params on every call, replacing the previous value.
		if (!TextUtils.isEmpty(url)) {
			this.params.putInteger("page", this.page);

			client.request(activity, url, this.params, new PageLoadCallback(this));
		}
	}

	public void onStartRequest(String url) {
	}

	void handleResponse(Object response, TypeToken<?> typeToken) {
		// Page one replaces the list: items are cleared before the new rows are added, and the
		// refresh time label is set to the current time.
		if (page == 1) {
			items.clear();
			listView.setRefreshTime(getString(
					R.string.xlistview_header_last_time,
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
							.format(new Date())));
		}
		listView.stopRefresh();
		listView.stopLoadMore();
		List<T> listTemp = null;

		// An empty jsonKey parses the data array directly; otherwise the array under that key is
		// used.
		if (TextUtils.isEmpty(jsonKey)) {
			listTemp = (List<T>) JsonParser.parseDataArray(
					response.toString(), typeToken);
		} else
			listTemp = (List<T>) JsonParser.parseDataArrayByKey(
					response.toString(), jsonKey, typeToken);

		if (listTemp != null && listTemp.size() > 0) {
			Logger.verbose(TAG, "listTemp.size " + listTemp.size());
			// With pageSize 20, a first page of fewer than 10 rows turns load-more off. A first
			// page of 10 or more rows, and any non-empty later page, turn it on.
			if (page == 1 && listTemp.size() < pageSize / 2)
				listView.setPullLoadEnable(false);
			else
				listView.setPullLoadEnable(true);

			items.addAll(listTemp);
			adapter.notifyDataSetChanged();
			showContent();
		} else {
			// An empty or unparsed reply stops paging. On page one it shows the no-data state; on
			// later pages the rows already shown stay.
			listView.setPullLoadEnable(false);
			Logger.verbose(TAG, "listTemp == null");
			if (page == 1)
				nodata();
		}
		// onDataLoaded gets the raw reply after the list has been updated, whether or not any rows
		// were found.
		onDataLoaded(response);
	}

	abstract void onItemSelected(int position);

	public void onDataLoaded(Object json) {
	}

	@Override
	public void onLoadMore() {
		// The page is incremented before loading, so the request asks for the next page.
		this.page += 1;
		loadPage();
	}
}
