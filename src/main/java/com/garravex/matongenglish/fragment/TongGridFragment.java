/*
 * Fills the teacher grid in two steps when its view is created: cached rows from the local
 * database appear first, with the loading state only when there are none, then a request for page
 * 1 with 60 entries replaces items with the server list. setGender re-requests with or without a
 * gender parameter. A failed request shows the error view only over an empty grid. Tapping a cell
 * opens MyDetailActivity with that user's uid.
 */
package com.garravex.matongenglish.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.adapter.ObjectListAdapter;
import com.garravex.matongenglish.activity.me.MyDetailActivity;
import com.garravex.matongenglish.domain.Tong;
import com.garravex.matongenglish.http.BaseClient.RequestParams;
import com.garravex.matongenglish.util.ImageLoaderHelper;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.LoadCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//老师列表(宫格)
public class TongGridFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	/** 老师列表缓存在本地数据库的类别 */
	private static final int CATEGORY = 1;

	private GridView gridView;
	private List<Tong> items = new ArrayList<Tong>();
	private GridAdapter adapter;
	//性别筛选，0：男，1：女，小于0时不筛选
	private int gender = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so the value is already in place while the base class's
		// onCreate runs.
		showTitleBar = false;
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflateContentView(R.layout.f_xianshi_list);
		gridView = (GridView) view.findViewById(R.id.grid_xianshi);
		adapter = new GridAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		loadCache();
		loadTeachers();
		return view;
	}

	/**
	 * 性别筛选
	 */
	public void setGender(int gender) {
		this.gender = gender;
		loadTeachers();
	}

	private void loadCache() {
		try {
			List<Tong> cache = com.a.a.a_2.a(activity).b(com.a.a.b.c.f.a(Tong.class)
					.a(com.a.a.b.c.i.a("category", "=", CATEGORY)));
			// A non-empty cache is shown without the loading state; an empty cache or a read error
			// falls through to showLoading.
			if (cache != null && cache.size() > 0) {
				items.addAll(cache);
				adapter.notifyDataSetChanged();
				return;
			}
		} catch (com.a.a.c.b_2 e) {
			e.printStackTrace();
		}
		showLoading();
	}

	private void loadTeachers() {
		RequestParams params = RequestParams.create();
		// Requires a logged-in currentUser. Only page 1 of size 60 is ever requested, so the grid
		// shows at most 60 server entries.
		params.putString("access_token", MTApplication.currentUser.getAccess_token());
		params.putInteger("page", 1);
		params.putInteger("size", 60);
		if (gender >= 0) {
			params.putInteger("gender", gender);
		}
		// The cache flag is fixed from gender at request time, so a later setGender does not
		// change how this response is handled.
		client.request(activity, "http://api.service.example/v2/mobile/getTeachList", params,
				new TeachLoadCallback(gender < 0));
	}

	private void saveCache(List<Tong> result) {
		Date date = new Date();
		com.a.a.a_2 db = com.a.a.a_2.a(activity);
		try {
			// Rows of this category are deleted first so only the latest list remains, rows of
			// other categories are left alone, and a database exception is only printed.
			db.delete(Tong.class, com.a.a.b.c.i.a("category", "=", CATEGORY));
			for (Tong t : result) {
				// Each row gets the category that loadCache filters on and one shared timestamp.
				t.setCategory(CATEGORY);
				t.setDate(date);
			}
			db.c(result);
		} catch (com.a.a.c.b_2 e) {
			e.printStackTrace();
		}
	}

	private class TeachLoadCallback extends LoadCallback {
		/** 未筛选的结果才缓存 */
		private final boolean cache;

		TeachLoadCallback(boolean cache) {
			this.cache = cache;
		}

		@Override
		public void onSuccess(Object object) {
			List<Tong> result = JsonParser.parseDataArray(object.toString(), new TypeToken<List<Tong>>() {
			});
			// items is cleared even when parsing yields null, so an unparsable reply leaves an
			// empty grid and the empty view.
			items.clear();
			if (result != null) {
				items.addAll(result);
				if (cache) {
					saveCache(result);
				}
			}
			adapter.notifyDataSetChanged();
			if (items.size() > 0) {
				showContent();
			} else {
				showEmpty();
			}
		}

		@Override
		public void onResponse(com.a.a.c.c error, String msg) {
			if (items.size() == 0) {
				showError();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		startActivity(new Intent(activity, MyDetailActivity.class).putExtra("uid",
				items.get(position).getUid()));
	}

	@Override
	public void onClick(View v) {
	}

	private class GridAdapter extends ObjectListAdapter<Tong> {

		GridAdapter() {
			super(activity, TongGridFragment.this.items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.activity_user_grid_item, null);
			}
			bindUser(activity, convertView, items.get(position));
			return convertView;
		}
	}

	/**
	 * 头像, 会员标记, 名字, 等级和性别图标; 宫格和 TongListActivity 的列表行共用
	 */
	public static void bindUser(Context context, View row, Tong user) {
		ImageLoaderHelper.displayImageNoListener(context,
				(ImageView) row.findViewById(R.id.userImageView), user.getAvatar(),
				R.drawable.default_place_holder_head_color, ImageLoaderHelper.ImageSize.middle);
		// The VIP badge shows for any type above 0; the level label reads LV plus the number, e.g.
		// LV3 for level 3.
		row.findViewById(R.id.iv_item_vip).setVisibility(user.getType() > 0 ? View.VISIBLE : View.GONE);
		((TextView) row.findViewById(R.id.userNameTextView)).setText(user.getUsername());
		((TextView) row.findViewById(R.id.userLevelImageView)).setText("LV" + user.getLevel());
		TextView genderView = (TextView) row.findViewById(R.id.userGenderImageView);
		// Any gender other than 0 or 1 clears the icon, so a reused cell never keeps the previous
		// user's icon.
		if (user.getGender() == 0) {
			genderView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_man, 0, 0, 0);
		} else if (user.getGender() == 1) {
			genderView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_woman, 0, 0, 0);
		} else {
			genderView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}
}
