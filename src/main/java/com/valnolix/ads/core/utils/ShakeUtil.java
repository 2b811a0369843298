/*
 * Turns a strong enough shake into one click on an ad. registerSensor reads the threshold from the
 * ad's strategy and registers a SensorTracker callback. The first reading at or above the
 * threshold disarms the check, unregisters the sensor, notifies the listener once unless the ad is
 * already marked clicked, and passes the ad and peak accelerations to AdClickHandler.
 */
package com.valnolix.ads.core.utils;

import com.valnolix.ads.core.ValnoLixAdSdk;
import com.valnolix.ads.core.interfaces.InteractionListener;
import com.valnolix.ads.core.modle.ValnoLixAd;

import app.log.Logger;

import tracking.event.TouchTrackingEvent;

import app.adtask.AdClickHandler;
import app.adtask.SensorCallback;
import app.adtask.SensorTracker;

/**
 *
 * shake detection controls
 */
public class ShakeUtil {

    private final SensorTracker sensorController;
    private volatile boolean hadClicked;
    /**
     * On a fresh instance this stays in force when the ad or its strategy is null, so no shake can
     * reach it.
     */
    private double shakeSensitive = Integer.MAX_VALUE;

    public ShakeUtil(){
        sensorController = new SensorTracker();
    }

    /**
     * query  click status
     * @return hadClicked
     */
    public boolean hadClicked(){
        return hadClicked;
    }

    /**
     * management  sensors
     * @param ad  ad entity
     * @param listener callback listening for interaction
     */
    public void registerSensor(final ValnoLixAd ad, final InteractionListener listener){
        if(ad != null && ad.getStrategy()!=null) {
            shakeSensitive = ad.getStrategy().getShakeSensitiveValue();
        }

        sensorController.register(new SensorCallback() {
            @Override
            public void callback(double shakeValue, float maxAccX, float maxAccY, float maxAccZ) {

                // Example: with a threshold of 15, a reading of 18 triggers the click and 12 is
                // ignored.
                if (shakeValue >= shakeSensitive) {
                    // 达到摇一摇条件时不再检测此条广告的摇一摇事件
                    shakeSensitive = Integer.MAX_VALUE;//max
                    //说明: 当前此点击没有基于用户的主动手动真正的点击
                    if(sensorController != null){
                        sensorController.unregister();
                    }
                    // hadClicked limits the listener to one notification, including after
                    // setClicked(true); the click handling below runs either way.
                    if (listener != null && !hadClicked) {
                        hadClicked = true;
                        Logger.debug("shake onAdvertClick");
                        listener.onAdClicked();
                    }

                    if(ad == null){
                        return;
                    }

                    TouchTrackingEvent extra = new TouchTrackingEvent(ad.getStrategy().getOpenWay(),ad.getReqId());
                    extra.maxAccX = maxAccX;
                    extra.maxAccY = maxAccY;
                    extra.maxAccZ = maxAccZ;
                    AdClickHandler.handleClick(ValnoLixAdSdk.getAppContext(), ad,extra);
                }

            }
        });
    }

    /**
     * close sensor
     */
    public void release(){
        sensorController.unregister();
    }

    /**
     * set this ad be clicked
     * @param isClicked isClicked
     */
    public void setClicked(boolean isClicked){
        // Marking the ad clicked here stops a later shake from notifying the listener.
        hadClicked = isClicked;
    }
}
