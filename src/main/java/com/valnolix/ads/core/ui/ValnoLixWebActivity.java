/*
 * Hosts an ad landing page in a WebView inside ValnoLixLandingPageView. onCreate reads the URL, ad
 * type, slot id and referrer package from the launch intent, then builds the browser and wires the
 * title-bar and content buttons. It acts as the callback for both web clients: it drives the
 * progress bar, sets the title and supplies the referrer package used for external links. Back
 * steps through WebView history; close buttons and empty history end in finishCurrentActivity,
 * which tears the WebView down before finishing.
 */
package com.valnolix.ads.core.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.adtask.StatusBarUtil;
import app.adtask.DeviceInfo;

public class ValnoLixWebActivity extends Activity implements View.OnClickListener, ValnoLixChromeClient.ChromeClientCallback, ValnoLixWebViewClient.WebViewClientCallback {

    private FrameLayout container;
    private ValnoLixWebview webView;
    private ProgressBar progressBar;
    private String webUrl;//链接地址
    private String replacePkg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置布局
        setContentView(new ValnoLixLandingPageView(this));

        if (DeviceInfo.getSdkVersion() >= 21) {
            fullScreenOrShowStatusBar();
        }

        // 获取数据
        webUrl = getIntent().getStringExtra("webUrl");
        // adType and slotId are only used to tag the WebView; replacePkg is kept for
        // referPackageName.
        String adType = getIntent().getStringExtra("adType");
        String slotId = getIntent().getStringExtra("slotId");
        replacePkg = getIntent().getStringExtra("replacePkg");


        //查询组件
        progressBar = findViewById(ValnoLixLandingPageView.TITLE_BAR_PB_ID);
        // Both lookups must run before initBrowser, which adds the WebView to container and feeds
        // progress into progressBar.
        container = findViewById(ValnoLixLandingPageView.CONTENT_CONTAINER_ID);
        //生成一个WebView
        try {
            // If building the browser throws, the page stays empty but the buttons are still wired
            // so the user can close it.
            initBrowser(adType, slotId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //绑定按钮事件
        findViewById(ValnoLixLandingPageView.TITLE_BAR_BACK_ID).setOnClickListener(this);
        // Both close buttons share this listener; onClick treats every id other than the back
        // button as close.
        findViewById(ValnoLixLandingPageView.CONTENT_CLOSE_ID).setOnClickListener(this);
        findViewById(ValnoLixLandingPageView.TITLE_BAR_CLOSE_ID).setOnClickListener(this);
        StatusBarUtil.setStatusBarDarkMode(this);
    }

    /**
     * Handles the back key directly: it steps back in history if possible, otherwise it tears down
     * and finishes. It returns false either way.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack(); // goBack()表示返回WebView的上一页面
                return false;
            }
            //结束当前Activity
            finishCurrentActivity();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ValnoLixLandingPageView.TITLE_BAR_BACK_ID) {
            onBackPressed();

        } else {
            finishCurrentActivity();
        }
    }


    @Override
    public void onBackPressed() {//返回键
        if (webView != null && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
        } else {
            //结束当前Activity
            finishCurrentActivity();
        }
    }

    /**
     * Pausing the WebView and its timers stops page scripts and media while the activity is in the
     * background; onResume restarts them.
     */
    @Override
    public void onPause() {
        try {
            if (webView != null) {
                webView.onPause();
                webView.pauseTimers();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        try {
            webView.onResume();
            webView.resumeTimers();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    /**
     * 初始化WebView并且设置参数
     */
    private void initBrowser(String type, String sid) {
        // The activity is both the chrome-client and view-client callback. The WebView is added at
        // index 0 so the container's close button stays on top, and it is tagged "type_sid", e.g.
        // "splash_123", before loading webUrl.
        webView = new ValnoLixWebview(this); //声明一个ValnoLixWebview对象
        webView.setWebChromeClient(new ValnoLixChromeClient(this));//WebView的辅助类
        webView.setWebViewClient(new ValnoLixWebViewClient(this, this));
        container.addView(webView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setTag(type + "_" + sid);
        webView.loadUrl(webUrl);//加载
    }

    /**
     * The WebView is detached from the container before destroy(), following the WebView rule that
     * it must be out of the view tree when destroyed. Nulling the field makes the teardown run
     * once and keeps the later back/pause checks from touching a destroyed view.
     */
    private void finishCurrentActivity() {
        try {
            // 释放WebView资源
            try {
                if (webView != null) {
                    container.removeView(webView);
                    webView.getSettings().setJavaScriptEnabled(false);
                    webView.stopLoading();
                    webView.removeAllViews();
                    webView.clearHistory();
                    webView.clearCache(true);
                    webView.freeMemory();
                    webView.destroy();
                    webView = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            container.removeAllViews(); //移除所有
            finish(); //结束界面
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Passed to the view client as the referrer for non-web links; null when the intent had no
     * replacePkg.
     */
    @Override
    public String referPackageName() {
        return replacePkg;
    }


    @Override
    public boolean needInterrupt() {
        return false;
    }

    /**
     * progressBegin shows the bar; progressEnd or a value of 100 hides it. The value is always
     * applied, so a page that ends at 100 hides the bar even if progressEnd is false.
     */
    @Override
    public void setWebViewProgress(int newProgress, boolean progressBegin, boolean progressEnd) {
        if (progressBar != null) {
            if (progressBegin) {
                progressBar.setVisibility(View.VISIBLE);
            }
            if (progressEnd || newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            }
            progressBar.setProgress(newProgress);
        }

    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest) {

    }


    /**
     * Writes the text received through the chrome-client callback into the title bar's TextView.
     */
    @Override
    public void setTitle(String title) {
        TextView titleTV = findViewById(ValnoLixLandingPageView.TITLE_BAR_TITLE_ID);
        titleTV.setText(title);
    }


    public void fullScreenOrShowStatusBar() {
    }
}
