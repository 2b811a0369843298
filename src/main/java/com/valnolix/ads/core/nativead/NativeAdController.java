/*
 * Loads native ads for one slot and delivers them to a listener on the main thread. getAd builds a
 * fresh AdvertModel, starts an AdvertRequest with it and schedules a timeout message.
 * handleMessage turns the request's success or failure messages, or the timeout, into one listener
 * callback through onLoadedSuccess or onLoadedFail. isOutTime, the current mAdvertModel and
 * loadListener are shared state across these steps, and getAd resets them for each new request.
 */
package com.valnolix.ads.core.nativead;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valnolix.ads.core.ValnoLixAdContext;
import com.valnolix.ads.core.ValnoLixAdSlot;
import com.valnolix.ads.core.controller.AdvertRequest;
import com.valnolix.ads.core.modle.AdError;
import com.valnolix.ads.core.modle.ErrorCode;
import com.valnolix.ads.core.modle.AdvertModel;
import com.valnolix.ads.core.modle.ValnoLixAd;
import com.valnolix.ads.core.nativead.convert.ApiConverter;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

import app.adtask.WeakHandler;
import app.adtask.ValidatingHandler;

public class NativeAdController implements ValidatingHandler {
    private static final int MSG_OUT_TIME = 100;
    /**
     * Set by the timeout message and reset by getAd; while true, onLoadedSuccess and onLoadedFail
     * return at once, so a late result after a timeout produces no second callback.
     */
    private volatile boolean isOutTime = false;

    private final Handler mHandler;
    private final AdvertRequest mAdvertRequest;
    private AdvertModel mAdvertModel;
    private ValnoLixNativeAdLoadListener loadListener;

    private final ValnoLixAdContext adContext;

    public NativeAdController(ValnoLixAdContext context) {
        // The handler runs on the main looper, so handleMessage and every listener callback it
        // makes run on the main thread.
        mHandler = new WeakHandler(Looper.getMainLooper(), this);
        // The request gets this same handler, and handleMessage switches on AdvertRequest's
        // MSG_LOAD_SUCCESS and MSG_LOAD_FAIL codes.
        mAdvertRequest = new AdvertRequest(context.getContext(), mHandler);
        this.adContext = context;
    }


    @Override
    public boolean isValid() {
        return true;
    }

    private boolean isValidAdvertData() {
        return mAdvertModel != null && mAdvertModel.getAllAdvertList() != null && !mAdvertModel.getAllAdvertList().isEmpty();
    }


    /**
     * Uses the AdvertModel's own error info when the message carries one; any other object,
     * including null, becomes a NO_AD error.
     */
    private void onLoadedFail(Object msgObject) {
        if (isOutTime) {
            return;
        }

        // Cancels the pending timeout so it cannot send a second failure after this one.
        removeOutTimeEvent();
        AdError error;

        if (loadListener != null) {
            if (msgObject instanceof AdvertModel) {
                AdvertModel ad = (AdvertModel) msgObject;
                error = ad.getErrorInfo();
            } else {
                error = new AdError(ErrorCode.NO_AD, "没有合适的广告返回");
            }
            loadListener.onAdLoadFail(error);
        }
    }

    private void onLoadedSuccess() {
        if (isOutTime || mAdvertModel == null) {
            return;
        }

        removeOutTimeEvent();

        // Each ad in the model becomes one ApiNativeAdData, in list order; handleMessage calls
        // this only after isValidAdvertData, so the list has at least one element and get(0) below
        // has an element to read.
        List<ValnoLixNativeAdData> nativeAdDataList = new ArrayList<>(mAdvertModel.getAllAdvertList().size());

        for (ValnoLixAd ad : mAdvertModel.getAllAdvertList()) {
            nativeAdDataList.add(new ApiConverter().invoke(ad));
        }

        ValnoLixAdSlot adSlot = mAdvertModel.getAdSlot();
        ValnoLixAd advertBean = mAdvertModel.getAllAdvertList().get(0);

        // Only the first ad's type is compared with the slot's type, and the whole list is
        // rejected as SLOT_INVALID when they differ or either side is null.
        if (adSlot != null && advertBean != null && advertBean.getBasicInfo().getAdType() == adSlot.getAdType()) {
            if (loadListener != null) {
                loadListener.onAdLoadSuccess(nativeAdDataList);
            }
        } else {
            if (loadListener != null) {
                loadListener.onAdLoadFail(new AdError(ErrorCode.SLOT_INVALID, "代码位ID不合法"));
            }
        }
    }

    public void destroy() {
        if (mAdvertModel != null) mAdvertModel.clean();
        // Dropping the listener means any message still handled after destroy reaches no caller.
        loadListener = null;

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public void getAd(ValnoLixNativeAdLoadListener listener) {
        // a new request must not be ignored because an earlier one timed out
        isOutTime = false;
        removeOutTimeEvent();
        mAdvertModel = new AdvertModel(adContext.getAdInfo());
        this.loadListener = listener;
        if (mAdvertRequest != null) {
            mAdvertRequest.invoke(mAdvertModel);
        }

        // Timeout is 5000 ms unless the context gives a non-zero fetch time; for example, a fetch
        // time of 3000 posts the timeout message at 3000 ms.
        int time = 5000;
        if (adContext.getFetchTime() != 0) {
            time = adContext.getFetchTime();
        }
        mHandler.sendEmptyMessageDelayed(MSG_OUT_TIME, time);
    }

    @Override
    public void handleMessage(Message msg) {
        // The timeout message carries no object and so always passes this check; load messages are
        // dropped when their AdvertModel is not the current one.
        if (msg.obj instanceof AdvertModel && msg.obj != mAdvertModel) {
            return; // the answer to an earlier request
        }

        switch (msg.what) {
            case MSG_OUT_TIME:
                isOutTime = true;
                // Once isOutTime is set, the fall-through reaches onLoadedSuccess or onLoadedFail
                // and each returns at its isOutTime check, so the listener gets only the
                // LOAD_TIME_OUT failure.
                removeOutTimeEvent();
                if (loadListener != null) {
                    loadListener.onAdLoadFail(new AdError(ErrorCode.LOAD_TIME_OUT, "获取广告超时"));
                }
                // falls through to report the state of the pending request
            case AdvertRequest.MSG_LOAD_SUCCESS:
                if (isValidAdvertData()) {
                    Logger.info("call back onLoadedSuccess");
                    onLoadedSuccess();
                } else {
                    Logger.info("call back onLoadedFail");
                    onLoadedFail(msg.obj);
                }
                break;
            case AdvertRequest.MSG_LOAD_FAIL:
                onLoadedFail(msg.obj);
                break;
        }
    }

    public void removeOutTimeEvent() {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_OUT_TIME);
        }
    }
}
