package com.valnolix.ads.core.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valnolix.ads.core.modle.AppInformation;
import com.valnolix.ads.core.modle.IValnoLixBiddingAdData;

import java.util.List;

/**
 * {@link ValnoLixNativeAdData} 图文原生广告物料
 */
public interface ValnoLixNativeAdData extends IValnoLixBiddingAdData {

    /**
     * 设置广告事件监听器
     *
     * @param adEventListener 广告事件监听器
     * @see com.valnolix.ads.core.nativead.NativeAdEventListener
     * @see #bindAdToView
     */
    void setNativeAdEventListener(NativeAdEventListener adEventListener);

    /**
     * 设置静音模式
     *
     * @param isVideoMute 静音 or 不静音
     */
    public void setVideoMute(boolean isVideoMute);


    /**
     * 广告标题
     */
    public String getTitle();

    /**
     * 广告描述
     */
    public String getDescription();

    /**
     * 主图地址
     */
    public String getImgUrl();

    public String getLogoUrl();

    /**
     * 广告返回图片素材组
     */
    public List<String> getImgUrls();


    /**
     * 广告物料类型
     *
     * @return 广告物料类型
     */
    public int getAdMaterialType();


    /**
     * 广告主体视频
     *
     * @return 视频广告view
     */
    public View getAdMediaView();

    /**
     * 广告创意id
     */
    public String getCreativeId();

    /**
     * 资源来源
     */
    public String getSource();

    /**
     * 应用信息
     */
    public AppInformation getAppInformation();

    public String getAppName();

    /**
     * 下载地址
     */
    public String getDownloadUrl();

    /**
     * 将广告数据绑定到view
     *
     * @param context                 上下文
     * @param clickTarget             信息流主体
     * @param nativeAdView            负责渲染广告内容的view
     * @param clickView               广告view中可以响应广告点击的view
     * @param extraView               额外的广告view
     */
    void bindAdToView(Context context, ViewGroup clickTarget, ValnoLixNativeAdView nativeAdView, List<View> clickView, View extraView);

    /**
     * Paired with onResume. Both are part of the data item's contract alongside destroy.
     */
    void onPause();

    void onResume();

    /**
     * 不使用时调用，销毁广告
     */
    void destroy();

    boolean isValid();

    /**
     * 广告物料类型
     */
    enum Material {
        /**
         * Named material kinds. getAdMaterialType returns an int, not this enum.
         */
        IMAGE,
        VIDEO
    }
}
