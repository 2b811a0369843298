/*
 * Application subclass that starts the app's shared services and holds global state that any
 * screen reads through the static instance. onCreate sets that instance first, then reads the
 * channel from manifest metadata and initialises WebView, the LitePal database, Umeng analytics
 * and the ATSDK ad SDK in a fixed order. Ad and promotion settings arrive later through
 * setAdDataList and setPromoteActionLists, and the lookup methods scan those lists by name. A
 * delayed Handler task calls back into a registered IInsertAd listener to show an interstitial ad.
 */
package com.calbevik.common;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import com.anythink.core.api.ATSDK;
import com.calbevik.common.ad.model.AdData;
import com.calbevik.common.model.promote.PromoteActionList;
import com.calbevik.common.model.promote.PromoteWebData;
import com.calbevik.common.myinterface.LoginListener;
import com.calbevik.common.util.AppFrontBackHelper;
import com.calbevik.common.util.SPUtils;
import com.umeng.commonsdk.UMConfigure;

import java.util.List;
import java.util.Random;

import org.litepal.LitePal;

public class CApplication extends Application {

    public boolean isVipBack = false;
    private boolean isBackground = false; //应用切到后台时置为 true
    private Handler handlerInterstitial;
    private Runnable runnableInterstitial;
    public boolean isOne = false;
    private List<AdData> adDataList;
    /**
     * Assigned at the start of onCreate, so getInstance returns null before the Application has
     * been created.
     */
    private static CApplication instance;
    public boolean isOpenVip = false;
    private IInsertAd iInsertAd;//插屏广告
    public boolean isFirst;
    private PromoteWebData promoteWebData;
    public boolean isWXPaySuccess;//是否微信支付成功
    private List<PromoteActionList> promoteActionLists;
    public double vipMoney;
    public String  channel;
    private LoginListener loginListener;
    public boolean isLogin; //是否登录
    public int mobileNetworkSignal; //手机信号信息
    public int versionCode;  //版本号



