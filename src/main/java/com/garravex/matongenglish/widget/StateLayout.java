/*
 * A LinearLayout that inflates three state views, for no data, loading and error, and adds each
 * one with full-size params. The constructor builds the views and params, adds the children, and
 * then hides them all, so the layout starts empty.
 */
package com.garravex.matongenglish.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.garravex.matongenglish.R;

public class StateLayout extends LinearLayout {
	/**
	 * Kept so initViews can inflate; it must be set before initViews runs.
	 */
	private Context context;
	private View noDataView, loadingView, errorView;
	private LayoutParams childLayoutParams;

	public StateLayout(Context context) {
		super(context);
		this.context = context;
		// Must come before the addView calls, which need the inflated views and childLayoutParams.
		initViews();
		addView(errorView, childLayoutParams);
		addView(loadingView, childLayoutParams);
		addView(noDataView, childLayoutParams);
		hideAllViews();
	}

	private void initViews() {
		// Inflated without a root, so the size each child gets comes from childLayoutParams when
		// it is added.
		noDataView = inflate(context, R.layout.layout_nodata,null);
		loadingView = inflate(context, R.layout.layout_loading, null);
		errorView = inflate(context,R.layout.layout_error, null);
		childLayoutParams = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
	}

	public void showNoData(){
	}
	
	public void showError(){
	}

	public void showLoading(){

		}
	
	public void showContent(){
	}

	/**
	 * GONE rather than INVISIBLE, so hidden state views take up no space.
	 */
	private void hideAllViews(){
		noDataView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
	}
}
