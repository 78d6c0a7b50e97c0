/*
 * Runs a paginated XListView: startRequest fixes url, parameters and Gson type token, and loadPage
 * adds the page number and posts through the base fragment's client. handleResponse parses the
 * data array into items and switches between content, empty and error states and whether
 * pull-to-load is on. Subclasses hook in through onItemClick, showCachedItems and onItemsLoaded.
 */
package com.garravex.matongenglish.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.http.BaseClient.RequestParams;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.LoadCallback;
import com.garravex.matongenglish.util.Logger;
import com.garravex.matongenglish.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 分页列表Fragment(与ListPageActivity对应)。子类在onCreateView里setAdapter并startRequest,
 * 返回rootView。每页的数据追加到items,第一页替换。
 */
public abstract class ListFragment<T> extends BaseFragment implements XListView.XListViewListener {
	protected XListView listView;
	protected BaseAdapter adapter;
	private String url;
	private TypeToken<?> typeToken;
	private RequestParams params;
	protected int page = 1;
	protected int pageSize = 20;
	protected List<T> items = new ArrayList<T>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (activity == null)
			return;
		listView = new XListView(activity);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header views count in position, so with one header position 3 is item 2; taps on
				// headers or past the last item are ignored.
				int index = position - listView.getHeaderViewsCount();
				if (index >= 0 && index < items.size()) {
					ListFragment.this.onItemClick(index);
				}
			}
		});
		setContentView(listView);
	}

	@Override
	public void onClick(View v) {
	}

	protected void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		listView.setAdapter(adapter);
	}

	/**
	 * params可以为null; access_token、size和page由这里加上
	 */
	protected void startRequest(String url, RequestParams params, TypeToken<?> typeToken) {
		this.url = url;
		this.params = params;
		this.typeToken = typeToken;
		if (this.params == null) {
			this.params = RequestParams.create();
		}
		// With no logged-in user nothing is loaded, although url, params and token are already
		// stored for a later refresh.
		if (MTApplication.currentUser == null) {
			return;
		}
		this.params.putString("access_token", MTApplication.currentUser.getAccess_token());
		this.params.putInteger("size", pageSize);
		// 有缓存时先显示缓存,否则显示加载中
		if (page == 1 && !showCachedItems()) {
			showLoading();
		}
		loadPage();
	}

	private void loadPage() {
		if (!TextUtils.isEmpty(url)) {
			// The same params object is reused, so this overwrites the page value of the previous
			// load in place.
			params.putInteger("page", page);
			client.request(activity, url, params, new LoadCallback() {
				@Override
				public void onSuccess(Object object) {
					handleResponse(object);
				}

				@Override
				public void onResponse(com.a.a.c.c error, String responseText) {
					listView.stopRefresh();
					listView.stopLoadMore();
					// A failed later page rolls the counter back so the next load-more retries it,
					// e.g. failing on page 3 leaves page 2; a failed first page shows the error
					// only if no cache can be shown.
					if (page > 1) {
						page--;
					} else if (!showCachedItems()) {
						showError();
					}
				}
			});
		}
	}

	private void handleResponse(Object response) {
		if (page == 1) {
			setRefreshTime(new Date());
		}
		listView.stopRefresh();
		listView.stopLoadMore();
		// Unchecked cast: the stored type token decides the element type, so it has to describe a
		// list of T.
		List<T> list = (List<T>) JsonParser.parseDataArray(response.toString(), typeToken);
		// With pageSize 20 the threshold is 10: a first page of 9 items turns pull-to-load off,
		// one of 10 leaves it on.
		if (list != null && list.size() > 0) {
			Logger.verbose(tag, "list.size " + list.size());
			// 第一页不足半页时不再加载更多
			listView.setPullLoadEnable(!(page == 1 && list.size() < pageSize / 2));
			if (page == 1) {
				items.clear();
			}
			items.addAll(list);
			adapter.notifyDataSetChanged();
			showContent();
		} else {
			// Empty or unparsable reply: pull-to-load goes off and only page 1 clears items; the
			// page counter is not rolled back here.
			listView.setPullLoadEnable(false);
			if (page == 1) {
				items.clear();
				adapter.notifyDataSetChanged();
				showEmpty();
			}
		}
		onItemsLoaded(list);
	}

	/**
	 * 刷新: 重新加载第一页
	 */
	public void refresh() {
		listView.setPullLoadEnable(false);
		page = 1;
		loadPage();
	}

	/**
	 * 请求前或请求失败时,子类可显示本地缓存并返回true
	 */
	public boolean showCachedItems() {
		return false;
	}

	/**
	 * 每次请求成功后调用,list可能为null
	 */
	public void onItemsLoaded(List<T> list) {
	}

	public void setRefreshTime(Date date) {
		listView.setRefreshTime(getString(R.string.xlistview_header_last_time,
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date)));
	}

	abstract void onItemClick(int position);

	@Override
	public void onRefresh() {
		refresh();
	}

	@Override
	public void onLoadMore() {
		page++;
		loadPage();
	}
}
