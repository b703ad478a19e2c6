/*
 * Sets up process-wide services when the app process starts. onCreate first configures the shared
 * image loader, then installs the crash handler, then fills GlobalConstants with device, package
 * and configuration values through initDeviceConfig. After that it sets the JPush quiet hours and
 * alias, records the current network state and registers a connectivity receiver. The alias step
 * reads userid, usertype or PhoneImei, so it has to run after initDeviceConfig. The constructor
 * stores the application object for getInstance, and the public fields below it hold mutable state
 * shared through that single object.
 */
package com.torlavia.client;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.androidquery.util.AQUtility;
import com.drabero.framework.BaseApplication;
import com.drabero.framework.util.ConfigUtil;
import com.drabero.framework.util.PackageUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.torlavia.client.net.NetReceiver;
import com.torlavia.client.utils.Commons;
import com.torlavia.client.utils.StatUtil;
import com.torlavia.client.utils.TagUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import unnamed.MeizuImeiTask;

public class MainApplication extends BaseApplication {
    static final String logTag = TagUtil.getTag(MainApplication.class);
    @Override
    public void onCreate() {

        Log.i(logTag,"Start application.");
        super.onCreate();
        initImageLoader(this);
        // The handler needs the context before it is installed, because its uncaughtException
        // dereferences that context on the first crash.
        MsbCrashHandler.getMyCrashHandler().init(this);
        Thread.setDefaultUncaughtExceptionHandler(MsbCrashHandler.getMyCrashHandler());
        initDeviceConfig();
        // JPush notifications are silenced from 22:30 until 08:30.
        JPushInterface.setSilenceTime(getApplicationContext(), 22, 30, 8, 30);
        // A null or empty userid counts as logged out, and the device IMEI is then used as the
        // alias with type 0. Logout in AboutActivity sets userid to "".
        if(null!=GlobalConstants.userid && !GlobalConstants.userid.equals("")){
            Commons.setJPushAlias(GlobalConstants.userid,GlobalConstants.usertype);
        }else{
            Commons.setJPushAlias(GlobalConstants.PhoneImei, 0);
        }
        StatUtil.onCreate(this);

        /**
         * 判断网络状态
         */
        GlobalConstants.Check_Net = Commons.checkNet(this);
        // The receiver is registered on the application object itself, so it stays registered for
        // as long as the process lives.
        registerNetReceiver();


    }
    private void registerNetReceiver(){
        //注册一个监听连接状态的BroadcastReceiver，在网络连接状态变更时执行
        NetReceiver nr = new NetReceiver();
        IntentFilter itf = new IntentFilter();
        // This action string is the platform's connectivity-change broadcast.
        itf.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(nr, itf);
    }

