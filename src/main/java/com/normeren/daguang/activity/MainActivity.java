/*
 * Turns the screen into a colour light: a background ImageView shows a small bitmap filled with
 * one colour, which the preset list, the custom picker, the colour bar and the card dialog each
 * replace. The saturation slider redraws a filtered copy of that bitmap, and the brightness slider
 * overrides this window's screen brightness. The card colours and the custom-picker tab go through
 * showReward, which runs its callback only after a rewarded video grants its reward, or at once
 * when that ad is disabled. A camera overlay opens after permission checks; it is released in
 * onPause and re-initialised in onResume.
 */
package com.normeren.daguang.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.minimize.com.seek_bar_compat.SeekBarCompat;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.myinterface.RewardVideoExListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.ad.util.RewardVideoAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.dialog.TopDialogUtil;
import com.normeren.daguang.R;
import com.normeren.daguang.adapter.ColorPickerAdapter;
import com.normeren.daguang.dialog.CardDialog;
import com.normeren.daguang.fragment.CardFragment;
import com.normeren.daguang.model.CardInfo;
import com.normeren.daguang.model.ColorPicker;
import com.normeren.daguang.view.ColorBarView;
import com.normeren.daguang.view.ColorPickerView;
import com.normeren.daguang.window.CameraWindow;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    private RecyclerView rvList;
    private TextView tvLeft, tvRight;
    /**
     * Becomes true once the camera overlay is created; after that, the camera button takes a photo
     * instead of opening the overlay again. Nothing in this class sets it back to false.
     */
    public boolean isCameraShow = false;
    public ImageView imgLock;
    private ColorBarView cbvColorPick;
    private LinearLayout llColor;
    private SeekBarCompat sbSaturation;
    private SeekBarCompat sbLight;
    private CameraWindow cameraWindow;
    /**
     * Toggled by imgLock. While true, the settings button and the control panel are hidden.
     */
    public boolean isLock = false;
    private ImageView imgBg;
    private LinearLayout llPreset;
    private ColorPickerView colorPicker;

    /**
     * The unfiltered source image for the background. The saturation slider filters a copy of this
     * field, so every colour change assigns a new bitmap here as well as to imgBg.
     */
    private Bitmap bitmap;
    private LinearLayout llFenwei;
    /**
     * Counts preset taps since the last interstitial loaded; it is reset only in that ad's
     * adLoaded callback.
     */
    private int colorPickTimes=0;


    @Override
    protected void setView() {
        imgBg = fvbi(R.id.img_bg);
        rvList = fvbi(R.id.rv_list);
        cbvColorPick = fvbi(R.id.cbv_color_pick);
        llColor = fvbi(R.id.ll_color);
        sbSaturation = fvbi(R.id.sb_mn);
        sbLight = fvbi(R.id.sb_light);
        imgLock = fvbi(R.id.img_lock);
        llPreset = fvbi(R.id.view_1);
        tvLeft = fvbi(R.id.tv_left);
        tvRight = fvbi(R.id.tv_right);
        colorPicker = fvbi(R.id.colorPicker);
        llFenwei = fvbi(R.id.ll_fenwei);
    }

    @Override
    protected void setData() {
        //开始加载广告
        CApplication.getInstance().initAdInsert();
        InterstitialAdUtil.getInstance().loadAd(this, "插屏", new IntersititialAdListener() {
            @Override
            public void adLoaded() {
                InterstitialAdUtil.getInstance().showAd();
            }

            @Override
            public void adClose() {

            }

            @Override
            public void adLoadFail(AdError adError) {

            }
        });

        //初始化拾色器
        colorPicker.setIColorListener(new ColorPickerView.IColorListener() {
            @Override
            public void color() {
                int curRGBColor = colorPicker.getCurRGBColor();
                Log.d("TAG", "color: " + curRGBColor);
                bitmap = Bitmap.createBitmap(100,
                        100, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(curRGBColor);
                imgBg.setImageBitmap(bitmap);
            }
        });

        // 获取bitmap
        bitmap = Bitmap.createBitmap(100,
                100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFE35C56);
        imgBg.setImageBitmap(bitmap);

        initAdapter();

        cbvColorPick.setCurrentColor(0xFF00E2FF);

    }

    /**
     * Builds eight preset colours in a horizontal list. Tapping one fills a 1×1 bitmap with that
     * colour (the other colour paths use 100×100) and shows it as the background.
     */
    private void initAdapter() {
        List<ColorPicker> colorPickerList = new ArrayList<>();
        colorPickerList.add(new ColorPicker(0xffffffff));
        colorPickerList.add(new ColorPicker(0xFFE35C56));
        colorPickerList.add(new ColorPicker(0xFFE78C5D));
        colorPickerList.add(new ColorPicker(0xFFF1E06A));
        colorPickerList.add(new ColorPicker(0xFFC1F36C));
        colorPickerList.add(new ColorPicker(0xFF54BCBD));
        colorPickerList.add(new ColorPicker(0xFF0F40F5));
        colorPickerList.add(new ColorPicker(0xFFF671FF));

        ColorPickerAdapter mAdapter = new ColorPickerAdapter(colorPickerList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                int color = colorPickerList.get(i).getColor();
                // 创建一个Bitmap对象
                bitmap = Bitmap.createBitmap(1,
                        1, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(color);

                imgBg.setImageBitmap(bitmap);

                colorPickTimes++;
                // From the second tap on, each tap requests an interstitial. The counter resets
                // only when an ad loads, so while loads fail every later tap requests again. For
                // example, taps one and two take the counter to 1 and then 2, which starts a load;
                // if it loads, the counter returns to 0.
                if (colorPickTimes>=2){
                    //开始加载广告
                    InterstitialAdUtil.getInstance().loadAd(MainActivity.this, "插屏", new IntersititialAdListener() {
                        @Override
                        public void adLoaded() {
                            InterstitialAdUtil.getInstance().showAd();
                            colorPickTimes=0;
                        }
                        @Override
                        public void adClose() {

                        }
                        @Override
                        public void adLoadFail(AdError adError) {

                        }
                    });
                }

            }
        });

    }

    /**
     * Draws sourceBitmap onto a new bitmap of the same size and config through a ColorMatrix
     * saturation filter: 0 gives grayscale, 1 keeps the colours, and values above 1 strengthen
     * them. The new bitmap is returned and the source is left unchanged.
     */
    private Bitmap adjustSaturation(Bitmap sourceBitmap, float adjustment) {
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(adjustment);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(filter);

        Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);

        return resultBitmap;
    }

    /**
     * Set by onReward and read in onClose, so a showReward callback runs only if the reward was
     * granted before the ad closed. It is cleared at the start of each showReward.
     */
    boolean isReward = false;

    @Override
    protected void setClick() {

        llFenwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picking a card first goes through showReward. Only after the reward is the
                // card's colour string parsed with Color.parseColor, which throws on a string it
                // cannot parse, then applied, and the dialog closed.
                CardDialog cardDialog = new CardDialog();
                cardDialog.setListener(new CardFragment.IItemOnClick() {
                    @Override
                    public void onClick(CardInfo cardInfo) {

                        showReward(new IRewardWatched() {
                            @Override
                            public void watched() {
                                int color=Color.parseColor(cardInfo.getColorString());
                                Log.d("TAG", "color: " + color);
                                bitmap = Bitmap.createBitmap(100,
                                        100, Bitmap.Config.ARGB_8888);
                                bitmap.eraseColor(color);
                                imgBg.setImageBitmap(bitmap);

                                cardDialog.dismissAllowingStateLoss();
                            }
                        });



                    }
                });
                cardDialog.showNow(getSupportFragmentManager(), "cardDialog");
            }
        });

        // Switching to the preset tab costs nothing: the custom picker is hidden and the preset
        // list is shown.
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvLeft.setTextColor(Color.WHITE);
                tvLeft.setBackgroundResource(R.drawable.shape_left_2);
                tvRight.setTextColor(Color.BLACK);
                tvRight.setBackgroundResource(R.drawable.shape_right_1);
                colorPicker.setVisibility(View.GONE);
                llPreset.setVisibility(View.VISIBLE);
            }
        });
        // The custom-picker tab opens only when showReward calls back. Until then, the tab styling
        // and visibility stay as they were.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showReward(new IRewardWatched() {
                    @Override
                    public void watched() {
                        tvLeft.setTextColor(Color.BLACK);
                        tvLeft.setBackgroundResource(R.drawable.shape_left_1);
                        tvRight.setTextColor(Color.WHITE);
                        tvRight.setBackgroundResource(R.drawable.shape_right_2);
                        colorPicker.setVisibility(View.VISIBLE);
                        llPreset.setVisibility(View.GONE);
                    }
                });




            }
        });
        imgLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlocking brings back the settings button and the controls but leaves llColor
                // hidden. Locking also hides the colour panel and then requests an interstitial.
                if (isLock) {
                    isLock = false;
                    imgLock.setImageResource(R.mipmap.icon_unlock_bg);
                    fvbi(R.id.img_to_set).setVisibility(View.VISIBLE);
                    fvbi(R.id.ll_control).setVisibility(View.VISIBLE);
                } else {
                    isLock = true;
                    imgLock.setImageResource(R.mipmap.icon_lock_bg);
                    fvbi(R.id.img_to_set).setVisibility(View.INVISIBLE);
                    llColor.setVisibility(View.GONE);
                    fvbi(R.id.ll_control).setVisibility(View.INVISIBLE);

                    //开始加载广告
                    InterstitialAdUtil.getInstance().loadAd(MainActivity.this, "插屏", new IntersititialAdListener() {
                        @Override
                        public void adLoaded() {
                            InterstitialAdUtil.getInstance().showAd();
                        }

                        @Override
                        public void adClose() {

                        }

                        @Override
                        public void adLoadFail(AdError adError) {

                        }
                    });


                }
            }
        });

        cbvColorPick.setOnColorChangeListener(new ColorBarView.OnColorChangeListener() {
            @Override
            public void onColorChange(int color) {
                // 创建一个Bitmap对象
                bitmap = Bitmap.createBitmap(100,
                        100, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(color);
                imgBg.setImageBitmap(bitmap);
                Log.i("COLOR_INT", "颜色发生变化" + color);
            }
        });

        fvbi(R.id.img_to_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toClass(SetActivity.class);
            }
        });

        fvbi(R.id.img_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断权限
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    new AlertDialog.Builder(mContext)
                            .setIcon(com.calbevik.common.R.mipmap.icon_logo_bg)
                            .setTitle("提示")
                            .setMessage("此功能需要拍照权限是否同意(权限用于拍照并保存照片)")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // A top banner explains the camera permission while the system
                                    // prompt is open; onRequestPermissionsResult dismisses it.
                                    TopDialogUtil.getInstance().showTopDialog("相机权限说明\n在您使用拍摄照片的功能时，需您同意授权相机权限", mContext);
                                    //申请存储和相机权限
                                    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                                    // Request code 200 is the value that
                                    // onRequestPermissionsResult checks.
                                    ActivityCompat.requestPermissions(MainActivity.this, permissions, 200);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                } else {
                    // With both permissions granted, the first press creates and shows the camera
                    // overlay and hides the lock button; later presses take a photo.
                    if (!isCameraShow) {
                        //展示相机
                        isCameraShow = true;
                        cameraWindow = new CameraWindow(MainActivity.this);
                        cameraWindow.show();
                        imgLock.setVisibility(View.INVISIBLE);
                    } else
                        cameraWindow.takePhoto();
                }
            }
        });

        fvbi(R.id.ll_show_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the colour panel. A panel in any state other than GONE, including
                // INVISIBLE, is hidden by the next tap.
                if (llColor.getVisibility() == View.GONE)
                    llColor.setVisibility(View.VISIBLE);
                else
                    llColor.setVisibility(View.GONE);
            }
        });

        sbSaturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

                // Maps progress to a saturation factor centred on the midpoint. With max 100,
                // progress 50 gives 1.0 (no change), 0 gives grayscale and 100 gives 2.0. Because
                // max / 2 is integer division, an odd max such as 101 is divided by 50.
                float saturation = progress / ((float) (seekBar.getMax() / 2));

                // A mutable copy of bitmap is filtered, so the bitmap field keeps the unfiltered
                // colour and repeated slider moves do not compound.
                imgBg.setImageBitmap(adjustSaturation(bitmap.copy(Bitmap.Config.ARGB_8888, true), saturation));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Progress divided by max gives 0.0 to 1.0, the range screenBrightness takes; for
                // example, 30 of 100 gives 0.3. The setting applies to this window only, through
                // its layout params.
                float brightness = (float) progress / seekBar.getMax();
                Window window = getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
                layoutParams.screenBrightness = brightness;
                window.setAttributes(layoutParams);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request 200, the first denied permission shows a toast, opens this app's system
        // settings page and stops the loop. The top dialog is dismissed whatever the request code
        // or result.
        if (requestCode == 200) {
            // 处理权限请求结果
            for (int i = 0; i < permissions.length; ++i) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // 某个权限被拒绝
                    Toast.makeText(this, "请在设置中打开摄像头和存储权限", Toast.LENGTH_SHORT).show();
                    // 请打开设置界面
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivityForResult(intent, 200);
                    break;
                }
            }
        }
        TopDialogUtil.getInstance().dismissTopDialog();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-opens the camera when the activity returns, but only if the overlay was shown, since
        // onPause released it.
        if (cameraWindow != null && isCameraShow)
            cameraWindow.initCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera on every pause once an overlay has been created.
        if (cameraWindow != null)
            cameraWindow.cameraDestroy();
    }

    /**
     * Runs iRewardWatched once the user earns a rewarded video's reward, or right away when
     * isShowAd reports the placement off. A progress dialog covers loading and is dismissed when
     * the ad loads or in onRewardFailed; onRewardFailed does nothing else. The callback fires in
     * onClose rather than onReward, so the interface changes after the ad screen has closed.
     */
    private void showReward(IRewardWatched iRewardWatched) {
        isReward = false;
        if (CApplication.getInstance().isShowAd("激励视频")) {
            showDialog("提示", "获取资源中，请稍后...");
            RewardVideoAdUtil.getInstance().loadAd("激励视频", mContext, new RewardVideoExListener() {
                @Override
                public void onRewardFailed(ATAdInfo atAdInfo) {
                    dismiss();
                }

                @Override
                public void onRewardedVideoAdLoaded() {
                    dismiss();
                    RewardVideoAdUtil.getInstance().showAd(MainActivity.this);
                }

                @Override
                public void onReward(ATAdInfo atAdInfo) {
                    isReward = true;
                }

                @Override
                public void onClose(ATAdInfo atAdInfo) {
                    if (isReward) {
                        iRewardWatched.watched();
                        isReward = false;
                    }
                }
            });
        } else {
            iRewardWatched.watched();
        }
    }

    /**
     * Callback that showReward uses to apply whatever the reward unlocks.
     */
    interface IRewardWatched {
        void watched();
    }

}
