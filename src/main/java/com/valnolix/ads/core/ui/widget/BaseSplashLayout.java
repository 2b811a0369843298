/*
 * Abstract base for splash ad layouts that acts as an AbsExpressContainer and returns itself as
 * the root. A subclass Builder collects the config, creative id, image URL, tray height and
 * animation flag. The builder constructor copies them and then calls initView, where the subclass
 * builds its children. getAdView returns null, while getShakeView and getHotRegionView are left to
 * subclasses.
 */
package com.valnolix.ads.core.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valnolix.ads.core.modle.ExpressAdConfig;
import com.valnolix.ads.core.ui.gif.GifImageView;

public abstract class BaseSplashLayout extends FrameLayout implements AbsExpressContainer {

  protected static final int SKIP_HEIGHT_DP = 31;
  protected static final int SKIP_TEXT_SP = 14;
  protected static final int SKIP_WIDTH_DP = 75;

  protected CountdownView countdownView;

  protected ImageView imageView;

  protected String creativeId;

  protected boolean withAnimation;

  protected float trayHeight;

  protected String imageUrl;

  protected ExpressAdConfig adConfig;

  /**
   * Leaves every field at its default and skips initView.
   */
  public BaseSplashLayout(Context context) {
    super(context);
  }

  public BaseSplashLayout(Context context, Builder builder) {
    this(context);

    creativeId = builder.creativeId;
    withAnimation = builder.withAnimation;
    imageUrl = builder.imageUrl;
    this.trayHeight = builder.trayHeight;
    adConfig = builder.adConfig;

    // initView runs inside this constructor, before a subclass's own field initializers; those run
    // afterward and can overwrite what initView set.
    initView();
  }

  /**
   * Adds a full-size GifImageView stretched with FIT_XY and keeps it as imageView; calling this
   * again adds another view and points imageView at the newest one.
   */
  public void addImageView() {
    GifImageView gifImageView = new GifImageView(getContext());
    FrameLayout.LayoutParams layoutParams
        = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    gifImageView.setScaleType(ImageView.ScaleType.FIT_XY);
    gifImageView.setLayoutParams(layoutParams);

    addView(gifImageView);
    imageView = gifImageView;
  }

  @Override
  public View getAdView() {
    return null;
  }

  /**
   * Returns null unless a subclass has assigned countdownView.
   */
  public CountdownView getCountdownView() {
    return countdownView;
  }

  public ImageView getImageView() {
    return imageView;
  }

  @Override
  public ViewGroup getRoot() {
    return this;
  }

  public abstract void initView();

  public static abstract class Builder {
    protected ExpressAdConfig adConfig;
    protected String creativeId;
    protected String imageUrl;
    protected float trayHeight;
    protected boolean withAnimation;

    public Builder setConfig(ExpressAdConfig adConfig) {
      this.adConfig = adConfig;
      return this;
    }

    public Builder setCreativeId(String creativeId) {
      this.creativeId = creativeId;
      return this;
    }

    public Builder setImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
      return this;
    }

    /**
     * The value is stored as given, with no dp conversion here.
     */
    public Builder setTrayHeightDp(float trayHeight) {
      this.trayHeight = trayHeight;
      return this;
    }

    public Builder withAnimation(boolean withAnimation) {
      this.withAnimation = withAnimation;
      return this;
    }

    public abstract BaseSplashLayout build(final Context context);
  }

}
