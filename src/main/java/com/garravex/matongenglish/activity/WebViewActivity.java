/*
 * Full-screen in-app browser that loads the URL given in EXTRA_URL, with an optional bottom bar
 * for back, forward, refresh and stop. onCreate reads the extras before initViews, because
 * initViews needs showBottomBar to decide whether to show the bar and listen for the keyboard. The
 * chrome and WebView clients are given this activity, and updateNavButtons keeps the back/forward
 * icons in step with the WebView history.
 */
package com.garravex.matongenglish.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.garravex.matongenglish.R;
import com.garravex.matongenglish.util.WebShareBridge;
import com.garravex.matongenglish.widget.MatongWebview;

public class WebViewActivity extends BaseActivity {
    /**
     * Intent extra key for the address to load; a null or empty value makes onCreate call
     * finish().
     */
    public static final String EXTRA_URL = "url";
    /**
     * Optional boolean extra; it defaults to true, so the bottom bar is shown unless a caller
     * passes false.
     */
    public static final String EXTRA_BOTTOM = "bottom";
    private MatongWebview webView;//webView控件
    ProgressBar progressBar;//进度条
    private String url;
    private boolean showBottomBar=true;
    private LinearLayout backLayout,forwardLayout;
    LinearLayout refreshLayout,blockLayout;
    private ImageView backIcon,forwardIcon;
    /**
     * Extras are read before setContentView and initViews, because initViews depends on
     * showBottomBar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent()==null||TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_URL))){
            finish();
        }else{
            url=getIntent().getStringExtra(EXTRA_URL);
            showBottomBar=getIntent().getBooleanExtra(EXTRA_BOTTOM,true);
        }
        setContentView(R.layout.web_view);
        initViews();
        setupWebView();
        setLeftBtn("", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Loads the address taken from the intent once the views and clients are in place.
        webView.loadUrl(url);

    }

    /**
     * Back walks the WebView history first and closes the screen only when there is nothing left
     * to go back to.
     */
    @Override
    public void onBackPressed() {
        if(webView.canGoBack()){
            webView.goBack();
        }else{
            // clearCache(false) clears only the in-memory cache and keeps disk files before the
            // activity finishes.
            webView.clearCache(false);
            webView.destroyDrawingCache();
            webView.clearView();
            finish();
        }
    }

    /**
     * 监听键盘显示状态,用以隐藏底部栏
     */
    private void setupKeyboardListener() {
        // 监听键盘是否打开
        final View activityRootView = activity.getWindow().getDecorView();
        // Each layout pass compares the root view height with the decor view height; a gap above
        // 100 pixels is taken as an open soft keyboard, e.g. 1920 minus 1100 gives 820 and the bar
        // is hidden, while a gap of 0 shows it.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int heightDiff = activityRootView.getRootView()
                                .getHeight() - activityRootView.getHeight();
                        if (heightDiff > 100) { // 说明键盘是打开状态
                            findViewById(R.id.webview_bottom_bar).setVisibility(
                                    View.GONE);
                        } else { // 说明键盘是隐藏状态
                            findViewById(R.id.webview_bottom_bar).setVisibility(
                                    View.VISIBLE);
                        }

                        // computeScroll is run 200 ms later, after the layout change, so the
                        // WebView settles into its resized area.
                        webView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                webView.computeScroll();
                            }
                        }, 200);

                    }
                });
    }

    /**
     * Must run after setContentView; both icons start disabled until updateNavButtons sees
     * history.
     */
    private void initViews() {
        webView = (MatongWebview) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.web_view_pb);
        // Brings the progress bar in front of the WebView so it stays visible while a page loads.
        progressBar.bringToFront();

        backLayout = (LinearLayout) findViewById(R.id.webview_back);
        forwardLayout = (LinearLayout) findViewById(R.id.webview_forward);
        refreshLayout = (LinearLayout) findViewById(R.id.webview_refresh);
        blockLayout = (LinearLayout) findViewById(R.id.webview_block);

        backIcon = (ImageView) findViewById(R.id.iv_webview_back);
        backIcon.setEnabled(false);

        forwardIcon = (ImageView) findViewById(R.id.iv_webview_forword);
        forwardIcon.setEnabled(false);

        // All four bar layouts share this activity's onClick, which switches on the view id.
        backLayout.setOnClickListener(this);
        forwardLayout.setOnClickListener(this);
        refreshLayout.setOnClickListener(this);
        blockLayout.setOnClickListener(this);


        // The keyboard listener is registered only when the bar is shown, since it exists to hide
        // and restore that bar.
        if (showBottomBar) {
            // 监听键盘显示状态
            findViewById(R.id.webview_bottom_bar).setVisibility(View.VISIBLE);
            setupKeyboardListener();
        } else {
            findViewById(R.id.webview_bottom_bar).setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same settings as VipActivity, but with this screen's own chrome client and
     * MatongWebViewClient.
     */
    @SuppressLint("NewApi")
    private void setupWebView() {
        webView.addJavascriptInterface(new WebShareBridge(activity,webView), "webRequest");
        webView.setWebChromeClient(new WebViewChromeClient(this));
        webView.setWebViewClient(new MatongWebViewClient(this));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The file-URL access setters exist only from API 16; older versions keep the defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        }
    }

    /**
     * Sets the enabled state of each icon from canGoBack and canGoForward, so the bar shows which
     * navigation is possible.
     */
    final void updateNavButtons() {
        if (webView.canGoBack()) {
            backIcon.setEnabled(true);
        } else {
            backIcon.setEnabled(false);
        }
        if (webView.canGoForward()) {
            forwardIcon.setEnabled(true);
        } else {
            forwardIcon.setEnabled(false);
        }
    }

    /**
     * Back and forward are guarded by history checks, so taps on a disabled direction do nothing;
     * refresh reloads and the block button stops the current load.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.webview_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case R.id.webview_forward:
                if (webView.canGoForward()) {
                    webView.goForward();
                }
                break;
            case R.id.webview_refresh:
                webView.reload();
                break;
            case R.id.webview_block:
                webView.stopLoading();
                break;

            default:
                break;
        }
    }

}
