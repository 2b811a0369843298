package com.calbevik.common.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.R;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;

public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    private ProgressDialog progressDialog;
    private ATSplashAd splashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(setLayout());
        setView();
        setData();
        setClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CApplication.getInstance().setiInsertAd(new CApplication.IInsertAd() {
            @Override
            public void showInsert() {
                InterstitialAdUtil.getInstance().loadAd(BaseActivity.this, "插屏", new IntersititialAdListener() {
                    @Override
                    public void adLoaded() {
                        InterstitialAdUtil.getInstance().showAd();
                    }

                    @Override
                    public void adClose() {
                    }

                    @Override
                    public void adLoadFail(AdError adError) {
                    }
                });
            }
        });
        //从后台切回前台，展示热启动开屏
        if (CApplication.getInstance().isBackground()) {
            CApplication.getInstance().setBackground(false);
            if (CApplication.getInstance().isShowAd(getPlacementName())) {
                showSplashAd();
            }
        }
    }

    private void showSplashAd() {
        final FrameLayout container = new FrameLayout(this);
        addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        splashAd = new ATSplashAd(this, CApplication.getInstance().getPlacementId(getPlacementName()), new ATSplashAdListener() {
            @Override
            public void onAdLoaded() {
                splashAd.show(BaseActivity.this, container);
            }

            @Override
            public void onNoAdError(AdError adError) {
                ((ViewGroup) container.getParent()).removeView(container);
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo) {
                ((ViewGroup) container.getParent()).removeView(container);
            }
        });
        splashAd.loadAd();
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
        dismiss();
        progressDialog = ProgressDialog.show(this, title, message, true, false);
    }

    protected void dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
