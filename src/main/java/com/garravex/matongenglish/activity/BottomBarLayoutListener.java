/*
 * Shows the web view's bottom bar only while the visible window frame is tall relative to the
 * target view, which treats a smaller visible area as the soft keyboard being open. The check runs
 * on every global layout pass.
 */
package com.garravex.matongenglish.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.garravex.matongenglish.R;
import com.garravex.matongenglish.util.Logger;

class BottomBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final WebViewActivity activity;
	private final View targetView;

	BottomBarLayoutListener(WebViewActivity activity, View targetView) {
		this.activity = activity;
		this.targetView = targetView;
	}

	@Override
	public void onGlobalLayout() {
		Rect r = new Rect();

		// r will be populated with the coordinates of your view that area
		// still visible.
		targetView.getWindowVisibleDisplayFrame(r);

		// Visible height divided by view height decides the bar. Frame 1700 over view 1800 gives
		// 0.94, so the bar shows; frame 900 over view 1800 gives 0.5, so it is hidden.
		final int heightDiff = r.bottom - r.top;
		int hight = targetView.getHeight();

		Logger.verbose(activity.TAG, "displayHight "
				+ heightDiff + "  hight " + hight + "   " + (double) heightDiff
				/ (double) hight);
		// 软键盘未弹出时显示底部栏
		if (((double) heightDiff / (double) hight) > 0.8) {
			activity.findViewById(R.id.webview_bottom_bar).setVisibility(
					View.VISIBLE);
		} else {
			activity.findViewById(R.id.webview_bottom_bar).setVisibility(
					View.GONE);
		}
	}
}
