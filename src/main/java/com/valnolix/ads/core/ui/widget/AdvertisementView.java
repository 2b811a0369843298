/*
 * A horizontal strip with a square logo on the left and a two-line text column. The column holds
 * an ad label above the creative id; the label reads "推荐广告" when
 * AdSettings.needPersonalRecommend() is true and "广告" otherwise. Builder collects the values, the
 * constructor copies them, and initView then sizes the strip and adds its children. Zero sizes and
 * empty colors fall back to the class defaults.
 */
package com.valnolix.ads.core.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnolix.ads.core.AdSettings;
import com.valnolix.ads.core.ValnoLixAssets;

import app.adtask.DpUtils;

public class AdvertisementView extends LinearLayout {
  private static final String TEXT_COLOR = "#FFFFFFFF";

  /**
   * This value is in pixels on all four sides, not dp.
   */
  private static final int CONTENT_PADDING = 3;
  private static final int LOGO_SIZE_DP = 15;
  private static final int TEXT_SIZE_SP = 5;

  private String textColor;

  private String bgColor;
  private final String creativeId;
  private final int height;
  private int logoSize;
  private int textSize;

  private void initView(Context context) {

    // height
    int layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    // A height of 0 leaves the strip wrap-content; otherwise dp are rounded to pixels, e.g. 20dp
    // at density 2.75 gives 55.5, truncated to 55.
    if (height != 0) {
      layoutHeight = (int) (height * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        layoutHeight
    );
    setOrientation(LinearLayout.HORIZONTAL);
    setLayoutParams(layoutParams);

    // An unset or empty color keeps the default background; any other value must be a string
    // Color.parseColor accepts, or it throws.
    if(!TextUtils.isEmpty(bgColor)) {
      setBackgroundColor(Color.parseColor(bgColor));
    }

    setPadding(CONTENT_PADDING, CONTENT_PADDING, CONTENT_PADDING, CONTENT_PADDING);

    // The text column sits after the logo only because addLogo runs first.
    addLogo();
    addSlot();
  }

  public AdvertisementView(Context context, Builder builder) {
    super(context);

    height = builder.height;
    textSize = builder.textSize;
    textColor = builder.textColor;
    logoSize = builder.logoSize;
    creativeId = builder.creativeId;
    bgColor = builder.bgColor;

    initView(context);
  }

  /**
   * Unset fields stay 0 or null, which initView, addLogo and createTextView treat as a request for
   * the default.
   */
  public static class Builder {
    private String bgColor;
    private String creativeId;
    private int height;
    private int logoSize;
    private String textColor;
    private int textSize;

    public AdvertisementView build(Context context) {
      return new AdvertisementView(context, this);
    }

    public Builder setBgColor(String bgColor) {
      this.bgColor = bgColor;
      return this;
    }

    public Builder setCreativeId(String creativeId) {
      this.creativeId = creativeId;
      return this;
    }

    public Builder setHeight(int height) {
      this.height = height;
      return this;
    }

    public Builder setLogoSize(int logoSize) {
      this.logoSize = logoSize;
      return this;
    }

    public Builder setTextColor(String textColor) {
      this.textColor = textColor;
      return this;
    }

    public Builder setTextSize(int textSize) {
      this.textSize = textSize;
      return this;
    }
  }

  private TextView createTextView(Context context, String text) {
    TextView view = new TextView(context);
    view.setText(text);
    // The fallback is written back to the field, so the second text view reuses it: an unset size
    // becomes 5sp for both lines.
    if (textSize == 0)
      textSize = TEXT_SIZE_SP;
    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

    // Color works the same way: an empty value falls back to opaque white, and any other string is
    // parsed, throwing on a bad value.
    if (TextUtils.isEmpty(textColor))
      textColor = TEXT_COLOR;
    view.setTextColor(Color.parseColor(textColor));
    view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    return view;
  }

  public void addLogo() {
    ImageView imageView = new ImageView(getContext());
    // 0 means the 15dp default; the logo is square, logoSize dp on each side, centered vertically
    // in the strip.
    if (logoSize == 0)
      logoSize = LOGO_SIZE_DP;
    LayoutParams p = new LayoutParams(DpUtils.dp(getContext(), logoSize),
        DpUtils.dp(getContext(), logoSize));
    p.gravity = Gravity.CENTER;
    imageView.setImageBitmap(ValnoLixAssets.getAsset2Bitmap(getContext(), "valnolix/ic_logo.png"));
    imageView.setLayoutParams(p);
    addView(imageView);
  }

  public void addSlot() {
    LinearLayout layout = new LinearLayout(getContext());
    LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    p.gravity = Gravity.CENTER;
    p.leftMargin = DpUtils.dp(getContext(), 2);
    layout.setLayoutParams(p);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.addView(createTextView(getContext(), AdSettings.needPersonalRecommend() ? "推荐广告" : "广告"));
    layout.addView(createTextView(getContext(), creativeId));
    addView(layout);
  }

}
