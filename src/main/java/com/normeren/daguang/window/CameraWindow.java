package com.normeren.daguang.window;

import android.hardware.Camera;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.normeren.daguang.R;
import com.normeren.daguang.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 补光屏幕上的小相机预览窗，优先使用前置摄像头
 */
public class CameraWindow implements SurfaceHolder.Callback {

    private static final String TAG = "CameraWindow";

    private final MainActivity activity;
    private View windowView;
    private SurfaceView svCamera;
    private Camera camera;

    public CameraWindow(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * 打开相机窗口
     */
    public void show() {
        windowView = LayoutInflater.from(activity).inflate(R.layout.window_camera, null);
        svCamera = windowView.findViewById(R.id.sv_camera);
        svCamera.getHolder().addCallback(this);
        windowView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
        float density = activity.getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (120 * density), (int) (160 * density), Gravity.END | Gravity.TOP);
        activity.addContentView(windowView, layoutParams);
        initCamera();
    }

    /**
     * 打开摄像头并开始预览
     */
    public void initCamera() {
        cameraDestroy();
        camera = Camera.open(getFrontCameraId());
        camera.setDisplayOrientation(90);
        startPreview();
    }

    private int getFrontCameraId() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(svCamera.getHolder());
            camera.startPreview();
        } catch (IOException e) {
            //预览界面还未创建，surfaceCreated 时再开始预览
            Log.e(TAG, "startPreview: " + e.getMessage());
        }
    }

    /**
     * 拍照并保存到相册目录
     */
    public void takePhoto() {
        if (camera == null) return;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                dir.mkdirs();
                File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(photo)) {
                    out.write(data);
                } catch (IOException e) {
                    Log.e(TAG, "takePhoto: " + e.getMessage());
                    Toast.makeText(activity, "照片保存失败", Toast.LENGTH_SHORT).show();
                }
                camera.startPreview();
            }
        });
    }

    /**
     * 释放摄像头
     */
    public void cameraDestroy() {
        if (camera == null) return;
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    private void close() {
        cameraDestroy();
        ((ViewGroup) windowView.getParent()).removeView(windowView);
        activity.isCameraShow = false;
        activity.imgLock.setVisibility(View.VISIBLE);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
