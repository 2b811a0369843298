package com.valnolix.ads.core.nativead;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valnolix.ads.core.modle.AppInformation;
import com.valnolix.ads.core.modle.IValnoLixBiddingAdData;
import com.valnolix.ads.core.modle.ValnoLixAd;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

import tracking.TrackingEvent;
import tracking.TrackingManager;
import tracking.event.LossTrackingEvent;
import tracking.event.PriceTrackingEvent;
import tracking.event.TouchTrackingEvent;

import app.adtask.AdClickHandler;
import app.adtask.ExposureReporter;
import app.adtask.ViewVisibilityListener;
import app.adtask.ViewVisibilityUtils;
import app.adtask.VisibilityCallback;

/**
 * ValnoLix Advertising data
 */
public class ApiNativeAdData implements ValnoLixNativeAdData {

    /**
     * Largest movement in raw pixels on either axis between the press and later moves for a touch
     * to still count as a click.
     */
    private static final int MOVE_OFFSET = 10;
    private final ValnoLixAd adData;
    private final String creativeId;
    private final List<String> imgUrls;
    /**
     * Construction time in milliseconds, the starting point for expiry in isValid.
     */
    private final long createTime;
    private final int expireTime;


    /**
     * Created once and reused. Each qualifying touch overwrites its coordinates before a click is
     * handled.
     */
    private final TouchTrackingEvent clickTrackingEvent;
    /**
     * Shared by every click view's touch handler. It is set on press, cleared once the finger
     * moves past MOVE_OFFSET, and required by handleAdClick.
     */
    private boolean isClick = false;
    private NativeAdEventListener mNativeAdEventListener;
    /**
     * title of the ad
     */
    private final String title;
    /**
     * source of the ad
     */
    private final String source;
    /**
     * description of the ad
     */
    private final String desc;
    /**
     * URL of the image
     */
    private final String imgUrl;
    /**
     * URL of the logo
     */
    private final String logoUrl;
    /**
     * name of the app
     */
    private final String appName;
    /**
     * download URL of the app
     */
    private final String downloadUrl;
    /**
     * view of the ad's content (can be image or video)
     */
    private final View mediaView;

    private final long eCPM;
    /**
     * app's settings and properties
     */
    private final AppInformation appInformation;

    //材质类型
    private final int materialType;
    /**
     * Kept so destroy can release it. It is set only when the container was not visible at bind
     * time.
     */
    private ViewVisibilityListener visibleListener;
    private boolean videoMute;
    /**
     * The exposure callback and reports fire at most once per instance. onAdClicked fires only on
     * the first handled click.
     */
    private volatile boolean hadExposed = false;
    private volatile boolean hadClicked = false;

    @Override
    public String getCreativeId() {
        return creativeId;
    }

    @Override
    public boolean isValid(){
        // An exp of zero or less means the ad never expires.
        if(expireTime <= 0){
            return true;
        }
       // Valid while fewer than expireTime milliseconds have passed since construction. For
       // example, with exp 30000 and creation at 1000 ms, it is valid at 30999 and invalid from
       // 31000.
       return (System.currentTimeMillis() - createTime) >= expireTime ? false:true;
    }


    /**
     * Creates the native ad data from a loaded ad.
     */
    public ApiNativeAdData(ValnoLixAd adData) {
        // adData, its basic info and its strategy must be non-null, or construction throws
        // NullPointerException.
        this.adData = adData;
        this.title = adData.getBasicInfo().getTitle();
        this.desc = adData.getBasicInfo().getDesc();
        this.materialType = adData.getBasicInfo().getMaterialType();
        this.source = adData.getBasicInfo().getCategory();
        this.imgUrl = adData.getBasicInfo().getCoverUrl();
        this.eCPM = adData.getBasicInfo().geteCPM();
        this.logoUrl = adData.getBasicInfo().getLogoUrl();
        this.appName = adData.getBasicInfo().getAppName();
        this.downloadUrl = adData.getBasicInfo().getDownloadUrl();
        this.creativeId = adData.getBasicInfo().getCreativeId();
        this.appInformation = adData.getAppInformation();
        this.imgUrls = new ArrayList<>();
        // The list holds exactly the cover URL, which may be null.
        imgUrls.add(0, imgUrl);
        this.mediaView = null;
        // Video starts muted until setVideoMute changes it.
        videoMute = true;
        clickTrackingEvent = new TouchTrackingEvent(adData.getStrategy().getOpenWay(),adData.getReqId());
        createTime = System.currentTimeMillis();
        expireTime = adData.getBasicInfo().getExp();
    }

