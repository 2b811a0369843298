/*
 * Holds one ad response and turns it into an ExpressAdConfig at construction. It also gives base
 * behaviour for checking that the cover image loads and for reporting exposure and clicks at most
 * once each. checkImageUrl fetches the image through the shared ImageLoader, then reports
 * onAdLoaded with bidding data, or onAdError together with a bid-fail tracking event. getAdvert
 * only forwards to loadImg, and loadImg, renderView and both show methods have empty bodies here.
 * The callback field is read by the result and interaction paths but never assigned in this class,
 * so a subclass must set it before anything is reported.
 */
package com.valnolix.ads.core.interfaces;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.valnolix.ads.core.ValnoLixAdContext;
import com.valnolix.ads.core.ValnoLixAdSlot;
import com.valnolix.ads.core.modle.AdError;
import com.valnolix.ads.core.modle.ErrorCode;
import com.valnolix.ads.core.modle.ExpressAdConfig;
import com.valnolix.ads.core.modle.ValnoLixAd;
import com.valnolix.ads.core.modle.ValnoLixBiddingDataImpl;
import com.valnolix.ads.core.nativead.ValnoLixNativeAdView;
import com.valnolix.ads.core.ui.widget.AbsExpressContainer;
import com.valnolix.ads.core.utils.ShakeUtil;

import app.log.Logger;

import tracking.TrackingManager;

import tracking.event.LossTrackingEvent;

import app.adtask.ImageLoadListener;
import app.adtask.ImageLoader;

public abstract class ApiExpressAdvertLoader {

    protected ValnoLixAd adData;
    protected ApiExpressContainerHolder<AbsExpressContainer> containerHolder;
    protected ExpressAdConfig adConfig;

    /**
     * Set before onAdPresent is called so exposure is reported once; volatile so a write on one
     * thread is visible on others.
     */
    protected volatile boolean hadExposed = false;
    /**
     * Volatile for the same reason as hadExposed; once true, every later onAdvertClick call is
     * ignored.
     */
    protected volatile boolean hadClicked = false;

    protected final ShakeUtil shakeUtil;


    protected ApiExpressAdLoadListener                      callback;
    protected int                                 showIndex;
    protected ValnoLixAdSlot adSlot;

    /**
     * Requires ImageLoader.instance to be set, otherwise it throws IllegalStateException, and does
     * nothing when adConfig is null. A non-null bitmap or a non-empty GIF buffer counts as
     * success; an exception, a null bitmap or an empty GIF counts as failure.
     */
    public void checkImageUrl() {
        if(adConfig != null) {
            if (ImageLoader.instance == null) {
                throw new IllegalStateException("ImageLoader Must call init() first");
            }
            ImageLoader.instance.load(adConfig.getImgUrl(), new ImageLoadListener() {

                @Override
                public void onError(Exception ex) {
                    handleAdError();
                }

                @Override
                public void onSuccess(Bitmap bitmap) {
                    if(bitmap != null){
                        handleAdSuccess();
                    }else{
                        handleAdError();
                    }
                }

                @Override
                public void onGif(byte[] mGifBuff) {
                    if(mGifBuff!=null&&mGifBuff.length>0){
                        handleAdSuccess();
                    }else{
                        handleAdError();
                    }
                }
            });
        }

    }

    /**
     * The listener gets a RENDER_ERROR if one is set. Independently, a bid_fail loss event with
     * the ad's eCPM, code 3007 and request id goes to the ad's bid-fail tracking target.
     */
    private void handleAdError() {
        if(callback != null)
            callback.onAdError(new AdError(ErrorCode.RENDER_ERROR,"物料加载失败"));
        if(adData != null){
            TrackingManager.track(adData.getBidFail(),new LossTrackingEvent("bid_fail",adData.getBasicInfo().geteCPM(),3007,adData.getReqId()));
        }
    }

    public ApiExpressAdvertLoader(ValnoLixAd adData, int showIndex, ValnoLixAdSlot adSlot) {
        this.adData = adData;
        this.showIndex = showIndex;
        this.adSlot = adSlot;
        // adData must be non-null here, since buildAdConfig reads it without a check.
        buildAdConfig(adData);
        shakeUtil = new ShakeUtil();
    }

    private void buildAdConfig(ValnoLixAd data) {
        adConfig = new ExpressAdConfig.Builder()
                .setEnableShake(data.needShowShake())
                .setReqId(data.getReqId())
                .setImageUrl(data.getBasicInfo().getCoverUrl())
                .setShakeSensitivity(data.getStrategy().getShakeSensitiveValue())
                .build();
            // The category is copied onto the built config directly instead of through the
            // builder.
            adConfig.type = data.getBasicInfo().getCategory();

    }

    /**
     * Needs both a listener and ad data; the bidding data carries eCPM, the win and fail tracking
     * targets and the request id.
     */
    private void handleAdSuccess() {
        if(callback != null && adData != null)
            callback.onAdLoaded(new ValnoLixBiddingDataImpl(adData.getBasicInfo().geteCPM(),adData.getBidWin(),adData.getBidFail(),adData.getReqId()));
    }

    /**
     * Only passes the Android Context and listener on to loadImg, so nothing loads unless a
     * subclass overrides loadImg.
     */
    public void getAdvert(ValnoLixAdContext context, ApiExpressAdLoadListener listener){
        loadImg(context.getContext(),listener);

    }

    public ApiExpressContainerHolder<AbsExpressContainer> getContainerHolder() {
        return containerHolder;
    }



    /**
     * Returns 0 when no config exists.
     */
    public int getCountdownTime() {
        return adConfig != null ? adConfig.getCountdownTime() : 0;
    }

    public void loadImg(Context context,ApiExpressAdLoadListener listener) {

    }

    public void renderView(ValnoLixNativeAdView nativeAdView) {

    }


    public boolean needShowShakeView() {
        return adConfig != null&&adConfig.isEnableShake();
    }

    /**
     * A click is reported only when both this loader's flag and the ShakeUtil's clicked state are
     * unset. Both are then set, so later taps or shakes are ignored.
     */
    public void onAdvertClick() {
        if (callback != null && !hadClicked) {
            if (shakeUtil != null && !shakeUtil.hadClicked()) {
                Logger.debug("loader onAdvertClick");
                callback.onAdClicked();
                shakeUtil.setClicked(true);
                hadClicked = true;
            }
        }
    }

    /**
     * The flag is set before the callback, so a re-entrant call from inside onAdPresent cannot
     * report a second time.
     */
    public void onAdvertShow() {
        if (adData != null && callback != null && !hadExposed) {
            Logger.debug("onAdPresent");
            hadExposed = true;
            callback.onAdPresent();
        }

    }

    public void onDestroy() {
        Logger.debug("onDestroy");
        if (shakeUtil != null)
            shakeUtil.release();
    }

    public void show(ViewGroup container) {

    }

    public void show(Activity activity) {

    }
}
