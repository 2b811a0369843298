package com.valnolix.ads.core.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valnolix.ads.core.ValnoLixAdSlot;
import com.valnolix.ads.core.controller.AdMonitor;
import com.valnolix.ads.core.controller.AdvertRequest;
import com.valnolix.ads.core.interfaces.MessageHandler;
import com.valnolix.ads.core.modle.AdError;
import com.valnolix.ads.core.modle.AdvertModel;
import com.valnolix.ads.core.modle.ErrorCode;

import app.log.Logger;

import java.util.HashMap;
import java.util.Map;

import app.adtask.WeakHandler;
import app.adtask.ValidatingHandler;

/**
 *  Controller that TO load advert data from server
 */
public class AdRequestManager implements ValidatingHandler {

    private final AdvertRequest mAdvertRequest;
    private final AdMonitor mAdMonitor;

    private AdFetchManager.IAdLoadListener<AdvertModel> mListener;

    private volatile AdvertModel mAdvertmodel;

    /**
     * Maps message codes to handlers. After clear() this is empty, so later messages are only
     * logged as unknown.
     */
    private final Map<Integer, MessageHandler> MESSAGE_HANDLERS = new HashMap<Integer, MessageHandler>();
    private final Handler mHandler;

    /**
     * create instance
     * @param context context info
     * @param monitor monitor of aggregated of ad request
     */
    public AdRequestManager(Context context, AdMonitor monitor) {

        // The same handler is given to AdvertRequest, whose results come back through
        // handleMessage on the main thread.
        mHandler = new WeakHandler(Looper.getMainLooper(), this);
        mAdvertRequest = new AdvertRequest(context, mHandler);
        mAdMonitor = monitor;

        initMessageHandlers();
    }

    private void initMessageHandlers() {

        // 301: advert data loaded
        MESSAGE_HANDLERS.put(AdvertRequest.MSG_LOAD_SUCCESS, new MessageHandler() {

            @Override
            public void handle(Message msg) {
                handleLoadSuccess(msg);
            }
        });

        // 302: advert data load failed
        MESSAGE_HANDLERS.put(AdvertRequest.MSG_LOAD_FAIL, new MessageHandler() {

            @Override
            public void handle(Message msg) {
                handleLoadFailure(msg);
            }
        });
    }

    /**
     * Determine whether the advert data is valid
     * @return isValid
     */
    private boolean isValidAdvertData() {
        // Valid means a non-null model with a non-empty ad list. AdFetchManager relies on this
        // when it reads the first ad.
        return !(mAdvertmodel==null || mAdvertmodel.getAllAdvertList()==null || mAdvertmodel.getAllAdvertList().size()<=0);
    }

    /**
     * Handle while load advert data process is success
     * @param msg the message instance
     */
    private void handleLoadSuccess(Message msg){
        // Load end is recorded here only for valid data. The invalid case records it in
        // handleLoadFailure, so it is recorded once either way.
        if(mAdMonitor != null && isValidAdvertData()) {
            mAdMonitor.recordLoadEnd();
        }

        if(!isValidAdvertData()){

            // An empty response is reported as a failure. The message is passed on so the model's
            // own error info can be used.
            handleLoadFailure(msg);

            return;
        }

        if(mListener != null) {
            mListener.onAdvertLoadSuccess(mAdvertmodel);
        }
    }

    /**
     * public invoke method
     * @param listener callback listener of load advert data
     * @param info advert request data
     */
    public void loadAd(AdFetchManager.IAdLoadListener<AdvertModel> listener,ValnoLixAdSlot info) {
        mListener = listener;
        // Each request gets a new model, and handleMessage compares by identity to tell current
        // replies from old ones.
        mAdvertmodel = new AdvertModel(info);

        if(mAdMonitor != null) {
            mAdMonitor.recordLoadStart();
        }

        if(mAdvertRequest != null) {
            mAdvertRequest.invoke(mAdvertmodel);
        }
    }

    /**
     * Clear buffer and release resource
     */
    public void clear() {
        MESSAGE_HANDLERS.clear();
        if(mAdvertmodel != null) {
            mAdvertmodel.clean();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages whose obj is not an AdvertModel, null included, are not filtered here.
        if (msg.obj instanceof AdvertModel && msg.obj != mAdvertmodel) {
            return; // the answer to an earlier request
        }

        MessageHandler handler = MESSAGE_HANDLERS.get(msg.what);
        if (handler != null) {
            handler.handle(msg);
        } else {
            Logger.warn("Unknown: " + msg.what);
        }

    }

    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Handle while load advert data process is fail
     * @param msg the message instance
     */
    private void handleLoadFailure(Message msg) {

        Logger.debug("load advert fail");
        if(mAdMonitor != null) {
            mAdMonitor.recordLoadEnd();
        }

        // Load end is recorded even when no listener is set.
        if (mListener != null) {

            AdError error = null;
            // The error carried by the model wins, and NO_AD is the fallback when there is none.
            if (msg.obj instanceof AdvertModel) {
                error = ((AdvertModel)msg.obj).getErrorInfo();
            }

            if (error == null ) {
                error = new AdError(ErrorCode.NO_AD, "\u6ca1\u6709\u5e7f\u544a\u8fd4\u56de");
            }

            mListener.onAdvertLoadFail(error);
        }
    }

}
