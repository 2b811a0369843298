/*
 * Collects the app and device attributes that go with ad requests and turns a parameter map into a
 * URL query string. buildExtraParams fills the static paramCache only on a call that has an app
 * context and finds the map empty, and returns that same map afterwards. buildUrl joins a base URL
 * with a map through toQueryString. Most simple values are cached in static DeviceInfo fields.
 * Each identifier group is added only when its AdSettings flag is on, and IMEI and location also
 * need granted permissions.
 */
package ads.params;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.valnolix.ads.core.AdSettings;
import com.valnolix.ads.core.ValnoLixAdSdk;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.adtask.AppUtils;
import app.adtask.DeviceInfo;
import app.adtask.LocationProvider;
import app.adtask.NetworkInfo2;
import app.adtask.PreferenceStore;
import app.adtask.TextUtils2;
import app.crypto.HashUtil;
import app.crypto.StoredValueDecoder;
import app.log.Logger;

public abstract class AdRequestParams {
    /**
     * Shared by every caller and returned itself, not copied; while it holds any entry it is never
     * refilled, so later setting or permission changes are not picked up.
     */
    public static final HashMap paramCache = new HashMap();

    /**
     * Returns "" for a null or empty base and the base unchanged for an empty map; params must not
     * be null because its size is read first.
     */
    public static String buildUrl(String baseUrl, HashMap params) {
        if (TextUtils2.isNullOrEmpty(baseUrl)) {
            return "";
        } else if (params.size() == 0) {
            return baseUrl;
        } else {
            if (baseUrl.endsWith("?")) {
                baseUrl = new StringBuilder().append(baseUrl).toString();
            } else if (baseUrl.indexOf('?') != -1) {
                baseUrl = new StringBuilder().append(baseUrl).append("&").toString();
            } else if (baseUrl.endsWith("/")) {
                baseUrl = new StringBuilder().append(baseUrl).append("?").toString();
            } else {
                baseUrl = new StringBuilder().append(baseUrl).append("/?").toString();
            }
            return new StringBuilder().append(baseUrl).append(toQueryString(params)).toString();
        }
    }

    /**
     * Writes each pair as key=value verbatim, in the map's iteration order, which a HashMap does
     * not fix; a non-String value throws ClassCastException and a null one is written as "null".
     */
    public static String toQueryString(Map params) {
        StringBuffer query = new StringBuffer();
        int index = 0;
        Set keys = params.keySet();
        for (Object key : keys) {
            query.append(key);
            query.append("=");
            query.append((String) params.get(key));
            // The counter puts "&" between pairs only, so two entries give "a=1&b=2" with nothing
            // trailing.
            if (index < params.size() - 1) {
                query.append("&");
            }
            index++;
        }
        return query.toString();
    }

