/*
 * Runs one aggregated ad load in two phases under a single main-looper timeout. AdRequestManager
 * fetches the advert model; then, if the first ad's type matches the slot's type, AdLoaderManager
 * builds loaders that fetch into the caller's listener. loadAd resets the hadFetchedAd and
 * isOutTime flags, starts the request and posts the timeout message. Each failure path reports
 * through the listener, when set, and cancels the timeout. After the timeout fires, later request
 * results are dropped; updateFetchStat marks the load done so a later timeout is ignored.
 */
package com.valnolix.ads.core.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valnolix.ads.core.ValnoLixAdContext;
import com.valnolix.ads.core.ValnoLixAdSlot;
import com.valnolix.ads.core.controller.AdLoaderManager;
import com.valnolix.ads.core.controller.AdMonitor;
import com.valnolix.ads.core.interfaces.ApiExpressAdLoadListener;
import com.valnolix.ads.core.interfaces.ApiExpressAdvertLoader;
import com.valnolix.ads.core.modle.AdError;
import com.valnolix.ads.core.modle.AdvertModel;
import com.valnolix.ads.core.modle.ErrorCode;
import com.valnolix.ads.core.modle.ValnoLixAd;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

import app.adtask.WeakHandler;
import app.adtask.ValidatingHandler;

/**
 *  Controller that fetch advert data from server
 */
public class AdFetchManager<Listener extends ApiExpressAdLoadListener> implements ValidatingHandler {

    /**
     * interface of advert data load
     * @param <T> class extends AdvertModel
     */
    public interface IAdLoadListener<T extends AdvertModel> {
        /**
         * callback of load data success
         * @param advertModel data entity
         */
        void onAdvertLoadSuccess(T advertModel);

        /**
         * callback of load data fail
         * @param error load error
         */
        void onAdvertLoadFail(AdError error);

    }

    /**
     * The only message code this class posts; handleMessage maps it to handleFetchOutTime.
     */
    private final int MSG_FETCH_AD_TIME_OUT = 100;

    /**
     * Fetches the advert model for the slot; built from the context and monitor, and cleared in
     * release.
     */
    private final AdRequestManager mAdRequestManager;

    private final  Handler mHandler;
    private final AdLoaderManager loaderManager;
    private final ValnoLixAdContext mAdContext;
    private final AdMonitor mAdMonitor;

    /**
     * Listener from the latest loadAd; it receives the loaders' results and every error raised
     * here.
     */
    private Listener mListener;

    /**
     * Set by updateFetchStat and reset by loadAd and release; while true, a firing timeout does
     * nothing.
     */
    private volatile boolean hadFetchedAd;
    /**
     * Set only by handleFetchOutTime; while true, request results are dropped, so the caller gets
     * the timeout error instead of a late result.
     */
    private volatile boolean isOutTime;

    /**
     * create instance
     * @param context ad context info
     * @param monitor monitor of aggregated of ad request
     * @param loaderManager manager of ad real request Task
     */
    public AdFetchManager(final ValnoLixAdContext context, final AdMonitor monitor, final AdLoaderManager loaderManager){
        this.mAdContext = context;
        this.mAdMonitor = monitor;
        this.mAdRequestManager = new AdRequestManager(mAdContext.getContext(), mAdMonitor);
        // Bound to the main looper, so the timeout is handled on the UI thread with this instance
        // as the message target.
        this.mHandler = new WeakHandler(Looper.getMainLooper(),this);

        this.loaderManager = loaderManager;
    }

    /**
     * TO load aggregated ad
     * @param listener callback listener of load ad
     * @param loaders list of advert loaders
     */
    private void fetchAd(Listener listener,List<ApiExpressAdvertLoader> loaders) {

        // Recorded before the loop, so the start is marked even for a null or empty list.
        if(mAdMonitor != null) {
            mAdMonitor.recordFetchStart();
        }

        if(loaders != null && loaders.size() > 0) {

            for (int i=0; i<loaders.size(); i++) {

                // Null entries are skipped; every other loader gets the same context and listener,
                // so all results reach one listener.
                if (loaders.get(i) != null) {
                    loaders.get(i).getAdvert(mAdContext, listener);
                }

            }

        }
    }

    /**
     * Handle the event fetch ad out of time, and no ad request be back
     */
    private void handleFetchOutTime(){
        // A load already marked done by updateFetchStat suppresses the timeout error.
        if (hadFetchedAd) {
            return;
        }

        isOutTime = true;
        Logger.debug("has timeout! do not listen ad callback!");
        if (mHandler != null) {
            // A null token clears every pending message, not only the timeout.
            mHandler.removeCallbacksAndMessages(null);
        }

        if (mListener != null) {
            //超时广告加载失败
            mListener.onAdError(new AdError(ErrorCode.LOAD_TIME_OUT, "\u52a0\u8f7d\u5e7f\u544a\u8d85\u65f6"));
        }
    }

