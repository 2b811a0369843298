/*
 * Converts a source record of type T into native ad data.
 */
package com.valnolix.ads.core.nativead.convert;

import com.valnolix.ads.core.nativead.ValnoLixNativeAdData;

public interface IConvert<T> {
	ValnoLixNativeAdData invoke(T t);
}
