/*
 * Routes WebView navigation: http and https links load in the page, and every other scheme is
 * handed to goActivity as an ACTION_VIEW intent. goActivity launches only after
 * setCanUseDpl(true); until then those links are swallowed. Page start, finish and load errors are
 * forwarded to the WebViewClientCallback, which drives the host's progress bar and can supply a
 * referrer package for launched apps.
 */
package com.valnolix.ads.core.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.log.Logger;

import app.adtask.TextUtils2;

/**
 * Holds the context used to start external activities and an optional callback; a null callback
 * only disables progress, error and referrer forwarding.
 */
public class ValnoLixWebViewClient extends WebViewClient {


    private final Context context;
    private final WebViewClientCallback callback;
    /**
     * Gate for goActivity; false by default, so non-web links are consumed without launching
     * anything until it is set.
     */
    private boolean canUseDpl = false;

    public ValnoLixWebViewClient(Context context, WebViewClientCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // 使用将要加载的地址，而不是当前页面的地址
        String url = request.getUrl() == null ? null : request.getUrl().toString();
        if (!TextUtils.isEmpty(url) && Uri.parse(url).getScheme() != null) {
            String scheme = Uri.parse(url).getScheme().toLowerCase();
            if (scheme.equals("http") || scheme.equals("https")) {
                return super.shouldOverrideUrlLoading(view, request);
            }
            String pkg = null;
            if (callback != null) {
                pkg = callback.referPackageName();
            }
            goActivity(context, url, pkg);
            return true;
        }

        return super.shouldOverrideUrlLoading(view, request);
    }

    /**
     * Older string-based overload; it passes no referrer. Unlike the request overload, a URL with
     * no scheme is also sent to goActivity.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        Logger.info("shouldOverrideUrlLoading:" + url);

        String scheme = Uri.parse(url).getScheme();
        if (!TextUtils2.isNullOrEmpty(scheme)) {
            scheme = scheme.toLowerCase();
            if (scheme.equals("http") || scheme.equals("https")) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
        goActivity(context, url, null);
        return true;

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is not an Activity.
     */
    private Intent getIntent(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        return intent;
    }

    public void goActivity(Context context, String url, String referPkg) {
        if (!canUseDpl) {
            return;
        }
        try {
            Intent intent = getIntent(url);
            if (!TextUtils2.isNullOrEmpty(referPkg)) {
                intent.putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://" + referPkg));
            }
            context.startActivity(intent);
            Logger.info("has app deepLink jump success");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info("no app deepLink jump failed");
        }

    }

    /**
     * Reports progressEnd=true so the host hides its progress bar once the page finishes.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.info("onPageFinished:" + url);
        if (callback != null) {
            callback.setWebViewProgress(view.getProgress(), false, true);
        }
    }


    /**
     * Reports progressBegin=true so the host shows the bar at the start of each page load.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        Logger.info("onPageFinished:" + url);
        if (callback != null) {
            callback.setWebViewProgress(view.getProgress(), true, false);
        }


    }

    /**
     * Both network errors and HTTP error responses go to the same callback method, so the host
     * cannot tell them apart.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        Logger.error("onReceivedError==>" + error.toString());
        if (callback != null) {
            callback.onReceivedError(view, request);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        Logger.error("onReceivedHttpError==>" + errorResponse.toString());
        if (callback != null) {
            callback.onReceivedError(view, request);
        }
    }


    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);

    }

    /**
     * Must be called with true before non-web links can open other apps.
     */
    public void setCanUseDpl(boolean canUseDpl) {
        this.canUseDpl = canUseDpl;
    }

    public interface WebViewClientCallback {

        boolean needInterrupt();

        void setWebViewProgress(int newProgress, boolean progressBegin, boolean progressEnd);

        void onReceivedError(WebView view, WebResourceRequest request);

        String referPackageName();
    }
}
