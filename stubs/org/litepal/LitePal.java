// Stand-in for LitePal (org.litepal:core), which no registry here serves: only the call the app makes.
package org.litepal;

import android.content.Context;

public class LitePal {

    private static Context context;

    /**
     * 保存应用的 Context，数据库在首次使用时才打开
     */
    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
    }
}