    public static CApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before initPreUmeng, which reads the channel through getInstance().
        instance = this;
        isFirst = true;
        //应用前后台状态监听类
        new AppFrontBackHelper().register(this, new AppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront() {
                Log.e("qianhoutai", "应用切到前台处理");
            }

            @Override
            public void onBack() {
                Log.e("qianhoutai", "应用切到后台处理");
                // Only the background switch is recorded; onFront just logs, so the flag stays
                // true until setBackground(false) is called.
                isBackground = true;
            }
        });
        // Must be set before the Umeng calls, which pass it as the channel; it is null if the
        // manifest has no UMENG_CHANNEL entry.
        channel= getApplicationMetaValue("UMENG_CHANNEL");
        // Runs first because the WebView data directory suffix has to be set before any WebView is
        // used in this process.
        initWebViewSet();
        initLitePal();
        // preInit comes before init, matching the Umeng SDK's two-step startup.
        initPreUmeng();
        initUmeng();
        initAdSDK();
    }

    private String getApplicationMetaValue(String name) {
        // Stays "" only when the package lookup throws; a missing key makes Bundle.getString
        // return null instead.
        String value = "";
        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            value = appInfo.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }


    /**
     * 初始化数据库
     */
    public void initLitePal() {
        LitePal.initialize(this);
    }

    /**
     * 初始化统计
     */


    public void initPreUmeng() {
        UMConfigure.preInit(CApplication.this, getResources().getString(R.string.umeng_key), CApplication.getInstance().channel);
    }

    /**
     * 初始化统计
     */

    public void initUmeng() {
        UMConfigure.init(CApplication.this, getResources().getString(R.string.umeng_key), CApplication.getInstance().channel, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    /**
     * 初始化广告sdk
     */

    public void initAdSDK() {
        ATSDK.init(getApplicationContext(), getResources().getString(R.string.taku_app_id), getResources().getString(R.string.taku_app_key));
        ATSDK.setNetworkLogDebug(false);
        ATSDK.start();
    }

    /**
     * 适配android P上面多个进程Web空间冲突的问题
     */
    public void initWebViewSet() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            // Only secondary processes get a suffix, so the main process keeps the default WebView
            // data directory and each other process uses its own.
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    public boolean getIsVip() {
        // Reads the stored "isVip" value, defaulting to false, and casts it to boolean.
        return (boolean) SPUtils.getParam("isVip", false);
    }

    public LoginListener getLoginListener() {
        return loginListener;
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public boolean isBackground() {
        return isBackground;
    }

    public void setBackground(boolean background) {
        isBackground = background;
    }

    public void setAdDataList(List<AdData> adDataList) {
        this.adDataList = adDataList;
    }

    /**
     * Returns the remark of the first entry whose name equals adName, or "" when the list is unset
     * or nothing matches.
     */
    public String getAdRemark(String adName) {
        if (adDataList == null) return "";
        String adRemark = "";
        for (AdData adData : adDataList) {
            if (adData.getName().equals(adName)) {
                adRemark = adData.getRemark();
                break;
            }
        }
        return adRemark;
    }


    /**
     * SDK 是否开启
     * appStatus 与 status 均为 1 时开启
     */
    public boolean isSDKOpen() {
        // Returns false until the ad list has been set.
        if (adDataList == null) return false;
        boolean isShowAd = false;
        for (AdData adData : adDataList) {
            // Only the first entry named "SDK" decides the result, and both status fields must be
            // 1; for example appStatus 1 with status 0 gives false.
            if (adData.getName().equals("SDK")) {
                if (adData.getAppStatus() == 1 && adData.getStatus() == 1) {
                    isShowAd = true;
                } else {
                    isShowAd = false;
                }
                break;
            }
        }
        return isShowAd;
    }

    /**
     * 获取广告平台的各代码位
     */
    public String getPlacementId(String adName) {
        // Same first-match scan as getAdRemark, but returns the entry's ad number.
        if (adDataList == null) return "";
        String placementId = "";
        for (AdData adData : adDataList) {
            if (adData.getName().equals(adName)) {
                placementId = adData.getAdNo();
                break;
            }
        }
        return placementId;
    }

    /**
     * 获取广告场景代码位
     */
    public String getSceneId(String adName) {
        if (adDataList == null) return "";
        String sceneId = "";
        for (AdData adData : adDataList) {
            if (adData.getName().equals(adName)) {
                sceneId = adData.getSceneNo();
                break;
            }
        }
        return sceneId;
    }

    /**
     * 判断是否展示该广告类型
     *
     * @param adName 广告类型
     */

    public boolean isShowAd(String adName) {
        // The VIP check comes before the list lookup, so a VIP user gets false even for an ad
        // whose two status fields are both 1.
        if ((boolean) SPUtils.getParam("isVip", false)) { //是vip不展示广告
            return false;
        }
        if (adDataList == null) return false;
        boolean isShowAd = false;
        for (AdData adData : adDataList) {
            if (adData.getName().equals(adName)) {
                if (adData.getAppStatus() == 1 && adData.getStatus() == 1) {
                    isShowAd = true;
                } else {
                    isShowAd = false;
                }
                break;
            }
        }

        return isShowAd;

    }


    /**
     * 配置网站跳转数据
     */
    public PromoteWebData getPromoteWebData() {
        return promoteWebData;
    }

    public void setPromoteWebData(PromoteWebData promoteWebData) {
        this.promoteWebData = promoteWebData;
    }

    public void setPromoteActionLists(List<PromoteActionList> promoteActionLists) {
        this.promoteActionLists = promoteActionLists;
    }

    /**
     * 是否开启某个动作接口
     * status 为 1 时开启
     *
     * @param projectNo
     */
    public boolean isOpenPromoteAction(String projectNo) {
        // Unlike isShowAd, a matching entry whose status is not 1 does not end the scan, so a
        // later entry with the same number and status 1 still returns true.
        if (promoteActionLists == null) return false;
        boolean isOpenAction = false;
        for (PromoteActionList promoteActionList : promoteActionLists) {
            if (promoteActionList.getPromoteNo().equals(projectNo)) {
                if (promoteActionList.getStatus() == 1) {
                    isOpenAction = true;
                    break;
                }
            }
        }

        return isOpenAction;
    }

    /**
     * 初始化集合广告监听
     */
    public void setiInsertAd(IInsertAd iInsertAd) {
        this.iInsertAd = iInsertAd;
    }


    /**
     * 初始化公共的插页广告
     */

    public void initAdInsert() {

        // The first call creates the Handler on the calling thread's Looper together with one
        // shared Runnable; later calls repost that same Runnable, so repeated calls can leave
        // several posts pending.
        if (handlerInterstitial == null) {
            handlerInterstitial = new Handler();
            runnableInterstitial = new Runnable() {
                @Override
                public void run() {
                    // setiInsertAd must have been called before the 1000 ms delay runs out,
                    // because the listener is dereferenced with no null check.
                    iInsertAd.showInsert();
                }
            };
            handlerInterstitial.postDelayed(runnableInterstitial, 1000);
        } else {
            handlerInterstitial.postDelayed(runnableInterstitial, 1000);
        }
    }

    /**
     * 随机时间
     * n+(int)(Math.random()*(m-n+1))
     */
    private int getTime() {

        // Reuses getPlacementId, so the ad number of the named entry is read as a range in the
        // form "n-m".
        String adTime = getInstance().getPlacementId("插屏间隔");
        if (adTime == null || adTime.isEmpty()) return 0;
        String[] times = adTime.split("-");
        // Both parts must be integers; for "3-8", n is 3 and m is 8.
        int n = Integer.parseInt(times[0]);
        int m = Integer.parseInt(times[1]);
        // A zero at either end turns the random interval off and returns 0.
        if (n == 0 || m == 0) return 0;
        // nextInt(m - n + 1) gives a value from 0 to m - n, so the result lies from n to m
        // inclusive; with "3-8" that is 3 + nextInt(6), a value from 3 to 8. It needs m >= n.
        return n + new Random().nextInt(m - n + 1);
    }


    /**
     * 插屏广告的监听
     */

    public interface IInsertAd {
        /**
         * Called on the Handler's thread by the task that initAdInsert posts.
         */
        void showInsert();
    }


}