    public static HashMap buildExtraParams() {
        Context context = ValnoLixAdSdk.getAppContext();
        if (context == null) {
            // Without an app context nothing is collected and the cache is returned as it is,
            // possibly empty.
            return paramCache;
        }
        try {
            final HashMap<String, String> params = paramCache;

            if (params.isEmpty()) {
                long startTime = System.currentTimeMillis();

                //ua
                params.put("ua", DeviceInfo.getUserAgent(context));

                //appid
                params.put("appId", AdSettings.getAppId());

                //current app version
                params.put("appVersion", AppUtils.getCachedVersionName(context));

                //current sdk version
                params.put("sdkVersion", "1.1.0.1");

                //current app app_name
                params.put("appName", AppUtils.getAppName(context));

                //appPackageName
                params.put("packageName", AppUtils.getAppPackage(context));

                //device current ip
                params.put("ip", DeviceInfo.getInstance().getLocalIpV4());

                //ipv6
                params.put("ipv6", DeviceInfo.getLocalIpV6());

                //deviceType
                params.put("deviceType", "1");

                //model
                if (TextUtils2.isNullOrEmpty(DeviceInfo.model)) {
                    // A value already set in the DeviceInfo field wins; Build, the display metrics
                    // and the default Locale are read only when the field is empty or zero, and
                    // the result is kept there for later callers.
                    DeviceInfo.model = Build.MODEL;
                }
                params.put("model", DeviceInfo.model);

                //brand
                if (TextUtils2.isNullOrEmpty(DeviceInfo.brand)) {
                    DeviceInfo.brand = Build.BRAND;
                }
                params.put("brand", DeviceInfo.brand);


                //operatorType
                params.put("operatorType", String.valueOf(DeviceInfo.getSimType(context)));

                //networkType
                params.put("networkType", NetworkInfo2.getNetworkType());

                //os
                params.put("os", "1");

                //osVersion
                if (TextUtils2.isNullOrEmpty(DeviceInfo.osVersion)) {
                    DeviceInfo.osVersion = Build.VERSION.RELEASE;
                }
                params.put("osVersion", DeviceInfo.osVersion);

                //deviceWidth
                if (DeviceInfo.screenWidth == 0) {
                    DeviceInfo.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                }
                params.put("deviceWidth", String.valueOf(DeviceInfo.screenWidth));

                //deviceHeight
                if (DeviceInfo.screenHeight == 0) {
                    DeviceInfo.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
                }
                params.put("deviceHeight", String.valueOf(DeviceInfo.screenHeight));

                //screenDensity
                params.put("screenDensity", String.valueOf(DeviceInfo.getDensity(context)));

                //language
                if (TextUtils2.isNullOrEmpty(DeviceInfo.language)) {
                    DeviceInfo.language = Locale.getDefault().getLanguage();
                }
                params.put("language", DeviceInfo.language);


                //oaid이 활성화되면
                if (AdSettings.isCanUseOaid) {
                    //oaid의 정보
                    String oaid = AdSettings.oaid;
                    // OAID precedence is AdSettings.oaid, then DeviceInfo.oaid, which is loaded
                    // from the "last_oaid_encode" preference through StoredValueDecoder only while
                    // it is still empty.
                    if (TextUtils2.isNullOrEmpty(oaid)) {
                        if (TextUtils2.isNullOrEmpty(DeviceInfo.oaid)) {
                            DeviceInfo.oaid = StoredValueDecoder.decode(PreferenceStore.getStringPref(ValnoLixAdSdk.getAppContext(), "last_oaid_encode"));
                        }
                        oaid = DeviceInfo.oaid;
                    }
                    //최초로 해쉬번호를 구하면
                    String oaidMd5 = AdSettings.oaidMd5;
                    // The hash prefers AdSettings.oaidMd5, then a cached DeviceInfo.oaidMd5, and
                    // only when neither is set stores the MD5 of the OAID chosen above in
                    // DeviceInfo.
                    if (TextUtils2.isNullOrEmpty(oaidMd5)) {
                        if (TextUtils2.isNullOrEmpty(DeviceInfo.oaidMd5)) {
                            if (TextUtils2.isNullOrEmpty(DeviceInfo.oaid)) {
                                DeviceInfo.oaid = StoredValueDecoder.decode(PreferenceStore.getStringPref(ValnoLixAdSdk.getAppContext(), "last_oaid_encode"));
                            }
                            if (!TextUtils2.isNullOrEmpty(oaid)) {
                                DeviceInfo.oaidMd5 = HashUtil.md5(oaid);
                            }
                        }
                        oaidMd5 = DeviceInfo.oaidMd5;
                    }
                    // Both keys are added only when an OAID was found, so a supplied hash alone is
                    // not sent.
                    if (!TextUtils2.isNullOrEmpty(oaid)) {
                        params.put("oaid", oaid);
                        params.put("oaidMd5", oaidMd5);
                    }
                }


                //READ_PHONE_STATE 권한이 활성화되면 IMEI를 구한다.
                if (AdSettings.isCanUseReadPhoneState) {
                    // Needs the setting and a runtime grant of READ_PHONE_STATE; AdSettings.imei
                    // is used first and DeviceInfo.getImei is called only when it is empty.
                    if (context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE")
                            == PackageManager.PERMISSION_GRANTED) {
                        String imei = AdSettings.imei;
                        if (TextUtils2.isNullOrEmpty(imei)) imei = DeviceInfo.getImei(DeviceInfo.getInstance().context);
                        //최초로 해쉬번호를 구하면
                        String imeiMd5 = AdSettings.imeiMd5;
                        // Same order as the OAID hash: AdSettings, then the cached DeviceInfo
                        // value, then the MD5 of the chosen IMEI.
                        if (TextUtils2.isNullOrEmpty(imeiMd5)) {
                            if (TextUtils2.isNullOrEmpty(DeviceInfo.imeiMd5)) {
                                DeviceInfo.imeiMd5 = HashUtil.md5(imei);
                            }
                            imeiMd5 = DeviceInfo.imeiMd5;
                        }
                        // Without an IMEI neither key is sent, even if a hash exists.
                        if (!TextUtils2.isNullOrEmpty(imei)) {
                            params.put("imei", imei);
                            //imei가 없을때 imeiMd5없음
                            params.put("imeiMd5", imeiMd5);
                        }
                    }
                }

                //권한 허용이 되였을때 mac를 구할수 있다. 権限許可にされている時mac情報をゲットできる
                if (AdSettings.isCanUseWifiState || AdSettings.isCanUseMacAddress) {
                    // Either the Wi-Fi state or the MAC setting enables this block; a supplied
                    // AdSettings.mac beats reading from DeviceInfo, and an empty result adds no
                    // key.
                    String mac = AdSettings.mac;
                    if (TextUtils2.isNullOrEmpty(mac))
                        mac = DeviceInfo.getMacAddress(DeviceInfo.getInstance().context);
                    if (!TextUtils2.isNullOrEmpty(mac)) {
                        params.put("mac", mac);
                    }
                }


                // Same supplied-first rule; the MD5 is computed here, not cached.
                if (AdSettings.isCanUseAndroidId) {
                    //androidIdInfo
                    String androidId = AdSettings.androidId;
                    if (TextUtils2.isNullOrEmpty(androidId)) {
                        androidId = DeviceInfo.getAndroidId(context);
                    }
                    if (!TextUtils2.isNullOrEmpty(androidId)) {
                        params.put("androidId", androidId);
                        params.put("androidIdMd5", HashUtil.md5(androidId));
                    }
                }

                //위치 권한이 허락되면 저장된 경도나 위도가 있을 때 경도, 위도와 국가코드를 넣는다.
                if (AdSettings.isCanUseLocation) {
                    int coarseLocationPermission = context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION);
                    int fineLocationPermission = context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION);
                    // Both coarse and fine permissions must be granted; one alone skips the block.
                    if (coarseLocationPermission == PackageManager.PERMISSION_GRANTED && fineLocationPermission == PackageManager.PERMISSION_GRANTED) {
                        LocationProvider.getInstance().requestLocation();
                        String longitude = StoredValueDecoder.decode(PreferenceStore.getStringPref(ValnoLixAdSdk.getAppContext(), "last_longitude_encode"));
                        String latitude = StoredValueDecoder.decode(PreferenceStore.getStringPref(ValnoLixAdSdk.getAppContext(), "last_latitude_encode"));

                        // One non-empty coordinate is enough, so lng or lat may go out empty; both
                        // are read and decoded again for the map, while the country code is put as
                        // read, without StoredValueDecoder.
                        if (!TextUtils2.isNullOrEmpty(longitude)
                                || !TextUtils2.isNullOrEmpty(latitude)) {
                            params.put("lng", StoredValueDecoder.decode(PreferenceStore.getStringPref(ValnoLixAdSdk.getAppContext(), "last_longitude_encode")));
                            params.put("lat", StoredValueDecoder.decode(PreferenceStore.getStringPref(ValnoLixAdSdk.getAppContext(), "last_latitude_encode")));
                            params.put("country", PreferenceStore.getStringPref(ValnoLixAdSdk.getAppContext(), "last_country_code"));
                        }
                    }
                }

                //paramcreate end time
                Logger.info("create extra params use ==>" + (System.currentTimeMillis() - startTime));
            }
        } catch (Exception e) {
            // The exception is only printed; keys already put stay, and since the map is no longer
            // empty later calls return that partial set without filling again.
            e.printStackTrace();
        }
        return paramCache;
    }
}
