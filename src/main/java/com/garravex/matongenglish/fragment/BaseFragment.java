/*
 * Base for the app's fragments. onCreate builds a root view, either a bare frame or the title bar
 * layout with its content frame, and inflates loading, error and empty views. Subclasses then call
 * setContentView or inflateContentView, which stacks those views and the content in the frame and
 * binds the title bar widgets. The show methods switch which of the four views is visible. A
 * lazily created network error banner is raised on top when needed, and page start and end go to
 * MobclickAgent under the class name.
 */
package com.garravex.matongenglish.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.http.BaseClient;
import com.garravex.matongenglish.util.Logger;

public abstract class BaseFragment extends Fragment implements View.OnClickListener
{
    /**
     * Holds the state views and the content. In the default layout it is R.id.layout_main inside
     * the title bar layout; with customLayout it is the root itself.
     */
    protected FrameLayout contentLayer;
    protected FragmentActivity activity;
    /**
     * Read only in onCreate, so it must be set before then; true gives a bare frame with no title
     * bar, and titleBar stays null.
     */
    protected boolean customLayout;
    protected View rootView;
    protected Button leftButton;
    protected Button rightButton;
    protected TextView centerTitle;
    /**
     * Simple name of the concrete subclass, used as the analytics page name and the log tag.
     */
    protected final String tag = getClass().getSimpleName();
    /**
     * When false, showNetworkError returns without doing anything.
     */
    protected boolean networkCheckEnabled = true;
    protected BaseClient client;
    protected RelativeLayout titleBar;
    /**
     * Read in setContentView; false hides the title bar when one exists.
     */
    protected boolean showTitleBar = true;
    protected View loadingView, emptyView, errorView, contentView;
    private View networkErrorView;
    private int requestCode;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Returns early when no activity is attached; every view then stays null, so
        // setContentView cannot be used.
        if (activity == null)
            return;
        // a custom layout gets a bare frame as root, otherwise the title bar layout is used
        if (customLayout)
        {
            contentLayer = new FrameLayout(activity);
            contentLayer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            rootView = contentLayer;
        }
        else
        {
            rootView = View.inflate(getActivity(), R.layout.titlebar, null);
            titleBar = (RelativeLayout) rootView.findViewById(R.id.layout_title);
            contentLayer = (FrameLayout) rootView.findViewById(R.id.layout_main);
        }
        client = new BaseClient();
        // The three state views are inflated without a parent and are added to contentLayer only
        // in setContentView.
        loadingView = LayoutInflater.from(activity).inflate(R.layout.layout_loading, null);
        errorView = LayoutInflater.from(activity).inflate(R.layout.layout_error, null);
        emptyView = LayoutInflater.from(activity).inflate(R.layout.layout_nodata, null);
    }

    public View inflateContentView(int layoutId)
    {
        return setContentView(View.inflate(getActivity(), layoutId, null));
    }

    public View setContentView(View view)
    {
        // Removing first lets setContentView run again, since adding a view that already has a
        // parent throws IllegalStateException.
        contentLayer.removeView(this.loadingView);
        contentLayer.removeView(this.errorView);
        contentLayer.removeView(this.emptyView);
        // Children added later draw above earlier ones, so the content, added last, sits over the
        // state views.
        contentLayer.addView(this.loadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayer.addView(this.errorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (this.emptyView != null)
            contentLayer.addView(this.emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // All state views start hidden, leaving only the content visible.
        this.loadingView.setVisibility(View.GONE);
        this.errorView.setVisibility(View.GONE);
        if (this.emptyView != null)
            this.emptyView.setVisibility(View.GONE);
        if (!showTitleBar && titleBar != null)
            titleBar.setVisibility(View.GONE);
        contentView = view;
        contentLayer.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Bound after the content is added, so with a custom layout the title ids can still be
        // found inside the content view; otherwise the fields stay null.
        bindTitleViews();
        // Posted to the current thread's Handler, so NetworkCheckRunnable runs after this call returns
        // rather than inside it.
        new Handler().post(new NetworkCheckRunnable(this));
        // Returns the root that wraps title bar and frame, not the given content view.
        return rootView;
    }

    private void bindTitleViews()
    {
        centerTitle = (TextView) rootView.findViewById(R.id.tv_title_center);
        leftButton = (Button) rootView.findViewById(R.id.btn_title_left);
        rightButton = (Button) rootView.findViewById(R.id.btn_title_right);
    }

    /**
     * Each of the four show methods hides the other three views and shows one; the null checks let
     * them run before setContentView.
     */
    protected void showLoading()
    {
        if (contentView != null)
        {
            contentView.setVisibility(View.GONE);
        }
        if (errorView != null)
            errorView.setVisibility(View.GONE);
        if (emptyView != null)
            emptyView.setVisibility(View.GONE);
        if (loadingView != null)
            loadingView.setVisibility(View.VISIBLE);
    }

    protected void showEmpty()
    {
        if (contentView != null)
            contentView.setVisibility(View.GONE);
        if (errorView != null)
            errorView.setVisibility(View.GONE);
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
        if (emptyView != null)
            emptyView.setVisibility(View.VISIBLE);
    }

    protected void showError()
    {
        if (contentView != null)
            contentView.setVisibility(View.GONE);
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
        if (emptyView != null)
            emptyView.setVisibility(View.GONE);
        if (errorView != null)
            errorView.setVisibility(View.VISIBLE);
    }

    /**
     * The only public one of the four state switches.
     */
    public void showContent()
    {
        if (errorView != null)
            errorView.setVisibility(View.GONE);
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
        if (emptyView != null)
            emptyView.setVisibility(View.GONE);
        if (contentView != null)
            contentView.setVisibility(View.VISIBLE);
    }

    /**
     * Needs leftButton, which is bound in setContentView; clicks go to a BackClickListener.
     */
    public void setLeftButton(String title)
    {
        this.leftButton.setVisibility(View.VISIBLE);
        this.leftButton.setText(title);
        this.leftButton.setOnClickListener(new BackClickListener(this));
    }

    /**
     * A resId of 0 or less keeps the current drawable, and a null listener falls back to
     * BackButtonListener; for example, a valid icon id with null shows that icon with the default
     * back handling.
     */
    public void setLeftButtonWithListener(String title, int resId, View.OnClickListener listener)
    {
        this.leftButton.setVisibility(View.VISIBLE);
        this.leftButton.setText(title);
        if (resId > 0)
        {
            this.leftButton.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }
        if (listener == null)
        {
            this.leftButton.setOnClickListener(new BackButtonListener(this));
            return;
        }
        this.leftButton.setOnClickListener(listener);
    }

    /**
     * Clicks go to this fragment's onClick; a null or empty title hides the button again right
     * after showing it.
     */
    public void setRightButton(String title)
    {
        this.rightButton.setVisibility(View.VISIBLE);
        this.rightButton.setText(title);
        this.rightButton.setOnClickListener(this);
        if (TextUtils.isEmpty(title))
        {
            this.rightButton.setVisibility(View.GONE);
        }
    }

    /**
     * The four ids are the left, top, right and bottom drawables, where 0 means none.
     */
    public void setRightButtonDrawables(String title, int resId1, int resId2, int resId3, int resId4)
    {
        this.rightButton.setVisibility(View.VISIBLE);
        this.rightButton.setText(title);
        this.rightButton.setCompoundDrawablesWithIntrinsicBounds(resId1, resId2, resId3, resId4);
        this.rightButton.setOnClickListener(this);
    }

    /**
     * Clears the text and puts the single icon on the right.
     */
    public void setRightButtonIcon(int resId)
    {
        this.rightButton.setVisibility(View.VISIBLE);
        this.rightButton.setText("");
        this.rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        this.rightButton.setOnClickListener(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Paired with onPageStart in onResume, so each span in which the fragment is resumed is
        // reported under tag.
        MobclickAgent.onPageEnd(this.tag);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart(this.tag);
    }

    public void setTitle(String title)
    {
        centerTitle.setVisibility(View.VISIBLE);
        centerTitle.setText(title);
    }

    /**
     * The banner is inflated and added on the first call only, then reused; bringToFront raises it
     * above the content, which would otherwise cover it.
     */
    public void showNetworkError()
    {
        if (!this.networkCheckEnabled)
            return;
        if (this.activity == null)
        {
            Logger.verbose(this.tag, "showNetworkError  activity== null");
            return;
        }
        if (this.networkErrorView == null)
        {
            this.networkErrorView = LayoutInflater.from(this.activity).inflate(R.layout.network_error_layout, null);
            // WRAP_CONTENT height keeps it a strip at the top of the frame rather than a full
            // cover.
            this.contentLayer.addView(this.networkErrorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.networkErrorView.setOnClickListener(new HttpHelper(this));
        }
        this.networkErrorView.setVisibility(View.VISIBLE);
        this.networkErrorView.bringToFront();
    }

    /**
     * True only when an active network exists and reports itself available; it uses activity,
     * which onCreate sets.
     */
    boolean isNetworkConnected()
    {
        ConnectivityManager manager = (ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null)
            return info.isAvailable();
        return false;
    }

    /**
     * Does nothing if the banner was never shown.
     */
    public void hideNetworkError()
    {
        if (this.networkErrorView != null)
        {
            this.networkErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the empty-state image and shows only the text; emptyView comes from onCreate, so that
     * must have run first.
     */
    public void showEmptyMessage(String message)
    {
        emptyView.findViewById(R.id.img_nodata).setVisibility(View.GONE);
        TextView textView = (TextView) emptyView.findViewById(R.id.tv_nodata);
        textView.setText(message);
    }

    /**
     * Sets the empty-state image, but does not make it visible again after showEmptyMessage has
     * hidden it.
     */
    public void setEmptyImage(int resId)
    {
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.img_nodata);
        imageView.setImageResource(resId);
    }
}