    /**
     * Get the title of the ad.
     *
     * @return the title of the ad
     */
    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Get the source of the ad.
     *
     * @return the source of the ad
     */
    @Override
    public String getSource() {
        return source;
    }

    /**
     * Get the description of the ad.
     *
     * @return the description of the ad
     */
    @Override
    public String getDescription() {
        return desc;
    }

    /**
     * Get the URL of the ad's image.
     *
     * @return the URL of the ad's image
     */
    @Override
    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Get the list of URLs of the ad's images.
     *
     * @return the list of URLs of the ad's images
     */
    @Override
    public List<String> getImgUrls() {
        return imgUrls;
    }

    /**
     * Get the URL of the ad's logo.
     *
     * @return the URL of the ad's logo
     */
    @Override
    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * Get the name of the app.
     *
     * @return the name of the app
     */
    @Override
    public String getAppName() {
        return appName;
    }

    /**
     * Get the download URL of the app.
     *
     * @return the download URL of the app
     */
    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * Get the app settings and properties.
     *
     * @return the app settings and properties
     */
    @Override
    public AppInformation getAppInformation() {
        return appInformation;
    }


    @Override
    public void setVideoMute(boolean mute){
        this.videoMute = mute;
    }

    public boolean getVideoMute(){
        return videoMute;
    }


    @Override
    public long getEcpm() {
        return eCPM;
    }

    /**
     * Get the view of the ad's content (can be image or video).
     *
     * @return the view of the ad's content (image or video)
     */
    @Override
    public View getAdMediaView() {
        return mediaView;
    }

    @Override
    public void setNativeAdEventListener(NativeAdEventListener listener) {
        this.mNativeAdEventListener = listener;
    }

    /**
     * Throws on null views. bindAdToView catches the exception, so callers never see it.
     */
    private void validateBindParams(ValnoLixNativeAdView container, ViewGroup adView) {
        if (container == null) {
            throw new IllegalArgumentException("container must not null!!");
        }
        if (adView == null) {
            throw new IllegalArgumentException("adView must not null!!");
        }
    }

    /**
     * Handle the view visibility and click events.
     *
     * @param container the native ad view
     * @param clickViews the views to be clicked
     * @param closeView the view to be closed
     */
    private void handleViewVisibility(ValnoLixNativeAdView container, List<View> clickViews, View closeView) {
        // 504 is the only status treated as visible. Any other value defers exposure to the
        // visibility listener.
        int reason = ViewVisibilityUtils.getVisibilityStatus(container);
        Log.w("ViewUtils", "reason is "+reason);
        // 504: the container is visible
        if (reason == 504) {
            // If the container is visible, report the ad exposure and add listeners
            handleExposed(container);
            addListenerList(container, clickViews, closeView);
        } else {
            // If the container is not visible, add a visibility listener and handle the ad exposure
            try {
                // Registered for both scroll and layout changes, so exposure fires whether the
                // container scrolls into view or is laid out visible.
                visibleListener = new ViewVisibilityListener(container, new VisibilityCallback() {
                    @Override
                    public void onVisibilityChanged(boolean isVisible) {
                        Logger.debug("onVisibilityChanged -->" + isVisible);
                        if (isVisible) {
                            // If the container becomes visible, report the ad exposure and add listeners
                            handleExposed(container);
                            addListenerList(container, clickViews, closeView);
                        }
                    }
                });
                // Add the visibility listener to the container's view tree observer
                container.getViewTreeObserver().addOnScrollChangedListener(visibleListener);
                container.getViewTreeObserver().addOnGlobalLayoutListener(visibleListener);
            } catch (Exception e) {
                // A failure is only logged. In that case no exposure, click or close listeners are
                // attached.
                Logger.error("Error setting up visibility observer");
            }
        }
    }


