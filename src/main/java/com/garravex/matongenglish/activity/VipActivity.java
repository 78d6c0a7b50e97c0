/*
 * Membership page that shows the user's VIP state in native views and the membership details in a
 * WebView. onCreate only builds and configures the views; refreshVipState fills them in on every
 * onResume, so the page updates after a return from BuyVipActivity. Links tapped in the page can
 * be routed through handleUrl, which picks, by URL prefix, whether to open another app, this app's
 * WebViewActivity or the same WebView.
 */
package com.garravex.matongenglish.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.activity.me.BuyVipActivity;
import com.garravex.matongenglish.util.Logger;
import com.garravex.matongenglish.util.WebShareBridge;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * vip会员管理页面
 */
public class VipActivity extends BaseActivity {
    private Button vipButton;
    private TextView vipExpireText;
    /**
     * Initialised to false and not read anywhere in this class.
     */
    private boolean loaded=false;
    private WebView webView;//webView控件
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        setCenter("会员服务");
        setLeftBtn("");
        webView=(WebView)findViewById(R.id.webview);
        setupWebView();
        vipButton=(Button)findViewById(R.id.btn_vip);
        vipExpireText=(TextView)findViewById(R.id.tv_vip);
    }

    /**
     * Reads MTApplication.currentUser, so it expects a signed-in user whenever the activity
     * resumes.
     */
    public void refreshVipState(){
        // A member needs both a positive type and a positive expiry; otherwise the buy prompt and
        // a placeholder date are shown.
        if(MTApplication.currentUser.getType()>0&&MTApplication.currentUser.getVip_exp()>0){
            vipButton.setText("续费会员");
            SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
            // vip_exp is in seconds; multiplying by the long literal 1000l yields milliseconds in
            // long arithmetic, which Date expects.
            String vipDate=dateFormat.format(new Date(MTApplication.currentUser.getVip_exp()*1000l));
            vipExpireText.setText(vipDate);
        }else{
            vipButton.setText("成为会员，享受更多特权服务");
            vipButton.setBackgroundResource(R.drawable.btn_green_vip_shape);
            vipExpireText.setText("未开始呢");
        }
        // Drops the WebView back/forward list before loading the page again, so Back does not
        // return to pages from an earlier visit.
        webView.clearHistory();
        String url="https://api.app.example/static/mobile/vip/";
        if(MTApplication.currentUser!=null){
            // The access token goes in the query string; the log line below masks everything after
            // "access_token=" up to the next '&'.
            url+="?access_token="+MTApplication.currentUser.getAccess_token();
        }
        // 日志中不输出access_token
        Logger.verbose(TAG,url.replaceAll("access_token=[^&]*", "access_token=***"));
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than in onCreate picks up a purchase made in BuyVipActivity when
        // the user returns.
        refreshVipState();
    }




    public void buyVip(View view){
        startActivity(new Intent(this,BuyVipActivity.class));
    }

    /**
     * Decides how a URL from the page is opened; failures in starting an activity are caught and
     * printed, so a bad link never crashes the page.
     */
    final void handleUrl(WebView view, String url){
        Logger.verbose(TAG, "shouldOverrideUrlLoading   "+url);
        // The 7-character "matong:" prefix is stripped and the rest is opened with ACTION_VIEW,
        // e.g. "matong:foo" opens "foo".
        if (url.startsWith("matong:")) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri u = Uri.parse(url.substring(7,url.length()));
                intent.setData(u);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(url.startsWith("external:")){
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri u = Uri.parse(url.substring(9, url.length()));
                intent.setData(u);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(url.startsWith("internal:")){
            try {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra(WebViewActivity.EXTRA_URL, url.substring(9, url.length()));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (!(url.startsWith("http:")||url.startsWith("https:"))||url.endsWith(".apk")){
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            // Plain http/https pages stay in this WebView.
            view.loadUrl(url);
        }
    }


    @SuppressLint("NewApi")
    private void setupWebView() {
        // Exposes WebShareBridge to page scripts under the name "webRequest"; this works only
        // because JavaScript is enabled below.
        webView.addJavascriptInterface(new WebShareBridge(activity,webView), "webRequest");
        webView.setWebChromeClient(new VipChromeClient(this));
        webView.setWebViewClient(new VipWebViewClient(this));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The file-URL access setters exist only from API 16, so older devices keep the platform
        // defaults.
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
        // Hides the on-screen zoom buttons from API 11 while pinch zoom stays on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        }
    }

}
