package com.valnolix.ads.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * 读取 assets/valnolix 下的图片
 */
public class ValnoLixAssets {

    public static Bitmap getAsset2Bitmap(Context context, String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Drawable getImageDrawable(String assetPath) {
        Context context = ValnoLixAdSdk.getAppContext();
        Bitmap bitmap = getAsset2Bitmap(context, assetPath);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }
}
