package com.calbevik.common.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calbevik.common.R;

public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(setLayout());
        setView();
        setData();
        setClick();
    }

    protected abstract int setLayout();

    protected abstract void setView();

    protected abstract void setData();

    protected abstract void setClick();

    /**
     * 热启动开屏广告的名称
     */
    protected abstract String getPlacementName();

    protected <T extends View> T fvbi(int id) {
        return findViewById(id);
    }

    protected void toClass(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }

    /**
     * 标题栏返回
     */
    protected void setBack() {
        fvbi(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 标题栏标题
     */
    protected void setTitle(String title) {
        TextView tvTitle = fvbi(R.id.tv_title);
        tvTitle.setText(title);
    }

    /**
     * 标题栏背景色
     */
    protected void setTitleBg(int color) {
        fvbi(R.id.ll_title_bg).setBackgroundColor(color);
    }

    protected void showDialog(String title, String message) {
        dissmiss();
        progressDialog = ProgressDialog.show(this, title, message, true, false);
    }

    protected void dissmiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
