/*
 * Links an ad's rendered container to touch tracking. The inner TouchEventHandler accepts a press
 * as a click only if the finger stays within 10 pixels on each axis, then writes its coordinates
 * into the shared clickTrackingEvent. checkPositionOnTarget reads that event's up point and
 * reports whether it falls inside the shake view or hot-region view, each scaled by the strategy's
 * click scale. adLayout is not assigned here, so a subclass must supply it before the region
 * checks can find any views.
 */
package com.valnolix.ads.core.interfaces;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valnolix.ads.core.ValnoLixAdSlot;
import com.valnolix.ads.core.modle.ValnoLixAd;
import com.valnolix.ads.core.ui.widget.AbsExpressContainer;
import com.valnolix.ads.core.ui.widget.ShakeView;

import tracking.event.TouchTrackingEvent;

import app.adtask.RectUtils;

public abstract class ApiExpressContainerHolder<T extends AbsExpressContainer> {

    protected ValnoLixAdSlot adSlot;
    public ApiExpressContainerHolder(ValnoLixAd adItem, ApiExpressAdLoadListener listener, ValnoLixAdSlot adSlot) {
        // On a null ad, callback, touch handler, tracking event and adSlot all stay unset.
        if(adItem == null){
            return;
        }
        adData = adItem;
        callback = listener;
        // Created once and reused: each accepted tap overwrites its fields, so it always holds the
        // latest click.
        clickTrackingEvent = new TouchTrackingEvent(adItem.getStrategy().getOpenWay(),adItem.getReqId());
        touchEventHandler = new TouchEventHandler();
        this.adSlot = adSlot;
    }

    protected TouchTrackingEvent clickTrackingEvent;

    protected ValnoLixAd adData;
    protected T adLayout;
    protected ApiExpressAdLoadListener callback;
    protected ApiExpressContainerHolder<T>.TouchEventHandler touchEventHandler;


    public abstract void addViewToContainer(ViewGroup container);

    public ShakeView getShakeView() {
        return adLayout != null ? adLayout.getShakeView() : null;
    }

    /**
     * Each non-null rect is tested, shake first, and any hit returns true. Example: for a scaled
     * hot region with left 100, top 200, right 300, bottom 400, an up point of (250, 380) hits,
     * but (300, 380) misses because Rect.contains excludes the right and bottom edges.
     */
    public boolean checkPositionOnTarget() {
        Rect shakeRect, hotRegionRect;
        hotRegionRect = getHotRegionRect();
        shakeRect = getShakeRegionRect();
        // With no region views to test there is nothing to reject, so any touch counts as on
        // target.
        if (hotRegionRect == null && shakeRect == null) {
            return true;
        }
        // Scale both regions by the strategy factor before hit-testing the last touch
        if (adData != null) {
            float scale = (float) adData.getStrategy().getClickScale();
            shakeRect = RectUtils.scaleRect(shakeRect, scale);
            hotRegionRect = RectUtils.scaleRect(hotRegionRect, scale);

        }
        Rect[] rect = new Rect[]{
                shakeRect,
                hotRegionRect};
        // upX/upY come from getRawX/getRawY, raw screen coordinates compared against the global
        // visible rects.
        Point point = new Point(
                this.clickTrackingEvent.upX,
                this.clickTrackingEvent.upY);

        for (int i = 0; i < rect.length; i++) {
            boolean isOn = rect[i] != null && rect[i].contains(point.x, point.y);
            if (isOn) {
                return true;
            }
        }

        return false;

    }

    /**
     * Null when there is no layout or hot-region view, which the caller treats as having no such
     * region.
     */
    private Rect getHotRegionRect() {
        Rect rect = null;
        if (adLayout != null && adLayout.getHotRegionView() != null) {
            rect = new Rect();
            adLayout.getHotRegionView().getGlobalVisibleRect(rect);
        }
        return rect;

    }

    private Rect getShakeRegionRect() {
        Rect rect = null;
        if (adLayout != null && adLayout.getShakeView() != null) {
            rect = new Rect();
            adLayout.getShakeView().getGlobalVisibleRect(rect);
        }
        return rect;
    }

    /**
     * onTouch always returns false, so this listener only observes touches and the view's own
     * handling of the event still runs.
     */
    public class TouchEventHandler implements View.OnTouchListener {
        private int downX, downY, offDownX, offDownY;

        private boolean isClick = false;

        private void handleActionDown(int downX, int downY, int downOffsetX, int downOffsetY) {
            this.downX = downX;
            this.downY = downY;
            offDownX = downOffsetX;
            offDownY = downOffsetY;
            isClick = true;
            downTime = System.currentTimeMillis();
        }

        private long downTime = 0;

        private void handleActionMove(int moveX, int moveY) {
            // Example: down at (100, 100), move to (111, 105) gives |100 - 111| = 11 > 10, so the
            // gesture stops being a click; a move of exactly 10 keeps it.
            if (Math.abs(downX - moveX) > 10 || Math.abs(downY - moveY) > 10) {
                isClick = false;
            }
        }

        private void handleActionUp(int upX, int upY, int upOffsetX, int upOffsetY) {
            if(isClick) {
                updateClickData(upX, upY, upOffsetX, upOffsetY);
            }

        }

        /**
         * The width and height of the root view are recorded only when a layout exists.
         */
        private void updateClickData(int upX, int upY, int upOffsetX, int upOffsetY) {
            if (clickTrackingEvent == null) return;
            clickTrackingEvent.downX = downX;
            clickTrackingEvent.downY = downY;
            clickTrackingEvent.upX = upX;
            clickTrackingEvent.upY = upY;
            clickTrackingEvent.downOffsetX = offDownX;
            clickTrackingEvent.downOffsetY = offDownY;
            clickTrackingEvent.upOffsetX = upOffsetX;
            clickTrackingEvent.upOffsetY = upOffsetY;
            clickTrackingEvent.upTime = System.currentTimeMillis();
            if (adLayout != null) {
                clickTrackingEvent.width = adLayout.getRoot().getWidth();
                clickTrackingEvent.height = adLayout.getRoot().getHeight();
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The raw values are screen positions; getX/getY are relative to the touched view and
            // are stored as offsets.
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
            return false;
        }
    }
}
