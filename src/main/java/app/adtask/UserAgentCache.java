/*
 * Keeps an encoded copy of the WebView user-agent string in SharedPreferences with the time it was
 * stored, refreshing it at most once per two days. updateUserAgent returns early while the stored
 * copy is non-empty and fresh; otherwise it reads the user agent from a new WebView, falls back to
 * the http.agent system property, and writes the encoded string and then the timestamp.
 * getInstance hands out one shared object.
 */
package app.adtask;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.WebView;

import app.crypto.StoredValueDecoder;

/**
 * UserAgentCache 用于缓存用户代理的单例类，可以更新 UserAgent 信息 并提供获取缓存信息的方法。
 */
public final class UserAgentCache {

    /* 存放 用户代理 */
    public String userAgent;

    /* 单例模式 */
    public static UserAgentCache instance;

    /* 更新用户代理信息 */
    public final void updateUserAgent(Context context) {
        /*
             检查SharedPreferences中是否存在有效的UserAgent值，如果存在且缓存时间未超过两天，则不更新。
         */
        final String storedUserAgent = context.getSharedPreferences("valnolix_sp", Context.MODE_PRIVATE).getString("userAgent_encode", "");
        final long lastCheckTime = context.getSharedPreferences("valnolix_sp", Context.MODE_PRIVATE).getLong("updateUserAgentTime", 0);
        // Two days is 172800000 ms, which still fits in an int. A missing timestamp defaults to 0,
        // so the elapsed time is huge and a refresh runs; on the early return the userAgent field
        // is left as it was.
        if (!TextUtils.isEmpty(storedUserAgent) && (System.currentTimeMillis() - lastCheckTime) < 1000 * 60 * 60 * 24 * 2) {
            return;
        } else {
            try {
                /*
                     通过 WebView 获取用户代理。
                 */
                userAgent = new WebView(context).getSettings().getUserAgentString();
                if (TextUtils2.isNullOrEmpty(userAgent)) {
                    userAgent = System.getProperty("http.agent");
                }
                // 对用户代理进行编码处理
                final String encode = StoredValueDecoder.encode(userAgent);
                // 将编码后的用户代理存入SharedPreferences
                SharedPreferences.Editor editor = context.getSharedPreferences("valnolix_sp", Context.MODE_PRIVATE).edit();
                editor.putString("userAgent_encode", encode);
                editor.commit();

                // 存入当前时间戳，表示最近一次成功更新用户代理的时间
                final long updateTime = System.currentTimeMillis();
                // Written after the string, so an exception before this point keeps the old time
                // and the next call refreshes again.
                SharedPreferences.Editor timeEditor = context.getSharedPreferences("valnolix_sp", Context.MODE_PRIVATE).edit();
                timeEditor.putLong("updateUserAgentTime", updateTime);
                timeEditor.commit();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lazily creates the shared cache with double-checked locking on the class.
     */
    public static UserAgentCache getInstance() {
        if (instance == null) {
            synchronized (UserAgentCache.class) {
                if (instance == null) {
                    instance = new UserAgentCache();
                }
            }
        }

        return instance;
    }
}
