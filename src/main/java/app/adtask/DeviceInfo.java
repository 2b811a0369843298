/*
 * Collects device and network values: IP addresses, SIM operator group, screen density, IMEI, MAC,
 * user agent and vendor checks. Many values are kept in static fields that act as process-wide
 * caches. IMEI and MAC are also stored encoded in the "valnolix_sp" preferences together with a
 * check timestamp, and a stored value is reused for 24 hours (86,400,000 ms) before the device is
 * queried again. The instance methods need the context passed to the constructor; the static
 * methods take a context or use the SDK's app context.
 */
package app.adtask;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.valnolix.ads.core.AdSettings;
import com.valnolix.ads.core.ValnoLixAdSdk;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import app.crypto.StoredValueDecoder;
import app.log.Logger;

public  final class DeviceInfo {

    public final Context context;

    /**
     * Returned by getInstance as is; it may be null.
     */
    public static volatile DeviceInfo instance;

    public static String localIp = "";

    public DeviceInfo(Context context) {
        this.context = context;
    }


    public static synchronized DeviceInfo getInstance() {
        return instance;
    }

    /**
     * Returns "" unless one of the two vendor checks matches. On a match it uses that vendor's
     * cached version, or calls AppUtils.getPackageVersion and caches the result. An empty result
     * is cached as empty, so the lookup runs again on the next call.
     */
    public static String getAppStoreVersion(){
        String result = "";
        if(isHuawei()){
            if(!TextUtils2.isNullOrEmpty(huaweiPackageVersion)){
                result = huaweiPackageVersion;
            }else{
                result = AppUtils.getPackageVersion(ValnoLixAdSdk.getAppContext(),"");
                huaweiPackageVersion = result;
            }
        }else if(isVivo()){
            if(!TextUtils2.isNullOrEmpty(vivoPackageVersion)){
                result = vivoPackageVersion;
            }else{
                result = AppUtils.getPackageVersion(ValnoLixAdSdk.getAppContext(),"");
                vivoPackageVersion = result;
            }
        }
        return result;
    }

