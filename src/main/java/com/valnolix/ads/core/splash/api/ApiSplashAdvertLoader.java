/*
 * Shows an API-delivered splash ad inside a caller's ViewGroup and reports its impression, clicks
 * and skips. show() lazily builds a SplashContainerHolder. Its constructor registers skip and
 * close listeners on the shared adConfig and builds the layout through
 * SplashLayoutStrategyFactory. addViewToContainer then wires touch and click handling onto the
 * caller's group, attaches the layout and starts the image load. The loader and holder share
 * adData, adConfig and the load callback, which receives render errors and dismissals. onDestroy
 * clears the loader's callback and detaches the holder's layout.
 */
package com.valnolix.ads.core.splash.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valnolix.ads.core.ValnoLixAdSdk;
import com.valnolix.ads.core.ValnoLixAdSlot;
import com.valnolix.ads.core.interfaces.ApiExpressAdLoadListener;
import com.valnolix.ads.core.interfaces.ApiExpressAdvertLoader;
import com.valnolix.ads.core.interfaces.ApiExpressContainerHolder;
import com.valnolix.ads.core.modle.AdError;
import com.valnolix.ads.core.modle.ErrorCode;
import com.valnolix.ads.core.modle.ExpressAdConfig;
import com.valnolix.ads.core.modle.ValnoLixAd;
import com.valnolix.ads.core.splash.ISplashLayoutStrategy;
import com.valnolix.ads.core.splash.SplashLayoutStrategyFactory;
import com.valnolix.ads.core.ui.gif.GifImageView;
import com.valnolix.ads.core.ui.widget.AbsExpressContainer;
import com.valnolix.ads.core.ui.widget.BaseSplashLayout;

import tracking.TrackingEvent;
import tracking.TrackingManager;

import tracking.event.PriceTrackingEvent;

import app.adtask.AdClickHandler;
import app.adtask.ExposureReporter;
import app.adtask.ImageLoadListener;
import app.adtask.ImageLoader;

public class ApiSplashAdvertLoader extends ApiExpressAdvertLoader {

    public ApiSplashAdvertLoader(ValnoLixAd advertData, int showIndex, ValnoLixAdSlot adSlot) {
        super(advertData, showIndex, adSlot);
    }

    /**
     * Only stores the listener here; it must be set before show(), because the holder created in
     * show() captures whatever callback is current at that moment.
     */
    @Override
    public void loadImg(Context context, ApiExpressAdLoadListener callback) {
        // 请求图片
        this.callback = callback;
        checkImageUrl();
    }

    /**
     * 开启上报曝光
     */
    private void trackImpression(final View adView) {
        // Deferred with post so the width and height are read on a later UI-thread pass rather
        // than straight after the layout was added, when the view may not be measured yet.
        adView.post(new Runnable() {
            @Override
            public void run() {
                TrackingEvent trackingEvent = new PriceTrackingEvent(adData.getReqId(), adData.getBasicInfo().geteCPM());
                trackingEvent.width = adView.getWidth();
                trackingEvent.height = adView.getHeight();
                int[] location = new int[2];
                adView.getLocationOnScreen(location);
                TrackingManager.track(adData.getImpression(), trackingEvent);
            }
        });

    }

    /**
     * Detaches the holder's layout and clears any GIF it was playing; the holder exists only if
     * show() ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callback != null) {
            callback = null;
        }
        if (containerHolder != null && containerHolder instanceof SplashContainerHolder) {
            ((SplashContainerHolder) containerHolder).removeView();
        }
    }

    @Override
    public void show(ViewGroup viewGroup) {
        // The holder is built once and reused, so calling show() again re-attaches the same layout
        // instead of rebuilding it.
        if (containerHolder == null) {
            containerHolder = new SplashContainerHolder(adData, callback, adSlot);
        }
        containerHolder.addViewToContainer(viewGroup);
        onAdvertShow();
        // Attach the layout first, then report the show; the impression is tracked on the caller's
        // group, not on the ad layout itself.
        ExposureReporter.sendLog(adData.getReqId(), 3);
        trackImpression(viewGroup);
        // The sensor is registered and the shake view shown only when shake is wanted and the
        // chosen layout actually provides a shake view.
        if (needShowShakeView() && getContainerHolder() != null && getContainerHolder().getShakeView() != null) {
            shakeUtil.registerSensor(adData, callback);
            getContainerHolder().getShakeView().show();
        }
    }


    /**
     * Owns the splash layout and its image view, and connects them to the caller's container and
     * to the load callback for errors and dismissal.
     */
    public class SplashContainerHolder extends ApiExpressContainerHolder<AbsExpressContainer> {

