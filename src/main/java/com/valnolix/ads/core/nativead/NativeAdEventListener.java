/*
 * Callbacks for a native ad's exposure, click and close events.
 */
package com.valnolix.ads.core.nativead;

public interface NativeAdEventListener {
	
	/**
	 * 广告曝光
	 */
	void onAdExposed();

	/**
	 * 广告被点击
	 */
	void onAdClicked();

	/**
	 * 广告关闭
	 */
	void onAdClose();
}