    /**
     * 获取IPv6 的Ip
     */
    public static String getLocalIpV6(){
        // Stays null when the loops end without finding an address; an exception turns the result
        // into "" instead.
        String result = null;
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface nif = interfaces.nextElement();
                Enumeration<InetAddress> enumIpAddr = nif.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // Only loopback addresses are skipped, so the first non-loopback IPv6 address
                    // on any interface is returned, including link-local ones, which Java prints
                    // with a "%interface" suffix.
                    if (!inetAddress.isLoopbackAddress()) {
                        if(inetAddress instanceof Inet6Address){
                            result = inetAddress.getHostAddress();
                            return result;
                        }
                    }
                }
            }
        } catch (Exception e) {
            if(AdSettings.isDebug()){
                Log.e("------getLocalIpV6   e ", Logger.formatMessage(""));
            }
            result = "";
        }
        return result;
    }

    public final String getLocalIpV4(){
        String result = null;
        WifiManager manager = (WifiManager)context.getApplicationContext().getSystemService("wifi");
        // Wi-Fi reports the address as an int with the first octet in the low byte; 0 means no
        // address.
        int ipAddress = manager.getConnectionInfo().getIpAddress();
        if(ipAddress != 0){
            result = ((ipAddress & 255 )+ "." + ((ipAddress >> 8) & 255) + "." + ((ipAddress >> 16) & 255) + "." + ((ipAddress >> 24) & 255));
        }
        // Without a Wi-Fi address, the first non-loopback IPv4 address found on any interface is
        // used; "" if none is found or the enumeration throws.
        if(result == null){
            try {
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                            result = inetAddress.getHostAddress().toString();
                            return result;
                        }
                    }
                }
            } catch (Exception ex) {
            }
            result = "";
        }
        return result;
    }

    public static float density = 0.0f;
    public static String macCache = "";
    public static int sdkVersion = 0;
    public static String cachedValueB = "";
    public static String cachedValueC;

    public static String cachedValueH = "";

    public static int cachedValueF = 0;
    public static int cachedValueG = 0;

    public static String cachedValueJ = "";
    public static String cachedValueK = "";

    public static String cachedValueL = "";
    public static String huaweiPackageVersion = "";
    public static String vivoPackageVersion = "";
    public static String imei = null;

    public static String cachedValueE = null;

    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static String model = "";
    public static String brand = "";
    public static String osVersion = "";
    public static String language = "";
    public static String oaid = "";
    public static String oaidMd5 = "";
    public static String imeiMd5 = "";

    /**
     * 获取androidID
     *
     * @param context 上下文
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取sim卡类型
     */
    public static int getSimType(Context context) {

        int simType = 4;

        try {
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String simOperator = telephonyManager.getSimOperator();

            if ("46000".equals(simOperator) || "46002".equals(simOperator) || "46004".equals(simOperator)
                    || "46007".equals(simOperator) || "46008".equals(simOperator)) {
                simType = 1; // 中国移动
            } else if ("46001".equals(simOperator) || "46006".equals(simOperator) || "46009".equals(simOperator)) {
                simType = 2; // 中国联通
            } else if ("46003".equals(simOperator) || "46005".equals(simOperator) || "46011".equals(simOperator)) {
                simType = 3; // 中国电信
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return simType;
    }

    /**
     * 获取屏幕密度
     */
    public static float getDensity(Context context) {
        try {
            if (density == 0.0f) {
                density = context.getResources().getDisplayMetrics().density;
            }
            return density;
        } catch (Exception e) {
            return 1.5f;
        }
    }

    /**
     * 获取imei
     */
    public static String getImei(Context context) {
        try {
            if (TextUtils2.isNullOrEmpty(imei)) {

                String encodedImei = context.getSharedPreferences("valnolix_sp", Context.MODE_PRIVATE).getString("last_imei_encode", "");
                String decodedImei = StoredValueDecoder.decode(encodedImei);

                long lastCheckTime = context.getSharedPreferences("valnolix_sp", Context.MODE_PRIVATE).getLong("last_check_imei", 0);

                if (System.currentTimeMillis() - lastCheckTime < (60 * 60 * 24) * 1000) {
                    // A stored empty value keeps the static field empty, so later calls keep
                    // rereading preferences until the 24 hours pass.
                    imei = decodedImei;
                } else {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // API 29 and later always give "". API 26 to 28 use getImei, and older
                    // versions use getDeviceId.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        imei = "";
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        imei = tm.getImei();
                    } else {
                        imei = tm.getDeviceId();//IMEI15位

                    }

                    String result = StoredValueDecoder.encode(imei);

                    SharedPreferences.Editor editor = context.getSharedPreferences("valnolix_sp", Context.MODE_PRIVATE).edit();
                    editor.putString("last_imei_encode", result);
                    editor.commit();

                    long currentTimeMillis = System.currentTimeMillis();
                    SharedPreferences.Editor edit = context.getSharedPreferences("valnolix_sp", Context.MODE_PRIVATE).edit();
                    edit.putLong("last_check_imei", currentTimeMillis);
                    edit.commit();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure, such as missing permission, leaves "" in the static field and saves
            // nothing, so the next call tries the device again.
            imei = "";
        }
        return imei;
    }

    /**
     * Uses the same cache layering as getImei: the static field, then the encoded preference value
     * if it is less than 24 hours old, then a device read chosen by API level. The result is
     * always saved with a new timestamp, even when it is empty, so an empty MAC is reused for a
     * day.
     */
    public static String getMacAddress(Context context) {
        if (!TextUtils2.isNullOrEmpty(macCache)) {
            return macCache;
        }

        String encodedMacAddress = context.getSharedPreferences("valnolix_sp",
                Context.MODE_PRIVATE).getString("last_mac_encode", "");
        String decodedMacAddress = StoredValueDecoder.decode(encodedMacAddress);

        long lastCheckTime = context.getSharedPreferences("valnolix_sp", Context.MODE_PRIVATE).getLong("last_check_mac", 0);
        if (System.currentTimeMillis() - lastCheckTime < (60 * 60 * 24) * 1000) {
            macCache = decodedMacAddress;
            return macCache;
        }

        String mac = "";
        if (getSdkVersion() < Build.VERSION_CODES.M) {
            WifiManager wifi = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                try {
                    WifiInfo info = wifi.getConnectionInfo();
                    if (info != null) {
                        mac = info.getMacAddress();
                        if (!TextUtils2.isNullOrEmpty(mac)) {
                            // Accepts six hex pairs separated by "/", whitespace, ":" or "-".
                            // Otherwise NUL characters are stripped and the value is checked
                            // again, and a second failure clears it.
                            if (mac == null || mac.matches("^([0-9a-fA-F]{2})(([/\\s:-][0-9a-fA-F]{2}){5})$")) {
                                // valid mac address
                            } else {
                                mac = mac.replaceAll("\0", "");
                                if (mac.matches("^([0-9a-fA-F]{2})(([/\\s:-][0-9a-fA-F]{2}){5})$")) {
                                    //valid mac address
                                } else {
                                    mac = "";
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mac = "";
                }
            }
        } else if (getSdkVersion() >= Build.VERSION_CODES.M && getSdkVersion() < Build.VERSION_CODES.N) {
            StringBuilder buf = new StringBuilder(1000);

            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader("/sys/class/net/wlan0/address"));

                int len;
                char[] cs = new char[1024];
                while ((len = reader.read(cs)) != -1) {
                    buf.append(String.valueOf(cs, 0, len));
                }
                // Keeps the first 17 characters, the length of "aa:bb:cc:dd:ee:ff". A shorter file
                // throws, the exception is caught and mac stays "".
                mac = buf.toString().substring(0, 17);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (getSdkVersion() >= Build.VERSION_CODES.N) {
            try {
                Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces();
                if (networkInterfaceEnumeration != null) {
                    while (networkInterfaceEnumeration.hasMoreElements()) {
                        NetworkInterface networkInterface = networkInterfaceEnumeration.nextElement();
                        if (networkInterface != null) {
                            // Only the interface named wlan0 is used, and the loop stops at it
                            // even when it has no hardware address.
                            if ("wlan0".equalsIgnoreCase(networkInterface.getName())) {
                                byte[] macBytes = networkInterface.getHardwareAddress();
                                if (macBytes != null) {
                                    StringBuilder macText = new StringBuilder();
                                    for (byte b : macBytes) {
                                        // Each byte is printed as two unsigned hex digits plus a
                                        // colon; example: bytes 0x0A, 0xFF give "0A:FF:", and the
                                        // trailing colon is removed below. An empty byte array
                                        // leaves the text empty.
                                        macText.append(String.format("%02X:", b));
                                    }

                                    if (!TextUtils2.isNullOrEmpty(macText.toString())) {
                                        macText.deleteCharAt(macText.length() - 1);
                                    }
                                    mac = macText.toString();
                                }
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils2.isNullOrEmpty(mac)) {
            macCache = mac;
        } else {
            macCache = "";
        }

        String result = StoredValueDecoder.encode(macCache);
        SharedPreferences.Editor editor = context.getSharedPreferences("valnolix_sp", Context.MODE_PRIVATE).edit();
        editor.putString("last_mac_encode", result);
        editor.commit();

        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences.Editor edit = context.getSharedPreferences("valnolix_sp", Context.MODE_PRIVATE).edit();
        edit.putLong("last_check_mac", currentTimeMillis);
        edit.commit();

        return macCache;
    }

    /**
     * Fills the shared UserAgentCache from the encoded preference only while its value is empty;
     * it never asks a WebView or any other live source.
     */
    public static String getUserAgent(Context context) {
        UserAgentCache userAgentCache = UserAgentCache.getInstance();

        if (TextUtils.isEmpty(userAgentCache.userAgent)) {
            String encodedUserAgent = context.getSharedPreferences("valnolix_sp", Context.MODE_PRIVATE).getString("userAgent_encode", "");
            String decodedUserAgent = StoredValueDecoder.decode(encodedUserAgent);
            userAgentCache.userAgent = decodedUserAgent;
        }
        return userAgentCache.userAgent;
    }

    /**
     * Reads SDK_INT once and caches it, with 0 meaning not yet read.
     */
    public static int getSdkVersion() {

        if (sdkVersion == 0) {
            sdkVersion = Build.VERSION.SDK_INT;
        }

        return sdkVersion;
    }

    /**
     * True when the manufacturer or the brand matches one of the listed names, ignoring case.
     */
    public static boolean isHuawei() {
        if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI") || Build.BRAND.equalsIgnoreCase("HUAWEI") || Build.BRAND.equalsIgnoreCase("HONOR")) {
            return true;
        }
        return false;
    }

    public static boolean isVivo() {
        if (Build.MANUFACTURER.equalsIgnoreCase("VIVO") || Build.BRAND.equalsIgnoreCase("VIVO")) {
            return true;
        }

        // When the manufacturer and brand do not match, a non-empty value of the vendor OS version
        // system property also counts as a match.
        String vivoOsVersion = getVivoOsVersion();
        if (!TextUtils.isEmpty(vivoOsVersion)) {
            return true;
        }
        return false;
    }

    /**
     * Reads a system property through reflection on the hidden SystemProperties.get; the class
     * object passed as the receiver is ignored because the method is static. Every failure is
     * caught and logged, and the method then returns "".
     */
    private static String getVivoOsVersion() {
        String vivoOsVersion = "";
        try {
            final Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            final Method getMethod = systemProperties.getDeclaredMethod("get", String.class);
            vivoOsVersion = (String) getMethod.invoke(systemProperties, "ro.vivo.os.version");
            if (TextUtils2.isNullOrEmpty(vivoOsVersion)) {
            } else {
                Logger.error("HmOS version = " + vivoOsVersion);
            }
        } catch (final ClassNotFoundException e) {
            Logger.error("getversion ClassNotFoundException");
        } catch (final NoSuchMethodException e) {
            Logger.error("getversion NoSuchMethodException");
        } catch (Exception e) {
            Logger.error("getversion otherException e = " + e.toString());
        } catch (Throwable e) {
            Logger.error("getversion  error  = " +e.toString());
        }
        return vivoOsVersion;
    }
}