    /**
     * Prepare the ad views for display.
     *
     * @param adView the ad view to be displayed
     * @param container the native ad view
     */
    private void prepareViews(ViewGroup adView, ValnoLixNativeAdView container) {
        // Remove the ad view from its parent if it has one
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        // Remove the container from its parent and clear its child views
        if (container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
            // Children are cleared only when the container had a parent. A container with no
            // parent keeps its existing children before rendering.
            container.removeAllViews();

        }
        // Render the ad view into the container
        container.renderAdView(adView);
    }

    /**
     * Add listeners to the ad view and close view.
     *
     * @param container the native ad view
     * @param clickViews the views to be clicked
     * @param closeView the view to be closed
     */
    private void addListenerList(ValnoLixNativeAdView container, List<View> clickViews, View closeView) {
        // A null click list or container skips all listeners, including the close listener.
        if (clickViews == null || container == null) {
            return;
        }
        // Add the container to the list of click views
        clickViews.add(container);
        // Set the touch and click listeners for each click view
        setupClickListeners(container, clickViews);
        // Set the click listener for the close view
        setupCloseListener(closeView);
    }

    /**
     * Setup the touch and click listeners for each click view.
     *
     * @param container the native ad view
     * @param clickViews the views to be clicked
     */
    private void setupClickListeners(ValnoLixNativeAdView container, List<View> clickViews) {
        // addListenerList has already appended the container, so it gets these listeners too. This
        // mutates the caller's list.
        for (View clickableView : clickViews) {
            // Each view gets a new handler, but all handlers write the same isClick flag and
            // clickTrackingEvent.
            clickableView.setOnTouchListener(new TouchEventHandler(container));
            clickableView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // If the container is visible, handle the ad click
                    handleAdClick(container);
                }
            });
        }
    }

    /**
     * Setup the click listener for the close view.
     *
     * @param closeView the view to be closed
     */
    private void setupCloseListener(View closeView) {
        // Without a close view, there is no close callback and no close report.
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Report the ad close event
                    if (mNativeAdEventListener != null) {
                        Logger.debug("click close view");
                        mNativeAdEventListener.onAdClose();
                    }
                    //上报reqId
                    ExposureReporter.sendLog(adData.getReqId(), 1);

                }
            });
        }
    }

    /**
     * Handle the ad exposure event.
     *
     * @param container the native ad view
     */
    private void handleExposed(View container) {
        // Exposure reports only once. The flag is set after the callback and reports have been
        // issued.
        if (hadExposed) {
            return;
        }
        Logger.debug("onAdExposed");
        // Notify the ad event listener that the ad has been exposed
        if (mNativeAdEventListener != null) {
            mNativeAdEventListener.onAdExposed();
        }
        // If the ad data is valid, report the ad exposure
        if (adData != null) {
            ExposureReporter.sendLog(adData.getReqId(), 3);
        }
        trackImpression(container);
        hadExposed = true;
    }

    private void trackImpression(View container){
        // Posting defers reading the width and height to a later main-thread pass, after pending
        // layout.
        container.post(new Runnable() {
            @Override
            public void run() {

                TrackingEvent impressionEvent = new PriceTrackingEvent(adData.getReqId(),adData.getBasicInfo().geteCPM());

                int[] location = new int[2];
                impressionEvent.height = container.getHeight();
                impressionEvent.width = container.getWidth();
                container.getLocationOnScreen(location);
                TrackingManager.track(adData.getImpression(), impressionEvent);
            }
        });
    }

    @Override
    public void bindAdToView(Context context, ViewGroup adView, ValnoLixNativeAdView container, List<View> clickViews, View closeView) {
        try {
            validateBindParams(container, adView);
            // Views are attached right away. The visibility check is posted so it runs after the
            // container's layout.
            prepareViews(adView, container);
            container.post(new Runnable() {
                @Override
                public void run() {
                    handleViewVisibility(container, clickViews, closeView);
                }
            });
        } catch (Exception e) {
            // Any failure, including null views, is printed rather than rethrown.
            e.printStackTrace();
        }
    }

    /**
     * Destroy the ad. This method drops the event listener and releases the visibility listener.
     */
    @Override
    public void destroy() {
        Logger.debug("destroy");
        // Clearing the listener stops later callbacks, but the click and close listeners already
        // set on the views stay attached.
        mNativeAdEventListener = null;
        if (visibleListener != null) {
            visibleListener.release();
        }
    }


    @Override
    public void notifyLoss(float lossEcpm, IValnoLixBiddingAdData.LOSS_REASON reason, String winNoticeUrl) {
        // The cast truncates the price, so 12.9 becomes 12.
        TrackingManager.track(adData.getBidFail(), new LossTrackingEvent("bid_fail", (int) lossEcpm, reason.code,adData.getReqId()));
    }

    @Override
    public void notifyWin(float winEcpm) {
        // Win reports use the same event type with reason code 1 and the truncated win price.
        TrackingManager.track(adData.getBidWin(), new LossTrackingEvent("bid_win", (int) winEcpm, 1,adData.getReqId()));
    }

    private void handleAdClick(ValnoLixNativeAdView container) {
        //判断container是否可见
        int reason = ViewVisibilityUtils.getVisibilityStatus(container);
        Log.w("ViewUtils", "reason is "+reason);
        // A click counts only when the container is visible and the last touch stayed within
        // MOVE_OFFSET.
        if (reason == 504 && isClick) {
            Logger.debug("onClick");
            if (!hadClicked && mNativeAdEventListener != null) {
                mNativeAdEventListener.onAdClicked();
            }
            // The click action runs on every qualifying click, while onAdClicked fires only on the
            // first.
            AdClickHandler.handleClick(container.getContext(), adData, clickTrackingEvent);
            hadClicked = true;
        } else {
            Logger.debug("container is not visible");
        }
    }

    /**
     * Pause the ad.
     */
    @Override
    public void onPause() {
        Logger.debug("onPause");
    }

    /**
     * Resume the ad.
     */
    @Override
    public void onResume() {
        Logger.debug("onResume");

    }

    @Override
    public int getAdMaterialType() {
        return materialType;
    }

    /**
     * Class for handling touch events on the ad.
     */
    public class TouchEventHandler implements View.OnTouchListener {

        //按下时的坐标
        private int downX;
        private int downY;
        private int offDownX;
        private int offDownY;

        private long downTime;
        private ViewGroup mContainer;

        public TouchEventHandler(ViewGroup mContainer) {
            this.mContainer = mContainer;
        }

        private void handleActionDown(int x, int y, int offsetX, int offsetY) {
            downX = x;
            downY = y;
            offDownX = offsetX;
            offDownY = offsetY;
            // Each new press starts as a possible click.
            isClick = true;
            downTime = System.currentTimeMillis();
        }

        private void handleActionMove(int x, int y) {
            // Uses raw screen coordinates, so content moving under a still finger does not cancel
            // the click.
            if (Math.abs(downX - x) > MOVE_OFFSET || Math.abs(downY - y) > MOVE_OFFSET) {
                isClick = false;
            }
        }

        private void handleActionUp(int x, int y, int offsetX, int offsetY) {
            // Coordinates are recorded only for touches that remained clicks. Otherwise the
            // previous values stay in the event.
            if (isClick) {
                updateClickData(x, y, offsetX, offsetY);
            }
        }

        private void updateClickData(int x, int y, int offsetX, int offsetY) {
            clickTrackingEvent.downX = downX;
            clickTrackingEvent.downY = downY;
            clickTrackingEvent.upX = x;
            clickTrackingEvent.upY = y;
            clickTrackingEvent.downOffsetX = offDownX;
            clickTrackingEvent.downOffsetY = offDownY;
            clickTrackingEvent.upOffsetX = offsetX;
            clickTrackingEvent.upOffsetY = offsetY;
            clickTrackingEvent.upTime = System.currentTimeMillis();
            if (mContainer != null) {
                clickTrackingEvent.width = mContainer.getWidth();
                clickTrackingEvent.height = mContainer.getHeight();
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw values are screen positions, while getX and getY are relative to the touched
            // view.
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            int offsetX = (int) event.getX();
            int offsetY = (int) event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    handleActionDown(x, y, offsetX, offsetY);
                    break;
                case MotionEvent.ACTION_MOVE:
                    handleActionMove(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    handleActionUp(x, y, offsetX, offsetY);
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's click listener still
            // fires.
            return false;
        }
    }

}
