/*
 * IConvert implementation that wraps one API ad record in a new ApiNativeAdData;
 * NativeAdController applies it to each ad of a successful load.
 */
package com.valnolix.ads.core.nativead.convert;

import com.valnolix.ads.core.modle.ValnoLixAd;
import com.valnolix.ads.core.nativead.ApiNativeAdData;
import com.valnolix.ads.core.nativead.ValnoLixNativeAdData;

public class ApiConverter implements IConvert<ValnoLixAd> {

    /**
     * 将API广告数据转换为SDK广告数据模型
     * @param advertBean API广告数据对象
     * @return 转换后的SDK广告数据对象
     */
    @Override
    public ValnoLixNativeAdData invoke(ValnoLixAd advertBean) {
        return new ApiNativeAdData(advertBean);
    }


}
