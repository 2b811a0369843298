/*
 * Reports the bid outcome of an ad: it keeps the eCPM, win and fail tracking URL lists and the
 * request id, and notifyWin or notifyLoss hands the matching list plus a LossTrackingEvent to
 * TrackingManager.
 */
package com.valnolix.ads.core.modle;

import java.util.List;

import tracking.TrackingManager;

import tracking.event.LossTrackingEvent;

public class ValnoLixBiddingDataImpl implements IValnoLixBiddingAdData{
    private final long ecpm;
    private final List<String> winTracks;
    private final List<String> failTracks;
    private final String reqId;

    @Override
    public void notifyLoss(float price, LOSS_REASON reason, String desc) {
         // The float price is cast to int, truncating toward zero so 12.9 becomes 12; the reason's
         // code (5001 or 6001) is sent, while desc is not used.
         TrackingManager.track(failTracks, new LossTrackingEvent("bid_fail", (int)price,reason.code,reqId));
    }

    @Override
    public void notifyWin(float price) {
        // Wins are sent with the fixed reason code 1.
        TrackingManager.track(winTracks, new LossTrackingEvent("bid_win", (int)price,1,reqId));
    }

    public ValnoLixBiddingDataImpl(long ecpm, List<String> winTracks, List<String> failTracks,String reqId) {
        this.ecpm = ecpm;
        this.winTracks = winTracks;
        this.failTracks = failTracks;
        this.reqId=reqId;
    }

    @Override
    public long getEcpm() {
        return ecpm;
    }

}
