package com.valnolix.ads.core.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 把落地页的标题和加载进度交给页面
 */
public class ValnoLixChromeClient extends WebChromeClient {

    public interface ChromeClientCallback {
        void setTitle(String title);

        void setWebViewProgress(int newProgress, boolean progressBegin, boolean progressEnd);
    }

    private final ChromeClientCallback callback;

    public ValnoLixChromeClient(ChromeClientCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        callback.setTitle(title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        callback.setWebViewProgress(newProgress, newProgress < 100, newProgress == 100);
    }
}
