package com.calbevik.common.ad.util;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.calbevik.common.CApplication;

/**
 * 横幅广告
 */
public class BannerAdUtil {

    private static BannerAdUtil instance;
    private ATBannerView bannerView;

    public static BannerAdUtil getInstance() {
        if (instance == null) {
            instance = new BannerAdUtil();
        }
        return instance;
    }

    public void showAd(Activity activity, String adName, final FrameLayout container) {
        if (!CApplication.getInstance().isShowAd(adName)) return;
        destroyAd();
        bannerView = new ATBannerView(activity);
        bannerView.setPlacementId(CApplication.getInstance().getPlacementId(adName));
        bannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
            }

            @Override
            public void onBannerFailed(AdError adError) {
                destroyAd();
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
            }
        });
        container.addView(bannerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        bannerView.loadAd();
    }

    public void destroyAd() {
        if (bannerView == null) return;
        if (bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        bannerView.destroy();
        bannerView = null;
    }
}
