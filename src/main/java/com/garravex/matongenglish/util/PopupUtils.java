/*
 * Builds popups anchored to the bottom of the screen over a dimmed overlay. One is a menu of up to
 * three rows plus an optional title and delete row; the other is a two-choice gender picker. Each
 * call adds a new translucent FrameLayout to the activity window, inflates a layout, wires one
 * small listener per row, and shows the popup at the bottom of the decor view. Each row listener
 * forwards the choice to PopupCallback and dismisses the window. The dismiss listener takes the
 * overlay out of the window again, so overlays do not pile up across calls, and the PopupWindow is
 * returned so the caller can dismiss it too.
 */
package com.garravex.matongenglish.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garravex.matongenglish.R;

public class PopupUtils {

	/**
	 * 底部弹出对话框点击事件回调接口.
	 */
	public interface PopupCallback {
		/**
		 * 删除按钮.
		 */
		public void onDelete();

		/**
		 * 子项目点击.
		 * 
		 * @param position
		 *            0开始.
		 */
		public void onItemSelected(int position);

		/**
		 * 取消按钮.
		 */
		public void onCancel();

	}

	/**
	 * 弹出底部对话框，显示3个垂直布局菜单及1个取消按钮.<br>
	 * 如果items传入少于3个，则从上到下删除第3和/或第2项.如果items缺省，所有菜单项均不显示.
	 * 
	 * @param callback
	 *            回调接口.
	 * @param title
	 *            标题.
	 * @param deleteStr
	 *            删除按钮名称.
	 * @param items
	 *            1-3个菜单项名称.
	 */
	public static PopupWindow showOptionsPopup(Activity activity, PopupCallback callback, String title, String deleteStr, String... items) {
		// 半透明层遮盖正文区域。
		final FrameLayout overlay_settings = new FrameLayout(activity);
		overlay_settings.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		// The ARGB colour has alpha 0x7f (127 of 255), which gives roughly half-transparent black
		// to dim the content beneath the popup.
		overlay_settings.setBackgroundColor(Color.parseColor("#7f000000"));
		overlay_settings.setVisibility(View.VISIBLE);
		// The overlay is attached to the window on every call and removed from it on dismiss.
		activity.getWindow().addContentView(overlay_settings, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		final PopupWindow optionsPop = new PopupWindow(activity);

		View view = LayoutInflater.from(activity).inflate(R.layout.layout_poplist, null);

		View v_pop_divider1 = view.findViewById(R.id.v_pop_divider1);
		View v_pop_divider2 = view.findViewById(R.id.v_pop_divider2);
		View v_pop_divider3 = view.findViewById(R.id.v_pop_divider3);
		TextView tv_pop_title = (TextView) view.findViewById(R.id.tv_pop_title);
		TextView tv_pop_item1 = (TextView) view.findViewById(R.id.tv_pop_item1);
		TextView tv_pop_item2 = (TextView) view.findViewById(R.id.tv_pop_item2);
		TextView tv_pop_item3 = (TextView) view.findViewById(R.id.tv_pop_item3);
		TextView tv_pop_delete = (TextView) view.findViewById(R.id.tv_pop_delete);
		TextView tv_pop_cancel = (TextView) view.findViewById(R.id.tv_pop_cancel);

		// An empty or null title hides both the title text and the first divider.
		if (TextUtils.isEmpty(title)) {
			tv_pop_title.setVisibility(View.GONE);
			v_pop_divider1.setVisibility(View.GONE);
		} else {
			tv_pop_title.setText(title);
		}
		
		// A null deleteStr hides the delete row. An empty string keeps the row with the text from
		// the layout, and any other value replaces that text.
		if (deleteStr == null) {
			tv_pop_delete.setVisibility(View.GONE);
		} else if (deleteStr.length()>0) {
			tv_pop_delete.setText(deleteStr);
		}

		// Rows are removed from the bottom up. With 0 items all three rows and their dividers are
		// hidden; 1 item hides rows 2 and 3; 2 items hide row 3; 3 or more fill all three rows,
		// and items past the third are ignored.
		if (items == null || items.length == 0) {
			v_pop_divider1.setVisibility(View.GONE);
			tv_pop_item1.setVisibility(View.GONE);
			v_pop_divider2.setVisibility(View.GONE);
			tv_pop_item2.setVisibility(View.GONE);
			v_pop_divider3.setVisibility(View.GONE);
			tv_pop_item3.setVisibility(View.GONE);
		} else if (items.length == 1) {
			v_pop_divider2.setVisibility(View.GONE);
			tv_pop_item2.setVisibility(View.GONE);
			v_pop_divider3.setVisibility(View.GONE);
			tv_pop_item3.setVisibility(View.GONE);
			tv_pop_item1.setText(items[0]);
		} else if (items.length == 2) {
			v_pop_divider3.setVisibility(View.GONE);
			tv_pop_item3.setVisibility(View.GONE);
			tv_pop_item1.setText(items[0]);
			tv_pop_item2.setText(items[1]);
		} else {
			tv_pop_item1.setText(items[0]);
			tv_pop_item2.setText(items[1]);
			tv_pop_item3.setText(items[2]);
		}

		// Hidden rows still get listeners. Each listener reports its fixed position 0, 1 or 2, not
		// anything read from items.
		tv_pop_item1.setOnClickListener(new PopupItem1Listener(callback, optionsPop));

		tv_pop_item2.setOnClickListener(new PopupItem2Listener(callback, optionsPop));

		tv_pop_item3.setOnClickListener(new PopupItem3Listener(callback, optionsPop));

		tv_pop_delete.setOnClickListener(new PopupDeleteListener(callback, optionsPop));

		tv_pop_cancel.setOnClickListener(new PopupCancelListener(callback, optionsPop));

		// The popup is full width, with its height fitted to the visible rows.
		optionsPop.setWidth(FrameLayout.LayoutParams.FILL_PARENT);
		optionsPop.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
		// PopupWindow needs a background drawable, even an empty one, for outside touches and the
		// back key to dismiss it on older platform releases.
		BitmapDrawable dw = new BitmapDrawable();
		optionsPop.setBackgroundDrawable(dw);
		optionsPop.setContentView(view);
		// 设置弹出窗体可点击
		optionsPop.setFocusable(true);
		optionsPop.setTouchable(true);
		optionsPop.setOutsideTouchable(true);
		optionsPop.update();
		optionsPop.setAnimationStyle(R.style.popwin_anim_style);
		// A failure to show is logged and hides the overlay, and the window is still returned to the
		// caller.
		try {
			// Gravity.BOTTOM with zero offsets places the popup at the bottom edge of the decor
			// view, above the overlay.
			optionsPop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		} catch (Throwable e) {
			e.printStackTrace();
			overlay_settings.setVisibility(View.GONE);
		}

		// Removes the overlay however the popup closes: a row tap, cancel, an outside touch or the
		// back key.
		optionsPop.setOnDismissListener(new PopupDismissListener(overlay_settings));

		return optionsPop;
	}

	/**
	 * 显示性别弹出对话框.
	 * 
	 * @param callback
	 *            回调接口.
	 */
	public static PopupWindow showGenderPopup(Activity activity, PopupCallback callback) {
		// 半透明层遮盖正文区域。
		final FrameLayout overlay_settings = new FrameLayout(activity);
		overlay_settings.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		overlay_settings.setBackgroundColor(Color.parseColor("#7f000000"));
		overlay_settings.setVisibility(View.VISIBLE);
		// Unlike the share popup in ShareHelper, a new overlay is added here on every call and is
		// removed by GenderDismissListener.
		activity.getWindow().addContentView(overlay_settings, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		final PopupWindow genderPop = new PopupWindow(activity);

		// Only the male and female rows are wired: male reports position 0 and female position 1
		// through onItemSelected. onDelete and onCancel are not called by either listener of this
		// popup.
		View view = LayoutInflater.from(activity).inflate(R.layout.layout_poplist_gender, null);

		TextView tv_pop_gender_male = (TextView) view.findViewById(R.id.tv_pop_gender_male);
		TextView tv_pop_gender_female = (TextView) view.findViewById(R.id.tv_pop_gender_female);

		tv_pop_gender_male.setOnClickListener(new GenderMaleListener(callback, genderPop));

		tv_pop_gender_female.setOnClickListener(new GenderFemaleListener(callback, genderPop));

		genderPop.setWidth(FrameLayout.LayoutParams.FILL_PARENT);
		genderPop.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
		BitmapDrawable dw = new BitmapDrawable();
		genderPop.setBackgroundDrawable(dw);
		genderPop.setContentView(view);
		// 设置弹出窗体可点击
		genderPop.setFocusable(true);
		genderPop.setTouchable(true);
		genderPop.setOutsideTouchable(true);
		genderPop.update();
		genderPop.setAnimationStyle(R.style.popwin_anim_style);
		try {
			genderPop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		} catch (Throwable e) {
			e.printStackTrace();
			overlay_settings.setVisibility(View.GONE);
		}

		// Removes the overlay again when the popup closes, whether by a tap, an outside touch or the
		// back key.
		genderPop.setOnDismissListener(new GenderDismissListener(overlay_settings));

		return genderPop;
	}

	
}
