/*
 * Getters for an ad layout's root group, ad, shake and hot-region views.
 */
package com.valnolix.ads.core.ui.widget;

import android.view.View;
import android.view.ViewGroup;

public interface AbsExpressContainer {

  ViewGroup getRoot();

  View getAdView();

  ShakeView getShakeView();

  View getHotRegionView();

}