    /**
     * Handle while load advert data process is success
     * @param model advert model
     */
    private void handleLoadSuccess(AdvertModel model){

        if (isOutTime) {
            return;
        }

        if(model == null) {

            if(mListener != null) {
                mListener.onAdError(new AdError(ErrorCode.RETURN_AD_ERROR, "\u7f51\u7edc\u6570\u636e\u5f02\u5e38"));
            }

            removeFetchOutTimeEvent();

            return;
        }

        ArrayList<ValnoLixAd> valnoLixAds = model.getAllAdvertList();

        // AdRequestManager reports success only for a non-empty ad list, so index 0 exists; this
        // first ad becomes the current ad.
        ValnoLixAd ad = valnoLixAds.get(0);
        ValnoLixAdSlot adSlot = model.getAdSlot();
        // Example: a slot with ad type 2 and a first ad of type 3 fails with SLOT_INVALID, and no
        // loader starts.
        if(adSlot==null || ad==null || ad.getBasicInfo().getAdType()!=adSlot.getAdType()){

            if(mListener != null) {
                mListener.onAdError(new AdError(ErrorCode.SLOT_INVALID, "\u4ee3\u7801\u4f4dID\u4e0d\u5408\u6cd5"));
            }

            removeFetchOutTimeEvent();
            return;
        }

        // The timeout stays pending on this path, so it also covers the loaders' fetch until
        // updateFetchStat is called.
        if(loaderManager != null){

            loaderManager.initLoaders(valnoLixAds, mAdContext.getAdInfo());
            loaderManager.setCurrentAd(ad);

            final List<ApiExpressAdvertLoader> loaders = loaderManager.getLoaders();
            fetchAd(mListener, loaders);//开始拉取广告
        }
    }

    /**
     * remove fetch ad out time event
     */
    public void removeFetchOutTimeEvent(){
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * public invoke method
     * @param listener callback listener of load ad
     */
    public void loadAd(Listener listener) {
        this.mListener = listener;

        // Flags and any timeout left from an earlier load are cleared before the new request
        // starts.
        hadFetchedAd = false;
        isOutTime = false;
        removeFetchOutTimeEvent();

        if(mAdRequestManager != null) {
            mAdRequestManager.loadAd(new IAdLoadListener<AdvertModel>(){
                @Override
                public void onAdvertLoadSuccess(AdvertModel model) {
                    handleLoadSuccess(model);
                }

                @Override
                public void onAdvertLoadFail(AdError error) {

                    if (isOutTime) {
                        return;
                    }

                    if (mListener != null) {
                        mListener.onAdError(error);
                    }

                    removeFetchOutTimeEvent();

                }

            }, mAdContext.getAdInfo());
        }

        // No timeout is posted when the slot info is null.
        if(mHandler!=null && mAdContext.getAdInfo()!=null){

            // Defaults to 5000 ms; a nonzero fetch time from the slot replaces it, e.g. 3000 gives
            // a three-second timeout.
            int timeoutTime = 5*1000;
            if (mAdContext.getAdInfo().getFetchTime()!=0) {
                timeoutTime = mAdContext.getAdInfo().getFetchTime();
            }

            //定时任务, 通知超时广告加载失败
            mHandler.sendEmptyMessageDelayed(MSG_FETCH_AD_TIME_OUT, timeoutTime);
        }
    }

    /**
     * update, ad load is done
     */
    public void updateFetchStat(){
        this.hadFetchedAd = true;
    }

    public void release(){
        if (mAdRequestManager != null) {
            mAdRequestManager.clear();
        }
        removeFetchOutTimeEvent();

        hadFetchedAd = false;
        isOutTime = false;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {

            case MSG_FETCH_AD_TIME_OUT: {//超时广告加载失败

                handleFetchOutTime();

                break;
            }

            default:
                break;
        }
    }

    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * 广告是否过期
     * @return 是否过期，true-- 过期
     */
    public boolean isAdExpired(){

       // The current ad is set in handleLoadSuccess; before a successful load, or without a loader
       // manager, the ad counts as not expired.
       if(loaderManager!=null && loaderManager.getCurrentAd()!=null){
           return loaderManager.getCurrentAd().hadExpired();
       }
       return false;
    }
}
