package com.valnolix.ads.core.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 落地页的WebView
 */
public class ValnoLixWebview extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public ValnoLixWebview(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
    }
}