        private ImageView imageView;

        /**
         * With a null imageView nothing is loaded. ImageLoader must already be initialised,
         * otherwise this throws IllegalStateException. Each failure path (null result, oversized
         * image, loader error) reports RENDER_ERROR to the callback.
         */
        private void loadBitmapIntoImageView() {
            if (imageView != null) {
                if (ImageLoader.instance == null) {
                    throw new IllegalStateException("ImageLoader Must call init() first");
                }
                ImageLoader.instance.display(ApiSplashAdvertLoader.this.adConfig.getImgUrl(), imageView, new ImageLoadListener() {
                    @Override
                    public void onSuccess(Bitmap bm) {
                        if (bm == null) {
                            SplashContainerHolder.this.callback.onAdError(new AdError(ErrorCode.RENDER_ERROR, "\u7269\u6599\u52a0\u8f7d\u5931\u8d25"));
                            return;
                        }
                        int bmSize = bm.getByteCount();
                        // The size limit is half of the heap still obtainable. Example: maxMemory
                        // 256 MB, totalMemory 100 MB, freeMemory 20 MB gives used 80 MB, available
                        // 176 MB, threshold 88 MB, so an 8 MB bitmap is shown and a 90 MB one is
                        // rejected.
                        long usedMemory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
                        long availableMemory = Runtime.getRuntime().maxMemory() - usedMemory;
                        int threshold = (int) (availableMemory) / 2; // 阈值设置为可用内存的一半
                        if (bmSize >= threshold) {
                            SplashContainerHolder.this.callback.onAdError(new AdError(ErrorCode.RENDER_ERROR, "\u7269\u6599\u52a0\u8f7d\u5931\u8d25"));
                            return;
                        }
                        imageView.setImageBitmap(bm);
                    }

                    @Override
                    public void onGif(byte[] bytes) {
                        if (bytes == null) {
                            SplashContainerHolder.this.callback.onAdError(new AdError(ErrorCode.RENDER_ERROR, "\u7269\u6599\u52a0\u8f7d\u5931\u8d25"));
                            return;
                        }
                        // For GIFs the limit is checked against the raw byte length, not the
                        // decoded frame size.
                        int bmSize = bytes.length;
                        long usedMemory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
                        long availableMemory = Runtime.getRuntime().maxMemory() - usedMemory;
                        int threshold = (int) (availableMemory) / 2; // 阈值设置为可用内存的一半
                        if (bmSize >= threshold) {
                            SplashContainerHolder.this.callback.onAdError(new AdError(ErrorCode.RENDER_ERROR, "\u7269\u6599\u52a0\u8f7d\u5931\u8d25"));
                            return;
                        }
                        // Assumes the layout's image view is a GifImageView whenever the loader
                        // reports GIF data.
                        GifImageView gifImageView = (GifImageView) imageView;
                        gifImageView.setBytes(bytes);
                        gifImageView.startAnimation();
                    }

                    @Override
                    public void onError(Exception e) {
                        SplashContainerHolder.this.callback.onAdError(new AdError(ErrorCode.RENDER_ERROR, "\u7269\u6599\u52a0\u8f7d\u5931\u8d25"));
                    }
                });
            }
        }

        /**
         * 获取adLayout
         */
        public SplashContainerHolder(ValnoLixAd adData, ApiExpressAdLoadListener callback, ValnoLixAdSlot adSlot) {
            // With null adData the holder has no layout and no image view, so
            // loadBitmapIntoImageView later does nothing.
            super(adData, callback, adSlot);
            if (adData == null) {
                return;
            }
            adLayout = createAdLayout(adData);
            // The strategy's layout must be a BaseSplashLayout for this cast and the countdown
            // calls below to work.
            imageView = ((BaseSplashLayout) this.adLayout).getImageView();
        }

