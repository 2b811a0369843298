/*
 * Shows the About screen with a back button and a title, and fills one text view with the app's
 * version name plus a fixed registration string.
 */
package com.normeren.daguang.activity;

import android.widget.TextView;

import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.util.PackageUtils;
import com.normeren.daguang.R;

public class AboutActivity extends BaseActivity {

    private TextView tvVersionName;

    @Override
    protected void setView() {
        setBack();
        setTitle("关于我们");
        tvVersionName = fvbi(R.id.tv_app_viersion_name);

    }

    @Override
    protected void setData() {
        // The label is built as "版本号：V" plus the version name read from the package. For example,
        // version 1.2.0 gives 版本号：V1.2.0, followed by the registration text.
        tvVersionName.setText("版本号：V" + PackageUtils.getVersionName(mContext) + "  辽ICP备2024032830号-9A");
    }

    @Override
    protected void setClick() {

    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_about;
    }


}
