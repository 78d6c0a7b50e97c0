/*
 * Sets up app-wide services once, in the main process only. onCreate checks which process is
 * running and calls initApp, which publishes the instance and opens the dbHelper storage object.
 * initApp then loads currentUser from dbHelper, configures the image loader, starts the chat
 * helper and starts JPush. The static fields currentUser, hxHelper, instance and dbHelper are
 * shared app-wide, and logout clears the stored user and the chat session through them.
 */
package com.garravex.matongenglish;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.FenbeNix.CoreLibs.KnJESpeechEval;
import com.easemob.EMCallBack;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.domain.ChatUser;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;
import com.garravex.matongenglish.domain.User;
import com.garravex.matongenglish.http.BaseClient;
import com.garravex.matongenglish.util.MusicPlayerManager;
import com.garravex.matongenglish.util.Logger;

import java.util.Map;

/**
 * 应用的Application
 *
 */
public class MTApplication extends Application {

    /**当前在线的登录账号*/
    public static  volatile User currentUser ;

    /**
     * 环信SDK的HelpUtils
     */
    public static DemoHXSDKHelper hxHelper = new DemoHXSDKHelper();


    /**
     * Application实例,初始化后提供给ImageLoader和环信SDK使用
     */
    public static MTApplication instance;


    public static String hxIdCache = "";

    /**
     * Assigned only by initApp and setDbHelper, so it stays null in any process that skipped
     * initApp.
     */
    private static com.a.a.a_2 dbHelper;

    public final String usernameKey = "username";

    /**
     * 语音测评引擎
     */
    public static KnJESpeechEval speechEval = null;


    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Android creates the Application in every process of the app, so the current pid is
            // matched against the process list to find whether this is the process named after the
            // package.
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) this
                    .getSystemService(ACTIVITY_SERVICE);

            // 只在主进程中初始化
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                // Only the process named after the package runs initApp; any other process of the
                // app returns with instance, dbHelper and currentUser left unset.
                if (appProcess.pid == pid && appProcess.processName.equals("com.garravex.matongenglish")) {
                    initApp();
                }
            }
        } catch (Throwable e) {
            // Any failure in the process scan or inside initApp is printed and swallowed, so the
            // app keeps starting with whatever initApp had set before the failure.
            e.printStackTrace();
        }

    }

    /**
     * app的初始化逻辑
     */
    private void initApp() {
        Logger.verbose("MTApplication", "MTApplication  init");
        // Assigned first because initImageLoader and hxHelper.onInit below are both given this
        // value.
        instance = this;
        com.a.a.a_2.a_3 daoConfig = new com.a.a.a_2.a_3(
                getApplicationContext());
        daoConfig.a("mt_data.db");
        daoConfig.a(7);
        dbHelper = com.a.a.a_2.a(
                daoConfig);
        dbHelper.b(true);
        dbHelper.a(true);

        try {
            // If the call throws com.a.a.c.b_2, the error is printed and currentUser keeps its
            // earlier value, which is null on a fresh start.
            MTApplication.currentUser = dbHelper.b(User.class);
        } catch (com.a.a.c.b_2 e) {
            e.printStackTrace();
        }

        //图片加载器进行初始化
        initImageLoader(instance);

        // A false return is only reported through MobclickAgent and logged; startup continues
        // without the chat helper.
        if (!hxHelper.onInit(instance)) {
            //环信初始化失败,上报错误
            MobclickAgent.reportError(instance, "MTApplication+环信初始化失败");
            Logger.verbose("MTApplication", "环信初始化失败");

        }

        //极光推送
        JPushInterface.setDebugMode(Logger.enabled);
        // JPush debug output follows Logger.enabled, so it is on exactly when app logging is on.
        JPushInterface.init(this);
    }


    /**
     * Returns null until initApp has run in the main process.
     */
    public static com.a.a.a_2 getDbHelper() {
        return dbHelper;
    }

    public static void setDbHelper(com.a.a.a_2 dbHelper) {
        MTApplication.dbHelper = dbHelper;
    }


    /**
     * 初始化universalimageloader,仅需要在Application进行初始化的时候执行
     */
    public static void initImageLoader(Context context) {

        //规则设置
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)//线程池内加载的数量
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseClient.ImageDownloader(context, 5 * 1000, 30 * 1000)) // connectTimeout (5 s), readTimeout (30 s)超时时间
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())//将保存的时候的URI名称用MD5 加密
                .diskCacheSize(50 * 1024 * 1024) // 50 Mb sd卡(本地)缓存的最大值
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();//开始构建
        // Initialize ImageLoader with configuration./全局初始化此配置
        ImageLoader.getInstance().init(config);

    }


    /**
     * Application 初始化完毕之后,别的需要使用Application的时候就直接 拿来使用
     */
    public static MTApplication getInstance() {
        // Null before initApp has run, and in every process other than the main one.
        return instance;
    }


    /**
     * These accessors only delegate to the static hxHelper, so contacts, id and password are the
     * same whichever instance is used.
     */
    public Map<String, ChatUser> getContactList() {
        return hxHelper.getContactList();
    }

    public void setContactList(Map<String, ChatUser> contactList) {
        hxHelper.setContactList(contactList);
    }

    public String getHXId() {
        return hxHelper.getHXId();
    }

    public String getPassword() {
        return hxHelper.getPassword();
    }

    public void setHXId(String hxId) {
        hxHelper.setHXId(hxId);
    }

    public void setPassword(String pwd) {
        hxHelper.setPassword(pwd);
    }

    public void logout(final EMCallBack emCallBack) {
        try {
            //注销时暂停播放
            MusicPlayerManager.pause();
            // Steps run in order: pause music, call a(User.class) on dbHelper, clear currentUser,
            // then log out of chat. A Throwable in an earlier step is printed and skips the later
            // ones, including hxHelper.logout, so emCallBack is then not passed on.
            MTApplication.getDbHelper().a(User.class);
            currentUser = null;
            hxHelper.logout(emCallBack);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


}
