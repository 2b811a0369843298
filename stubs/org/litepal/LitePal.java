// Stand-in for LitePal (org.litepal:core), which no registry here serves: only the call the app makes.
package org.litepal;

import android.content.Context;

public class LitePal {

    private static Context context;

    /**
     * 保存传入 Context 的应用 Context（getApplicationContext），不打开数据库
     */
    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
    }
}
