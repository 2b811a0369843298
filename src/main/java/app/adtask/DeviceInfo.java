package app.adtask;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.valnolix.ads.core.AdSettings;
import com.valnolix.ads.core.ValnoLixAdSdk;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import app.log.Logger;

public  final class DeviceInfo {

    public final Context context;

    public static volatile DeviceInfo instance;

    public static String localIp = "";

    public DeviceInfo(Context context) {
        this.context = context;
    }


    public static synchronized DeviceInfo getInstance() {
        return instance;
    }

    public static String getDeviceId(){
        String result = "";
        if(DeviceInfo2.isHuawei()){
            if(!TextUtils2.isNullOrEmpty(DeviceInfo2.cachedValueN)){
                result = DeviceInfo2.cachedValueN;
            }else{
                result = AppUtils.getPackageVersion(ValnoLixAdSdk.getAppContext(),"");
                DeviceInfo2.cachedValueN = result;
            }
        }else if(DeviceInfo2.isVivo()){
            if(!TextUtils2.isNullOrEmpty(DeviceInfo2.cachedValueO)){
                result = DeviceInfo2.cachedValueO;
            }else{
                result = AppUtils.getPackageVersion(ValnoLixAdSdk.getAppContext(),"");
                DeviceInfo2.cachedValueO = result;
            }
        }
        return result;
    }

    /**
     * 获取IPv6 的Ip
     */
    public static String getLocalIpV6(){
        ConnectivityManager connectivityManager = NetworkInfo2.connectivityManager;
        String result = null;
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface nif = interfaces.nextElement();
                Enumeration<InetAddress> enumIpAddr = nif.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress mInetAddress = enumIpAddr.nextElement();
                    if (!mInetAddress.isLoopbackAddress()) {
                        if(mInetAddress instanceof Inet6Address){
                            result = mInetAddress.getHostAddress();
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
        ConnectivityManager connectivityManager = NetworkInfo2.connectivityManager;
        String result = null;
        WifiManager manager = (WifiManager)context.getApplicationContext().getSystemService("wifi");
        int i_Ip = manager.getConnectionInfo().getIpAddress();
        if(i_Ip != 0){
            result = ((i_Ip & 255 )+ "." + ((i_Ip >> 8) & 255) + "." + ((i_Ip >> 16) & 255) + "." + ((i_Ip >> 24) & 255));
        }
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
}
