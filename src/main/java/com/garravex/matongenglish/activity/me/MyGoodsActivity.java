/*
 * Lists the user's goods in a grid filled by a server request, and shows a card dialog when an
 * item is tapped. onCreate builds the adapter, attaches MyGoodsItemClickListener and starts the
 * request, whose result GoodsLoadCallback handles with this activity. The listener calls
 * buildGoodsDialog and keeps the result in transferDialog or normalDialog, so those fields stay
 * package-visible.
 */
package com.garravex.matongenglish.activity.me;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.activity.BaseActivity;
import com.garravex.matongenglish.adapter.GoodsAdapter;
import com.garravex.matongenglish.domain.Goods;
import com.garravex.matongenglish.http.BaseClient.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的物品: 未使用的卡片在前, 使用中的卡片在后.
 */
public class MyGoodsActivity extends BaseActivity {
	MyGoodsAdapter adapter;
	List<Goods> unuseList;
	List<Goods> useList;
	Dialog transferDialog;
	Dialog normalDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mygoods);
		setCenter("我的物品");
		setLeftBtn("");
		setNoDataText("你还没有物品，去商城看看吧");
		adapter = new MyGoodsAdapter(activity);
		GridView grid = (GridView) findViewById(R.id.gridview);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new MyGoodsItemClickListener(this));
		loading();
		RequestParams params = RequestParams.create();
		params.putString("access_token",
				MTApplication.currentUser.getAccess_token());
		client.request(activity, "http://api.example/v2/mobile/getMyGoods",
				params, new GoodsLoadCallback(this));
	}

	/** inUse: 卡片已对 tousername 使用 */
	final Dialog buildGoodsDialog(boolean inUse, Goods goods) {
		Dialog dialog = new Dialog(activity, R.style.Dialog);
		View root = View.inflate(activity, R.layout.dialog_message, null);
		((TextView) root.findViewById(R.id.tv_dialog_title))
				.setText(goods.getUseperoid() + "天辅导卡");
		((TextView) root.findViewById(R.id.tv_dialog_msg))
				.setText(inUse ? "正在对" + goods.getTousername() + "使用中"
						: "到鲜师的个人主页点击“拜师学艺”即可使用");
		// The listener receives this exact dialog, so each built dialog carries its own handler
		// for the yes button.
		root.findViewById(R.id.tv_dialog_yes).setOnClickListener(
				new GoodsDismissClickListener(this, dialog));
		// The dialog is 80% of the screen width, so a 1080 px wide screen gives 864 px, and its
		// height wraps the content.
		dialog.setContentView(root, new LinearLayout.LayoutParams(
				(int) (getResources().getDisplayMetrics().widthPixels * 0.8),
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return dialog;
	}

	@Override
	public void onClick(View v) {
	}

	class MyGoodsAdapter extends GoodsAdapter {

		MyGoodsAdapter(Context context) {
			// Starts with an empty list and null for the third argument; items arrive later
			// through addData.
			super(context, new ArrayList<Goods>(), null);
		}

		/** 空列表解析为 null */
		void addData(List<Goods> list) {
			// A null list is skipped and leaves the grid as it was.
			if (list != null) {
				addItems(list);
			}
		}
	}
}
