package com.calbevik.common.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calbevik.common.CApplication;
import com.calbevik.common.ad.model.AdData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normeren.daguang.R;
import com.normeren.daguang.activity.AboutActivity;
import com.normeren.daguang.activity.FeedbackActivity;
import com.normeren.daguang.activity.MainActivity;
import com.normeren.daguang.activity.SetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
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

    /** How many views the feedback page, the one page with a banner, has in its banner container. */
    private static int bannerViews() {
        FeedbackActivity page = Robolectric.setupActivity(FeedbackActivity.class);
        idle();
        return ((FrameLayout) page.findViewById(R.id.banner)).getChildCount();
    }

    @Test
    public void bannerFillsTheFeedbackPageAndGoesWithIt() {
        setAdList("[" + ad("Banner", "b300", 1) + "]");
        ActivityController<FeedbackActivity> page = Robolectric.buildActivity(FeedbackActivity.class).setup();
        idle();
        FrameLayout banner = page.get().findViewById(R.id.banner);
        assertEquals(1, banner.getChildCount());
        page.pause().stop().destroy();
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void feedbackPageShowsNoAdsWhenSwitchedOffUnlistedOrFailingToLoad() {
        setAdList("[" + ad("Banner", "b300", 0) + "," + ad("插屏", "b100", 0) + "]");
        assertEquals(0, bannerViews());
        setAdList(null);
        assertEquals(0, bannerViews());
        setAdList("[" + ad("Banner", "", 1) + "," + ad("插屏", "", 1) + "]");
        assertEquals(0, bannerViews());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void rewardThatFailsToLoadClosesItsDialogAndKeepsThePickerShut() {
        setAdList("[" + ad("激励视频", "", 1) + "]");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.tv_right).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.colorPicker).getVisibility());
    }

    @Test
    public void timedInterstitialShowsOnThePageReturnedToNotTheClosedOne() {
        setAdList("[" + ad("插屏", "b100", 1) + "]");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause().stop();
        Robolectric.buildActivity(SetActivity.class).setup().pause().stop().destroy();
        main.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(main.get(), ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    @Test
    public void hotStartShowsThePagesSplashOnceAfterTheBackground() {
        setAdList("[" + ad("热启动开屏1", "b400", 1) + "]");
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        int pageViews = content.getChildCount();

        controller.pause().stop();
        assertTrue(CApplication.getInstance().isBackground());
        controller.restart().resume();
        idle();
        assertFalse(CApplication.getInstance().isBackground());
        assertEquals(pageViews + 1, content.getChildCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(pageViews, content.getChildCount());
        controller.pause().resume();
        idle();
        assertEquals(pageViews, content.getChildCount());
    }
}