        /**
         * 添加adLayout到view中
         */
        private void addAdLayoutToParent(ViewGroup viewGroup) {
            // A View can have only one parent, so the root is first removed from any earlier
            // container; otherwise addView would throw. Failures are printed and swallowed.
            try {
                // 把layout先从父布局中移除
                if (adLayout.getRoot().getParent() != null) {
                    ((ViewGroup) adLayout.getRoot().getParent()).removeView(adLayout.getRoot());
                }
                FrameLayout.LayoutParams layoutParams =
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                viewGroup.addView(adLayout.getRoot(), layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * 创建adLayout
         */
        private AbsExpressContainer createAdLayout(ValnoLixAd adData) {

            // Listeners are set on the shared adConfig before the layout is built. skipNum starts
            // at 1 and each skip tap raises it and logs code 2. Dismissal happens only on the tap
            // whose count equals the strategy's skip number. Example: with a skip number of 2, the
            // first tap only counts and the second dismisses and stops the countdown. Later taps
            // never match again.
            ApiSplashAdvertLoader.this.adConfig.setSkipListener(new ExpressAdConfig.SkipListener() {

                private int skipNum = 1;

                @Override
                public void onSkip() {
                    if (skipNum == adData.getStrategy().getSkipNum()) {
                        if (SplashContainerHolder.this.callback != null) {
                            SplashContainerHolder.this.callback.onAdDismissed();
                        }
                        if (adLayout != null) {
                            ((BaseSplashLayout) adLayout).getCountdownView().stop();
                        }
                    }
                    skipNum++;
                    ExposureReporter.sendLog(adData.getReqId(), 2);
                }
            });

            // A close dismisses at once on the first call and stops the countdown, with no tap
            // counting or log.
            ApiSplashAdvertLoader.this.adConfig.setCloseListener(new ExpressAdConfig.CloseListener() {

                @Override
                public void onClose() {
                    if (SplashContainerHolder.this.callback != null) {
                        SplashContainerHolder.this.callback.onAdDismissed();
                    }
                    if (adLayout != null) {
                        ((BaseSplashLayout) adLayout).getCountdownView().stop();
                    }
                }
            });

            ISplashLayoutStrategy strategy = SplashLayoutStrategyFactory
                    .createStrategy(ApiSplashAdvertLoader.this.adConfig);

            // The layout is built with the application context, not the context given to loadImg.
            return strategy.createLayout(ValnoLixAdSdk.getAppContext(), ApiSplashAdvertLoader.this.adConfig,
                    adData.getBasicInfo().getCreativeId());
        }

        /**
         * 设置点击监听
         */
        private void setupClickListener(ViewGroup viewGroup) {
            // Clicks are registered on the caller's container and count only when
            // checkPositionOnTarget() accepts the last touch. clickTrackingEvent is handed to the
            // click handler along with the ad data.
            viewGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SplashContainerHolder.this.checkPositionOnTarget()) {
                        ApiSplashAdvertLoader.this.onAdvertClick();
                        AdClickHandler.handleClick(v.getContext(), SplashContainerHolder.this.adData, clickTrackingEvent);
                    }
                }
            });
        }

        /**
         * 设置触摸监听
         */
        private void setupTouchListener(ViewGroup viewGroup) {
            // touchEventHandler records the touch that the click check later inspects, so both
            // listeners go on the same view group.
            viewGroup.setOnTouchListener(touchEventHandler);
        }

        /**
         * Order matters: listeners are in place before the layout becomes visible, and the image
         * load starts only after imageView is attached.
         */
        @Override
        public void addViewToContainer(ViewGroup viewGroup) {
            // 设置touch监听
            setupTouchListener(viewGroup);
            // 添加点击事件
            setupClickListener(viewGroup);
            // 添加到父布局
            addAdLayoutToParent(viewGroup);
            // 加载图片
            loadBitmapIntoImageView();
        }

        /**
         * 移除视图
         */
        public void removeView() {
            // Stops and clears a GIF before detaching the root, and checks the parent type because
            // getParent() may return a non-ViewGroup ViewParent.
            if (imageView != null && imageView instanceof GifImageView) {
                ((GifImageView) imageView).clear();
            }
            if (adLayout != null && adLayout.getRoot() != null) {
                ViewParent parent = adLayout.getRoot().getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(adLayout.getRoot());
                }
            }
        }

    }

}
