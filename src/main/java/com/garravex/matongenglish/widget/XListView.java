/*
 * ListView with a pull-to-refresh header and a load-more footer. Dragging down at the top grows
 * the header. Letting go past 60 dp sets refreshing and calls onRefresh; otherwise the header
 * collapses. Load-more starts when the footer is tapped or scrolling stops with the last row in
 * view, but only when it is enabled and nothing else is running. The owner ends each operation
 * with stopRefresh or stopLoadMore, which reset the hint texts.
 */
package com.garravex.matongenglish.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garravex.matongenglish.R;

/**
 * 下拉刷新、上拉(或点击底部)加载更多的ListView
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface XListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private XListViewListener listener;
	private View headerContent;
	private TextView headerHint;
	private TextView headerTime;
	private View headerProgress;
	private View footer;
	private View footerContent;
	private TextView footerHint;
	private View footerProgress;
	private final int headerHeight;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable;
	private boolean refreshing;
	private boolean loadingMore;
	private float lastY = -1;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 60 dp in pixels: both the pull distance that triggers a refresh and the height the
		// header keeps while refreshing.
		headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		LayoutInflater inflater = LayoutInflater.from(context);

		// The header content starts at height 0 inside this bottom-aligned wrapper, so it stays
		// hidden until a pull sets its height.
		LinearLayout header = new LinearLayout(context);
		header.setGravity(Gravity.BOTTOM);
		headerContent = inflater.inflate(R.layout.xlistview_header, null);
		header.addView(headerContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		headerHint = (TextView) headerContent.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) headerContent.findViewById(R.id.xlistview_header_time);
		headerProgress = headerContent.findViewById(R.id.xlistview_header_progressbar);
		// Added as not selectable, so the header does not act as a clickable row.
		addHeaderView(header, null, false);

		footer = inflater.inflate(R.layout.xlistview_footer, null);
		footerContent = footer.findViewById(R.id.xlistview_footer_content);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		footerProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
		// Hidden until setPullLoadEnable(true).
		footerContent.setVisibility(View.GONE);
		footerContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// Calls super directly to register the list as its own scroll listener, which drives the
		// automatic load-more.
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部只加一次,保证在所有数据之后
		if (getFooterViewsCount() == 0) {
			addFooterView(footer, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		// The footer content, and with it the tap target, is shown only while loading more is
		// enabled.
		footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			headerProgress.setVisibility(View.INVISIBLE);
			headerHint.setText(R.string.xlistview_header_hint_normal);
			// Collapses the header fully once the refresh ends.
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (loadingMore) {
			loadingMore = false;
			footerProgress.setVisibility(View.GONE);
			footerHint.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	private void startLoadMore() {
		// One operation at a time: no load-more while a refresh or another load is running, and
		// none without a listener.
		if (pullLoadEnable && !loadingMore && !refreshing && listener != null) {
			loadingMore = true;
			footerProgress.setVisibility(View.VISIBLE);
			footerHint.setText(R.string.xlistview_header_hint_loading);
			listener.onLoadMore();
		}
	}

	private int getHeaderHeight() {
		return headerContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
		// Clamped at 0 so an upward drag cannot give a negative height.
		lp.height = Math.max(0, height);
		headerContent.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// -1 marks that no position is tracked, for example when the gesture's down went
		// elsewhere; the first event then becomes the reference, so dy starts at 0.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Takes the move when the list is at the top and the user is pulling down or the
			// header is already open, which also lets an upward drag shrink an open header.
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || dy > 0)) {
				// 阻尼: 手指移动的距离大于头部拉开的距离
				setHeaderHeight(getHeaderHeight() + (int) (dy / 1.8f));
				// A 90 px finger move grows the header by 90 / 1.8 = 50 px; the hint reads ready
				// once the height passes headerHeight.
				headerHint.setText(getHeaderHeight() > headerHeight ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
				// Keeps the list pinned at its first row while the header is pulled.
				setSelection(0);
				// Consumed so ListView does not scroll the rows as well.
				return true;
			}
			break;
		default:
			// Every other action, such as up or cancel, ends the drag and clears the tracked
			// position.
			lastY = -1;
			if (!refreshing && getHeaderHeight() > 0) {
				// Without a listener, a pull past the threshold just collapses.
				if (getHeaderHeight() > headerHeight && listener != null) {
					refreshing = true;
					headerProgress.setVisibility(View.VISIBLE);
					headerHint.setText(R.string.xlistview_header_hint_loading);
					// Snaps the header to exactly headerHeight while refreshing.
					setHeaderHeight(headerHeight);
					listener.onRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		// super still runs for downs, releases and moves not taken above, so normal scrolling and
		// clicks work.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滑到底部时自动加载更多
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			// getCount includes the header and the footer, so this fires when scrolling stops with
			// the footer in view.
			startLoadMore();
		}
	}

	/**
	 * Required by OnScrollListener; nothing is done on each scroll frame.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
