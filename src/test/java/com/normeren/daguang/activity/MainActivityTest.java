package com.normeren.daguang.activity;

import static com.calbevik.common.ad.AdLayerTest.ad;
import static com.calbevik.common.ad.AdLayerTest.setAdList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calbevik.common.CApplication;
import com.normeren.daguang.R;
import com.normeren.daguang.view.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app as a new user starts it: the manifest's launcher activity. */
    static MainActivity start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        return activity;
    }

    static int fill(MainActivity activity) {
        ImageView imgBg = activity.findViewById(R.id.img_bg);
        return ((BitmapDrawable) imgBg.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static View swatch(RecyclerView list, int i) {
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void startFillsTheScreenAndShowsEightSwatchesWithoutACrash() {
        MainActivity activity = start();
        assertEquals(0xFFE35C56, fill(activity));
        RecyclerView rvList = activity.findViewById(R.id.rv_list);
        assertEquals(8, rvList.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.colorPicker).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_1).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void presetTapFillsItsColourAndTheSecondTapShowsAnInterstitial() {
        setAdList("[" + ad("插屏", "b100", 1) + "]");
        MainActivity activity = start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView rvList = activity.findViewById(R.id.rv_list);
        int shown = ShadowDialog.getShownDialogs().size();

        swatch(rvList, 3).performClick();
        idle();
        assertEquals(0xFFF1E06A, fill(activity));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        swatch(rvList, 6).performClick();
        idle();
        assertEquals(0xFF0F40F5, fill(activity));
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void draggingTheColourBarFillsTheBarsColour() {
        MainActivity activity = start();
        View bar = activity.findViewById(R.id.cbv_color_pick);
        touch(bar, MotionEvent.ACTION_DOWN, 0, bar.getHeight() / 2f);
        assertEquals(0xFFFF0000, fill(activity));
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, bar.getHeight() / 2f);
        int middle = fill(activity);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth(), bar.getHeight() / 2f);
        assertEquals(0xFFFF00FF, fill(activity));
        assertNotEquals(0xFFFF0000, middle);
        assertNotEquals(0xFFFF00FF, middle);
    }

    private static void assertTab(MainActivity activity, boolean right) {
        TextView tvLeft = activity.findViewById(R.id.tv_left);
        TextView tvRight = activity.findViewById(R.id.tv_right);
        assertEquals(right ? Color.BLACK : Color.WHITE, tvLeft.getCurrentTextColor());
        assertEquals(right ? Color.WHITE : Color.BLACK, tvRight.getCurrentTextColor());
        assertEquals(ContextCompat.getDrawable(activity, right ? R.drawable.shape_left_1 : R.drawable.shape_left_2).getConstantState(),
                tvLeft.getBackground().getConstantState());
        assertEquals(ContextCompat.getDrawable(activity, right ? R.drawable.shape_right_2 : R.drawable.shape_right_1).getConstantState(),
                tvRight.getBackground().getConstantState());
        assertEquals(right ? View.VISIBLE : View.GONE, activity.findViewById(R.id.colorPicker).getVisibility());
        assertEquals(right ? View.GONE : View.VISIBLE, activity.findViewById(R.id.view_1).getVisibility());
    }

    @Test
    public void rightTabOpensAtOnceWhenTheRewardIsOffAndTheLeftTabSwapsBack() {
        MainActivity activity = start();
        activity.findViewById(R.id.tv_right).performClick();
        assertTab(activity, true);
        activity.findViewById(R.id.tv_left).performClick();
        assertTab(activity, false);
    }

    @Test
    public void rightTabOpensAfterTheRewardAndCloseWhenTheRewardIsOn() {
        setAdList("[" + ad("激励视频", "b200", 1) + "]");
        MainActivity activity = start();
        activity.findViewById(R.id.tv_right).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.colorPicker).getVisibility());
        idle();
        assertTab(activity, true);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void touchingTheWheelFillsTheColourUnderTheTouch() {
        MainActivity activity = start();
        activity.findViewById(R.id.tv_right).performClick();
        idle();
        ColorPickerView wheel = activity.findViewById(R.id.colorPicker);
        touch(wheel, MotionEvent.ACTION_DOWN, wheel.getWidth() * 0.9f, wheel.getHeight() / 2f);
        int first = wheel.getCurRGBColor();
        assertEquals(first, fill(activity));
        touch(wheel, MotionEvent.ACTION_UP, wheel.getWidth() / 2f, wheel.getHeight() * 0.1f);
        assertEquals(wheel.getCurRGBColor(), fill(activity));
        assertNotEquals(first, wheel.getCurRGBColor());
    }

    @Test
    public void saturationAndBrightnessSeekBars() {
        MainActivity activity = start();
        SeekBar sbMn = activity.findViewById(R.id.sb_mn);
        sbMn.setProgress(0);
        int grey = fill(activity);
        assertEquals(Color.red(grey), Color.green(grey), 1);
        assertEquals(Color.green(grey), Color.blue(grey), 1);
        sbMn.setProgress(sbMn.getMax() / 2);
        assertEquals(0xFFE35C56, fill(activity));

        SeekBar sbLight = activity.findViewById(R.id.sb_light);
        sbLight.setProgress(40);
        assertEquals(40f / sbLight.getMax(), activity.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void colourPanelToggleAndLock() {
        MainActivity activity = start();
        View llColor = activity.findViewById(R.id.ll_color);
        activity.findViewById(R.id.ll_show_color).performClick();
        assertEquals(View.GONE, llColor.getVisibility());
        activity.findViewById(R.id.ll_show_color).performClick();
        assertEquals(View.VISIBLE, llColor.getVisibility());

        ImageView imgLock = activity.findViewById(R.id.img_lock);
        imgLock.performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.img_to_set).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ll_control).getVisibility());
        assertEquals(View.GONE, llColor.getVisibility());
        assertEquals(R.mipmap.icon_lock_bg, shadowOf(imgLock.getDrawable()).getCreatedFromResId());
        imgLock.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_to_set).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_control).getVisibility());
        assertEquals(R.mipmap.icon_unlock_bg, shadowOf(imgLock.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void cameraWithoutPermissionsExplainsAsksAndSendsADenialToSettings() {
        MainActivity activity = start();
        activity.findViewById(R.id.img_camera).performClick();
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rationale.isShowing());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotEquals(rationale, ShadowDialog.getLatestDialog());
        assertEquals(200, shadowOf(activity).getLastRequestedPermission().requestCode);

        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        activity.onRequestPermissionsResult(200, permissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("请在设置中打开摄像头和存储权限", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void cameraWithOnlyStorageGrantedAsksInsteadOfOpening() {
        MainActivity activity = start();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.img_camera).performClick();
        assertFalse(activity.isCameraShow);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void cameraWithPermissionsShowsTheFrontCameraThenSavesAJpegAndCloses() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        MainActivity activity = start();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        activity.findViewById(R.id.img_camera).performClick();
        assertTrue(activity.isCameraShow);
        assertEquals(View.INVISIBLE, activity.imgLock.getVisibility());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        activity.findViewById(R.id.img_camera).performClick();
        File[] photos = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, photos.length);
        assertTrue(photos[0].getName().endsWith(".jpg"));

        activity.findViewById(R.id.img_close).performClick();
        assertFalse(activity.isCameraShow);
        assertEquals(View.VISIBLE, activity.imgLock.getVisibility());
        assertNull(activity.findViewById(R.id.sv_camera));
    }

    @Test
    public void pickingACardFillsItsColourAndClosesTheDialog() {
        MainActivity activity = start();
        activity.findViewById(R.id.ll_fenwei).performClick();
        idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("cardDialog"));
        RecyclerView rvCard = activity.getSupportFragmentManager().findFragmentByTag("cardDialog").getView().findViewById(R.id.rv_card);
        swatch(rvCard, 2).performClick();
        idle();
        assertEquals(Color.parseColor(activity.getResources().getStringArray(R.array.card_colors)[2]), fill(activity));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("cardDialog"));
    }

    @Test
    public void settingsButtonOpensSettings() {
        MainActivity activity = start();
        activity.findViewById(R.id.img_to_set).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetActivity.class.getName(), next.getComponent().getClassName());
    }
}
