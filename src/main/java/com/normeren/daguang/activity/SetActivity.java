package com.normeren.daguang.activity;

import android.view.View;

import com.calbevik.common.base.BaseActivity;
import com.normeren.daguang.R;

public class SetActivity extends BaseActivity {

    @Override
    protected void setView() {
        setBack();
        setTitle("设置");
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setClick() {
        fvbi(R.id.tv_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toClass(FeedbackActivity.class);
            }
        });
        fvbi(R.id.tv_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toClass(AboutActivity.class);
            }
        });
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_set;
    }
}
