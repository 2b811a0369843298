/*
 * Base for ad-server HTTP tasks that assembles the JSON ad request and checks raw responses.
 * Subclasses build the HttpRequest and implement handleResponse, while buildRequestJson gathers
 * app, device, network, user and slot data. Device values are cached in DeviceInfo statics so
 * later builds reuse them. setListener binds a TaskDispatcher to this task, and checkResponse
 * reports failures through it, so subclasses only return false after it fires. Request ids come
 * from generateRequestId and are authorized with an MD5 over the id and the SDK token.
 */
package ads.request;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.valnolix.ads.core.AdSettings;
import com.valnolix.ads.core.ValnoLixAdSdk;
import com.valnolix.ads.core.ValnoLixAdSlot;
import com.valnolix.ads.core.modle.AdRequest;
import com.valnolix.ads.core.modle.AdvertModel;

import ads.params.ErrorCode;
import ads.params.HttpResponse;
import ads.params.HttpTask;

import app.crypto.HashUtil;
import app.crypto.StoredValueDecoder;
import json.JsonSerializer;
import app.log.Logger;

import app.adtask.AppUtils;
import app.adtask.DeviceInfo;
import app.adtask.LocationProvider;
import app.adtask.NetworkInfo2;
import app.adtask.PreferenceStore;
import app.adtask.TextUtils2;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public abstract class AdTask extends HttpTask {
  /**
   * Normalized once through AppUtils.getSafeContext and reused by the whole request build.
   */
  public final Context context;

  /**
   * Read by TaskDispatcher at each notification, so replacing it later changes who receives
   * events.
   */
  public TaskCallback listener;

  /**
   * Supplies the ad slot for the request; when it is null or has no slot, no imp, id or auth is
   * added.
   */
  public AdvertModel advertModel;

  public AdTask(Context ctx, TaskCallback listener) {
    this.context = AppUtils.getSafeContext(ctx);
    setListener(listener);
  }

  /**
   * Falls back to the SDK's stored application context.
   */
  public AdTask(TaskCallback listener) {
    this(ValnoLixAdSdk.getAppContext(), listener);
  }

  /**
   * Joins the schemes in AppUtils.installedSchemes, each followed by a comma, e.g. "a" and "b"
   * give "a,b,". When that list is empty, it first passes the comma-split "install_scheme_list"
   * preference to checkInstalledSchemes with delay 0; an empty list gives "".
   */
  public static String buildSchemeList() {
    if (AppUtils.installedSchemes.size() == 0) {
      String lastSchemeList =
          PreferenceStore.getStringPref(ValnoLixAdSdk.getAppContext(), "install_scheme_list");
      if (!TextUtils2.isNullOrEmpty(lastSchemeList)) {
        String[] value = lastSchemeList.split(",");
        AppUtils.checkInstalledSchemes(value, 0);
      }
    }

    StringBuilder sb = new StringBuilder();
    for (String pkgName : AppUtils.installedSchemes) {
      sb.append(pkgName).append(",");
    }
    return sb.toString();
  }

  public abstract boolean handleResponse(HttpResponse response);

  public final String buildRequestJson(Context context) {
    long startTime = System.currentTimeMillis();
    try {
      // App, Dev and User are built only when the obtained request lacks them, so values held by
      // that object carry over between calls. Connection type, imp, id and auth are set on every
      // call.
      AdRequest adRequest = AdRequest.obtain();
      //构造App对象
      if (adRequest.getApp() == null) {
        AdRequest.App app = new AdRequest.App();
        app.setId(AdSettings.getAppId());
        app.setName(AppUtils.getAppName(context));
        app.setBundle(AppUtils.getAppPackage(context));
        app.setVer(AppUtils.getCachedVersionName(context));

        ArrayList<String> cat = new ArrayList<>();
        cat.add("1");
        app.setCat(cat);

        adRequest.setApp(app);
      }

      //设置设备信息
      AdRequest.Dev dev = adRequest.getDev();
      if (dev == null) {
        dev = new AdRequest.Dev();

        //init device id info
        String oaid;
        // An explicit AdSettings value wins; otherwise the cached DeviceInfo value is used, loaded
        // from the encoded "last_oaid_encode" preference when it is empty.
        if (TextUtils2.isNullOrEmpty(AdSettings.oaid)) {
          if (TextUtils2.isNullOrEmpty(DeviceInfo.oaid)) {
            DeviceInfo.oaid = StoredValueDecoder.decode(
                PreferenceStore.getStringPref(ValnoLixAdSdk.getAppContext(), "last_oaid_encode"));
          }
          oaid = DeviceInfo.oaid;
        } else {
          oaid = AdSettings.oaid;
        }
        String oaidMd5;
        if (TextUtils2.isNullOrEmpty(AdSettings.oaidMd5)) {
          if (TextUtils2.isNullOrEmpty(DeviceInfo.oaidMd5)) {
            if (TextUtils2.isNullOrEmpty(DeviceInfo.oaid)) {
              DeviceInfo.oaid = StoredValueDecoder.decode(
                  PreferenceStore.getStringPref(ValnoLixAdSdk.getAppContext(), "last_oaid_encode"));
            }
            // The hash is taken from the chosen oaid and cached in DeviceInfo, so later builds
            // reuse it.
            if (!TextUtils2.isNullOrEmpty(oaid)) {
              DeviceInfo.oaidMd5 = HashUtil.md5(oaid);
            }
          }

          oaidMd5 = DeviceInfo.oaidMd5;
        } else {
          oaidMd5 = AdSettings.oaidMd5;
        }
        // The id and its hash are sent together, and only when an id exists.
        if (!TextUtils2.isNullOrEmpty(oaid)) {
          dev.setOaid(oaid);
          dev.setOaid_md5(oaidMd5);
        }

        dev.setCarrier(DeviceInfo.getSimType(context));

        //设置类型
        dev.setDeviceType(1);
        // Zero or empty marks a DeviceInfo field as not yet read; each one is filled once from the
        // display, locale or Build and reused afterward.
        if (DeviceInfo.screenWidth == 0) {
          DeviceInfo.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        }
        dev.setW(DeviceInfo.screenWidth);
        if (DeviceInfo.screenHeight == 0) {
          DeviceInfo.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        }
        dev.setH(DeviceInfo.screenHeight);
        dev.setPpi(context.getResources().getDisplayMetrics().densityDpi);
        if (TextUtils2.isNullOrEmpty(DeviceInfo.language)) {
          DeviceInfo.language = Locale.getDefault().getLanguage();
        }
        dev.setLanguage(DeviceInfo.language);
        dev.setIp(DeviceInfo.getInstance().getLocalIpV4());
        dev.setIpv6(DeviceInfo.getLocalIpV6());

        if (TextUtils2.isNullOrEmpty(DeviceInfo.brand)) {
          DeviceInfo.brand = Build.BRAND;
        }
        dev.setBrand(DeviceInfo.brand);
        if (TextUtils2.isNullOrEmpty(DeviceInfo.model)) {
          DeviceInfo.model = Build.MODEL;
        }
        dev.setModel(DeviceInfo.model);
        dev.setOs(1);

        if (TextUtils2.isNullOrEmpty(DeviceInfo.osVersion)) {
          DeviceInfo.osVersion = Build.VERSION.RELEASE;
        }
        dev.setOsv(DeviceInfo.osVersion);

        dev.setUa(DeviceInfo.getUserAgent(context));

        /* device id 构造 */
        if (AdSettings.isCanUseReadPhoneState
            && context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
            == PackageManager.PERMISSION_GRANTED) {
          // Reached only when AdSettings allows it and READ_PHONE_STATE is granted; the hash is
          // cached in DeviceInfo, and both values are sent only for a non-empty IMEI.
          String imei;
          if (TextUtils2.isNullOrEmpty(AdSettings.imei)) {
            imei = DeviceInfo.getImei(DeviceInfo.getInstance().context);
          } else {
            imei = AdSettings.imei;
          }
          String imeiMd5;
          if (TextUtils2.isNullOrEmpty(AdSettings.imeiMd5)) {
            if (TextUtils2.isNullOrEmpty(DeviceInfo.imeiMd5)) {
              DeviceInfo.imeiMd5 = HashUtil.md5(imei);
            }
            imeiMd5 = DeviceInfo.imeiMd5;
          } else {
            imeiMd5 = AdSettings.imeiMd5;
          }

          if (!TextUtils2.isNullOrEmpty(imei)) {
            dev.setImei(imei);
            dev.setImei_md5(imeiMd5);
          }
        }
        if (AdSettings.isCanUseWifiState || AdSettings.isCanUseMacAddress) {
          // An explicit AdSettings MAC is preferred; empty results and "-1" are left out of the
          // request.
          String mac = AdSettings.mac;
          if (TextUtils2.isNullOrEmpty(mac)) {
            mac = DeviceInfo.getMacAddress(DeviceInfo.getInstance().context);
          }
          if (!TextUtils2.isNullOrEmpty(mac) && !"-1".equals(mac)) {
            dev.setMac(mac);
          }
        }

        // Unlike the oaid and IMEI hashes, the Android ID hash is recomputed on every build
        // instead of cached.
        if (AdSettings.isCanUseAndroidId) {
          String androidId;
          if (TextUtils2.isNullOrEmpty(AdSettings.androidId)) {
            androidId = DeviceInfo.getAndroidId(context);
          } else {
            androidId = AdSettings.androidId;
          }
          if (!TextUtils2.isNullOrEmpty(androidId)) {
            dev.setAndroidid(androidId);
            dev.setAndroidid_md5(HashUtil.md5(androidId));
          }
        }
        if (!TextUtils2.isNullOrEmpty(DeviceInfo.getAppStoreVersion())) {
          dev.setAppstoreVersion(DeviceInfo.getAppStoreVersion());
        }
        String pkgVersion;
        // The package version is cached in DeviceInfo; when it is non-empty it is sent as hw_hms.
        if (TextUtils2.isNullOrEmpty(DeviceInfo.huaweiPackageVersion)) {
          pkgVersion = AppUtils.getPackageVersion(ValnoLixAdSdk.getAppContext(),
              "");
          DeviceInfo.huaweiPackageVersion = pkgVersion;
        } else {
          pkgVersion = DeviceInfo.huaweiPackageVersion;
        }
        if (!TextUtils2.isNullOrEmpty(pkgVersion)) {
          String hmsVersion;
          if (TextUtils2.isNullOrEmpty(DeviceInfo.huaweiPackageVersion)) {
            hmsVersion = AppUtils.getPackageVersion(ValnoLixAdSdk.getAppContext(),
                "");
            DeviceInfo.huaweiPackageVersion = hmsVersion;
          } else {
            hmsVersion = DeviceInfo.huaweiPackageVersion;
          }
          dev.setHw_hms(hmsVersion);
        }


        /* location info */
        if (AdSettings.isCanUseLocation && context.checkCallingOrSelfPermission(
            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED) {
          // Needs the AdSettings flag plus both coarse and fine location permission. Geo is
          // attached when either latitude or longitude is present, with the country taken from the
          // "last_country_code" preference.
          LocationProvider.getInstance().requestLocation();
          AdRequest.Dev.Geo geo = new AdRequest.Dev.Geo();
          if (!TextUtils2.isNullOrEmpty(LocationProvider.getInstance().latitude)
              || !TextUtils2.isNullOrEmpty(LocationProvider.getInstance().longitude)) {
            geo.setCountry(PreferenceStore.getStringPref(ValnoLixAdSdk.getAppContext(), "last_country_code"));
            geo.setLat(LocationProvider.getInstance().latitude);
            geo.setLon(LocationProvider.getInstance().longitude);

            dev.setGeo(geo);
          }
        }

        adRequest.setDev(dev);
      }

      //构造网络信息
      String networkType = NetworkInfo2.getNetworkType();
      // The network type is sent as a number; empty or non-numeric text leaves 0, while "4" gives
      // 4.
      int connectionType = 0;
      try {
        if (!TextUtils2.isNullOrEmpty(networkType)) {
          connectionType = Integer.valueOf(networkType);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      dev.setConnectionType(connectionType);

      //构造用户信息
      if (adRequest.getUser() == null) {
        AdRequest.User user = new AdRequest.User();

        //设置applist
        String applist = "";
        // Entries are joined with a trailing comma each; a null list sends "".
        if (AdSettings.applist == null) {
          applist = "";
        } else {
          StringBuilder sb = new StringBuilder();
          for (String element : AdSettings.applist) {
            sb.append(element).append(",");
          }
          applist = sb.toString();
        }
        user.setApplist(applist);

        //设置schemeList
        user.setSchemelist(buildSchemeList());
        adRequest.setUser(user);
      }

      //构造广告位信息
      AdRequest.Imp imp = new AdRequest.Imp();
      ValnoLixAdSlot adSlot = advertModel != null && advertModel.getAdSlot() != null ? advertModel
          .getAdSlot() : null;

      if (adSlot != null) {
        // At least one ad is requested: maxAdNum 0 gives 1, and 3 gives 3.
        imp.setCount(Math.max(1, adSlot.getMaxAdNum()));
        imp.setId(1);
        imp.setTagid(adSlot.getSlotId());
        imp.setDplink(1);

        AdRequest.Imp.Image image = new AdRequest.Imp.Image();
        image.setH(adSlot.getHeight());
        image.setW(adSlot.getWidth());
        imp.setImage(image);
        adRequest.setImp(imp);
      }

      if (adSlot != null) {
        // Without a slot the request carries neither id nor auth; auth is the MD5 of the id
        // followed by the SDK token.
        String request_id = generateRequestId(adSlot.getAppId(), adSlot.getSlotId());
        adRequest.setId(request_id);
        //md5(request_id+token)
        adRequest.setAuth(HashUtil.md5(request_id + AdSettings.getToken()));
      }

      adRequest.setVersion("1.0");
      adRequest.setSv("1.1.0.1");
      adRequest.setSt("2");
      String json = JsonSerializer.toJson(adRequest);

      Logger.debug("tojson use ==>" + (System.currentTimeMillis() - startTime));
      return json;
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Any exception during the build yields "", which callers receive in place of JSON.
    return "";
  }

  /**
   * Pads both ids to 8 characters with leading zeros, appends the current millis and a random
   * six-digit number, then rewrites the decimal string in base 36. For example, appId "123" and
   * slot "45678" give "10" + "00000123" + "00045678" + millis + e.g. "482913". An id longer than 8
   * characters, a null id or non-digit input throws, and the method returns "".
   */
  public static String generateRequestId(String appId, String adSlotId) {
    try {
      String str_appid = appId;
      String str_adslotid = adSlotId;
      //appid，adslotid都为8位，不足8位会在头部补0
      final String base = "00000000";
      str_appid = base.substring(0, 8 - str_appid.length()) + str_appid;
      str_adslotid = base.substring(0, 8 - str_adslotid.length()) + str_adslotid;

      Random random = new Random();
      // nextInt(900000) plus 100000 gives a value in 100000..999999, so it always has six digits.
      int num = random.nextInt(900000) + 100000;

      // 拼接信息
      StringBuffer sb = new StringBuffer();
      // The leading "10" keeps the zero padding as real digits when the string is parsed as a
      // BigInteger.
      String data = sb
          .append("10")
          .append(str_appid)
          .append(str_adslotid)
          .append(System.currentTimeMillis())
          .append(String.valueOf(num))
          .toString();
      return new BigInteger(data).toString(36);
    } catch (Exception e) {
    }
    return "";
  }

  /**
   * Each call creates a fresh TaskDispatcher bound to this task, which reads the listener field
   * when it notifies.
   */
  public final void setListener(TaskCallback l) {
    this.callback = new TaskDispatcher(this);
    listener = l;
  }

  /**
   * Returns true on failure, after reporting SERVER_EXCEPTION. It checks for a null response, a
   * status other than 200 and a null body, in that order.
   */
  public final boolean checkResponse(HttpResponse resp) {
    if (resp == null) {
      callback.notifyError(this, ErrorCode.SERVER_EXCEPTION,
          new IllegalArgumentException("no response"));

      return true;
    } else if (resp.statusCode != 200) {
      callback.notifyError(this, ErrorCode.SERVER_EXCEPTION,
          new IllegalArgumentException("code is " + resp.statusCode));

      return true;
    } else if (resp.body == null) {
      callback.notifyError(this, ErrorCode.SERVER_EXCEPTION,
          new IllegalArgumentException("data is null"));

      return true;
    }

    return false;
  }

}
