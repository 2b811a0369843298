/*
 * Sends an ad request for a model through a shared dispatcher and reports the outcome to a UI
 * handler as a message whose obj is that same model. doRequest wraps the model in a callback,
 * prepares the task and queues it. On failure the callback first fills in the model's error info
 * if none is set, then posts MSG_LOAD_FAIL; on success it posts MSG_LOAD_SUCCESS.
 */
package com.valnolix.ads.core.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.valnolix.ads.core.modle.AdvertModel;

import app.log.Logger;

import ads.params.DeviceInfoProvider;
import ads.params.ErrorCode;
import ads.params.RequestDispatcher;
import ads.params.HttpTask;

import ads.request.AdRequestTask;
import ads.request.TaskCallback;

import static com.valnolix.ads.core.modle.ErrorCode.NET_ERROR;
import static com.valnolix.ads.core.modle.ErrorCode.PARSE_ERROR;
import static com.valnolix.ads.core.modle.ErrorCode.SERVER_ERROR;
import static com.valnolix.ads.core.modle.ErrorCode.UNKNOWN;

public class AdvertRequest {
    private final RequestDispatcher mHttpScheduler;
    /**
     * Results are posted only when this handler is non-null; with null, both success and failure
     * produce no message.
     */
    protected Handler mUiHandler;
    public static final int MSG_LOAD_SUCCESS = 301;
    public static final int MSG_LOAD_FAIL = 302;

    public AdvertRequest(Context context, Handler handler) {
        this.mUiHandler = handler;
        mHttpScheduler = DeviceInfoProvider.getInstance(context);
    }

    public boolean doRequest(final AdvertModel adModel) {
        AdvertCallBack callback = new AdvertCallBack(adModel) {

            // Maps the dispatcher's error type to the model's code and message; a type matching
            // none of the four branches returns early and leaves the model's error info unset.
            private void createError(ErrorCode code) {
                int errorCode = UNKNOWN;
                String errorMsg = "未知错误";
                if (ErrorCode.PARSE_EXCEPTION == code) {
                    errorCode = PARSE_ERROR;
                    errorMsg = "解析失败";
                } else if (ErrorCode.SERVER_EXCEPTION == code) {
                    errorCode = SERVER_ERROR;
                    errorMsg = "服务端错误";
                } else if (ErrorCode.NET_EXCEPTION == code) {
                    errorCode = NET_ERROR;
                    errorMsg = "网络错误";
                } else if (ErrorCode.INVALID_EXCEPTION == code) {
                    errorCode = UNKNOWN;
                    errorMsg = "未知错误";
                } else {
                    return;
                }
                data.setErrorInfo(errorCode, errorMsg);
            }

            @Override
            public void onException(HttpTask task, ErrorCode type) {
                Logger.debug("onException. type=" + type.toString());

                // An error already set on the model is kept, so only the first error description
                // is recorded.
                if (data.getErrorInfo() == null) {
                    createError(type);
                }

                if (mUiHandler != null) {
                    mUiHandler.sendMessage(Message.obtain(mUiHandler, MSG_LOAD_FAIL, data));
                }

            }

            @Override
            public void onStart(HttpTask http) {
                Logger.debug("onStart.....");
            }

            @Override
            public void onSuccess(HttpTask task) {
                if (mUiHandler != null) {
                    Logger.debug("onSuccess.....");
                    mUiHandler.sendMessage(Message.obtain(mUiHandler, MSG_LOAD_SUCCESS, data));
                }
            }
        };

        AdRequestTask requestTask = new AdRequestTask(callback, adModel);
        // Resets the task's executed flag and request field under the task's own lock before it is
        // handed to the dispatcher.
        synchronized (requestTask) {
            requestTask.executed = false;
            requestTask.request = null;
        }

        // clean() runs before the task is queued, so it has finished before any callback can write
        // error info into the model.
        adModel.clean();
        mHttpScheduler.enqueue(requestTask);
        // Only means the task was queued; the request's result arrives later through the handler
        // messages.
        return true;
    }

    public boolean invoke(AdvertModel adModel) {
        return doRequest(adModel);
    }

    /**
     * Keeps the model so the callback can write error info into it and pass it as the message
     * object.
     */
    public abstract static class AdvertCallBack implements TaskCallback {
        protected AdvertModel data;

        public AdvertCallBack(AdvertModel data) {
            this.data = data;
        }

        @Override
        public abstract void onException(HttpTask task, ErrorCode type);

        @Override
        public abstract void onStart(HttpTask task);

        @Override
        public abstract void onSuccess(HttpTask task);
    }
}
