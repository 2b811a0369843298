/*
 * A FrameLayout container that native ad content is rendered into. renderAdView wraps the given
 * child in a full-size ValnoLixDispatchFrameLayout, which is created on first use and added to
 * this view. The attach and detach callbacks keep the public mIsInWindow flag in step with whether
 * the view is in a window.
 */
package com.valnolix.ads.core.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valnolix.ads.core.ui.widget.ValnoLixDispatchFrameLayout;

/**
 *  原生广告渲染容器
 */
public class ValnoLixNativeAdView extends FrameLayout {
    /** 是否在window */
    public boolean mIsInWindow;

    /**
     * Created lazily by renderAdView and reused on later calls instead of being replaced.
     */
    private ValnoLixDispatchFrameLayout dispatchFrameLayout;

    public ValnoLixNativeAdView(Context context) {
        super(context);
    }

    public ValnoLixNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ValnoLixNativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initDispatchLayout() {
        dispatchFrameLayout = new ValnoLixDispatchFrameLayout(getContext());
        dispatchFrameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsInWindow = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mIsInWindow = false;
    }

    public void renderAdView(View childView) {
        if (dispatchFrameLayout == null) {
            initDispatchLayout();
        }
        // The wrapper is emptied and removed from its parent before reuse, because addView throws
        // for a view that still has a parent; the old child is dropped, so only the newest child
        // is shown.
        if(dispatchFrameLayout.getParent() != null) {
            dispatchFrameLayout.removeAllViews();
            ((ViewGroup) dispatchFrameLayout.getParent()).removeView(dispatchFrameLayout);
        }

        dispatchFrameLayout.addView(childView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.addView(dispatchFrameLayout);
    }

}