    /**
     * 初始化IamgLoader
     * @param context
     */
    public void initImageLoader(Context context) {
        // Images are cached in a "/lawapp/images" folder inside the app's own cache directory.
        File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "/lawapp/images");
        // 20 * 1024 * 1024 = 20,971,520 bytes.
        int diskCacheSize = 20 * 1024 * 1024; // the image disk cache's limit, for both caches below
        // The memory cache is an LRU holding one eighth of the maximum heap, so a 256 MB heap
        // gives 32 MB. In-memory images are sized to at most 480x800, only one size per image is
        // kept, and LIFO ordering loads the most recently requested images first.
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(20)
                .memoryCacheExtraOptions(480, 800)
                .threadPriority(8).denyCacheImageMultipleSizesInMemory().memoryCache(new LruMemoryCache((int) (Runtime.getRuntime().maxMemory() / 8)))
                .memoryCacheSize((int) (Runtime.getRuntime().maxMemory() / 8))
                .diskCacheSize(diskCacheSize)  //重置默认缓存大小20M
                .discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCache(limitedDiscCache(cacheDir, diskCacheSize))
                .imageDownloader(new BaseImageDownloader(context, 5000, 30000)); // connectTimeout (5 s), readTimeout (30 s)超时时间

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(builder.build());
    }

    /**
     * The image disk cache in cacheDir, held to maxSize bytes. Null, when that folder can't hold
     * one, leaves the loader's own cache, which diskCacheSize holds to the same size.
     */
    private static DiskCache limitedDiscCache(File cacheDir, long maxSize) {
        try {
            return new LruDiscCache(cacheDir, new Md5FileNameGenerator(), maxSize);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    private void initDeviceConfig(){
        // The brand comparison is exact and case-sensitive. On Meizu devices PhoneImei is filled
        // by a task posted asynchronously, so the value may not be set yet when this method
        // returns.
        if(Build.BRAND.equals("Meizu")){
            AQUtility.postAsync(new MeizuImeiTask(this));
        }else{
            GlobalConstants.PhoneImei = SystemInfoUtil.getPhoneImei();
        }
        ConfigUtil config = ConfigUtil.getInstance();
        GlobalConstants.PhoneBrand = SystemInfoUtil.getBrand();
        GlobalConstants.PhoneModel = SystemInfoUtil.getModel();
        GlobalConstants.PhoneManufacturer = SystemInfoUtil.getManufacturer();
        GlobalConstants.PhoneResolution = SystemInfoUtil.getResolution();
        GlobalConstants.screenWidth = SystemInfoUtil.getWidth();
        GlobalConstants.screenHeight = SystemInfoUtil.getHeight();
        // This is the screen density factor, for example 2.0 on an xhdpi screen.
        GlobalConstants.PhoneScale = getResources().getDisplayMetrics().density;
        GlobalConstants.SystemVersion = SystemInfoUtil.getVersion();
        GlobalConstants.NETWORK = Commons.getNetWork();
        GlobalConstants.ClientVersionCode = PackageUtil.getAppVersionCode() + "";
        GlobalConstants.Sversion = "1.0";
        GlobalConstants.ServerHtml5 = config.getProperty("SERVER_HTML5");
        GlobalConstants.WebServerUrl = config.getProperty("WEB_HXIMAGE");
        GlobalConstants.ServerImage  = config.getProperty("SERVER_IMAGE");
        GlobalConstants.ServerHxEcp  = config.getProperty("SERVER_HXECP");
        // The configured values are in hours and are converted to milliseconds. The defaults give
        // 10 * 60 * 60 * 1000 = 36,000,000 ms here and 43,200,000 ms for the 12-hour update check.
        GlobalConstants.DefaultCacheRefreshTime = config.getNumber("DEFAULT_CACHE_REFRESH_TIME", 10L) * 60L * 60L * 1000L;
        GlobalConstants.DefaultCheckUpdateTime  = config.getNumber("DEFAULT_CHECK_UPDATE_TIME", 12L) * 60L * 60L * 1000L;

        //获得应用程序信息
        ApplicationInfo appInfo = null;
        try {
            appInfo = getPackageManager().getApplicationInfo(
                    getPackageName(), PackageManager.GET_META_DATA);
            // The channel is read as an int and stored as a string. A missing key makes
            // Bundle.getInt return 0, so the stored value becomes "0".
            GlobalConstants.umengChannel = "" + appInfo.metaData.getInt("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appInfo != null) {
            if (appInfo.packageName.equals("com.torlavia.client")) {
                GlobalConstants.SERVER_LAWBABY_API = config.getProperty("SERVER_LAWBABY_API");
            } else {
                GlobalConstants.SERVER_LAWBABY_API = config.getProperty("SERVER_LAWBABY_API");
            }
        }else{
            GlobalConstants.SERVER_LAWBABY_API = config.getProperty("SERVER_LAWBABY_API");
        }
        // Turns off AQuery debug output.
        AQUtility.setDebug(false);
    }

    private static MainApplication instance;

    /**
     * The platform creates the application object once per process, before onCreate, so
     * getInstance returns null only before that point.
     */
    public MainApplication() {
        instance = this;
    }

    public static MainApplication getInstance() {
        return instance;
    }

    /**
     * These public fields are plain mutable state. This class sets only their initial values and
     * never reads them itself.
     */
    public boolean isSign = false;
    public boolean myfukuan = true;
    public String lat;
    public String lon;
    public String id;
    public int money;
    public String addr;
    public static int index = 0;

    public int currentPage = -1;

    public long exitTime =-1;
    public boolean isRefreshMe = false;
    public boolean isRefreshColleges = false;
    public boolean isRefreshFound = false;

    public boolean abc = false;

    public Map<String, Integer> supportMap=new HashMap<String, Integer>();

    public String chatIdInMessagePage = "";

    public boolean isRunedGetChatListService = false;
}
