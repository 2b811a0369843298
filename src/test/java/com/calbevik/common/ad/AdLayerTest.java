package com.calbevik.common.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.model.AdData;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.myinterface.RewardVideoExListener;
import com.calbevik.common.ad.util.BannerAdUtil;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.ad.util.RewardVideoAdUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normeren.daguang.activity.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {

    /** The ad list as the server's JSON gives it. */
    public static void setAdList(String json) {
        List<AdData> list = new Gson().fromJson(json, new TypeToken<List<AdData>>() {
        }.getType());
        CApplication.getInstance().setAdDataList(list);
    }

    public static String ad(String name, String adNo, int status) {
        return "{\"name\":\"" + name + "\",\"adNo\":\"" + adNo + "\",\"sceneNo\":\"\",\"remark\":\"\",\"appStatus\":1,\"status\":" + status + "}";
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static IntersititialAdListener recorder(final List<String> events) {
        return new IntersititialAdListener() {
            @Override
            public void adLoaded() {
                events.add("loaded");
            }

            @Override
            public void adClose() {
                events.add("close");
            }

            @Override
            public void adLoadFail(AdError adError) {
                events.add("fail");
            }
        };
    }

    @Test
    public void interstitialLoadsAndClosesOnlyWhenSwitchedOn() {
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        List<String> events = new ArrayList<>();

        setAdList("[" + ad("插屏", "b100", 1) + "]");
        InterstitialAdUtil.getInstance().loadAd(activity, "插屏", recorder(events));
        idle();
        assertEquals(Collections.singletonList("loaded"), events);
        InterstitialAdUtil.getInstance().showAd();
        idle();
        assertEquals(Arrays.asList("loaded", "close"), events);

        events.clear();
        setAdList("[" + ad("插屏", "b100", 0) + "]");
        InterstitialAdUtil.getInstance().loadAd(activity, "插屏", recorder(events));
        CApplication.getInstance().setAdDataList(null);
        InterstitialAdUtil.getInstance().loadAd(activity, "插屏", recorder(events));
        idle();
        assertTrue(events.isEmpty());
    }

    @Test
    public void rewardVideoRewardsBeforeCloseAndFailedLoadEndsInRewardFailed() {
        final AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        final List<String> events = new ArrayList<>();
        RewardVideoExListener listener = new RewardVideoExListener() {
            @Override
            public void onRewardFailed(ATAdInfo atAdInfo) {
                events.add("failed");
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                events.add("loaded");
                RewardVideoAdUtil.getInstance().showAd(activity);
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                events.add("reward");
            }

            @Override
            public void onClose(ATAdInfo atAdInfo) {
                events.add("close");
            }
        };

        setAdList("[" + ad("激励视频", "b200", 1) + "]");
        RewardVideoAdUtil.getInstance().loadAd("激励视频", activity, listener);
        idle();
        assertEquals(Arrays.asList("loaded", "reward", "close"), events);

        events.clear();
        setAdList("[" + ad("激励视频", "", 1) + "]");
        RewardVideoAdUtil.getInstance().loadAd("激励视频", activity, listener);
        idle();
        assertEquals(Collections.singletonList("failed"), events);
    }

    @Test
    public void bannerPutsAViewInTheContainerAndDestroyTakesItAway() {
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        FrameLayout container = new FrameLayout(activity);
        setAdList("[" + ad("Banner", "b300", 1) + "]");

        BannerAdUtil.getInstance().showAd(activity, "Banner", container);
        idle();
        assertEquals(1, container.getChildCount());
        BannerAdUtil.getInstance().destroyAd();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void hotStartShowsThePagesSplashOnceAfterTheBackground() {
        setAdList("[" + ad("热启动开屏1", "b400", 1) + "]");
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        int pageViews = content.getChildCount();

        controller.pause().stop();
        assertTrue(CApplication.getInstance().isForeground());
        controller.restart().resume();
        idle();
        assertFalse(CApplication.getInstance().isForeground());
        assertEquals(pageViews + 1, content.getChildCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(pageViews, content.getChildCount());
        controller.pause().resume();
        idle();
        assertEquals(pageViews, content.getChildCount());
    }
}
