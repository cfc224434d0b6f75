/*
 * Application subclass whose onCreate publishes itself and its application context through
 * statics, installs the crash handler, configures the shared image loader, creates a
 * PreferencesManager, records the screen size and registers push only in the main process. The
 * statics instance, CONTEXT, SCREEN_WIDTH and SCREEN_HEIGHT stay null or zero until onCreate has
 * run, so other classes may read them only after that. It also holds the module right list for the
 * session. It answers module access checks against the role's disabled-module entries, which it
 * looks up in ClientConfig.
 */
package com.evdazo.f3.android.corea.manager;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.evdazo.f3.android.corea.entity.RoleDisableResultEntity;
import com.evdazo.f3.android.corea.personalcentre.mc.bean.ModuleRightBean;
import com.evdazo.f3.android.util.PreferencesManager;
import com.evdazo.f3.android.util.Util;

import java.util.List;

public class App extends Application{
    private static App instance;

    public static Context CONTEXT;

    //定义屏幕的宽度与高度
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;

    public static String latitude = "0.0";
    public static String longitude = "0.0";
    private PreferencesManager preferencesManager;

    private List<ModuleRightBean> mModuleRightBeanList;

    // 定义通知的状态
    private int Notify_State = 0;

    public int getNotify_State() {
        return Notify_State;
    }

    public void setNotify_State(int notify_State) {
        Notify_State = notify_State;
    }

    /**
     * 单例模式中获取唯一的App实例
     */
    public static App getInstance() {
        // Returns null if called before onCreate has assigned instance during startup.
        return instance;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup step, so getInstance() is non-null for everything that
        // follows in onCreate.
        instance = this;
        CONTEXT = getApplicationContext();
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
        initImageLoader();
        preferencesManager = new PreferencesManager(this);
        SCREEN_WIDTH = Util.getScreenWidth(getApplicationContext());
        SCREEN_HEIGHT = Util.getScreenHeight(getApplicationContext());

        //只在主进程中注册小米push服务
        if (shouldInit()) {
            MiPushClient.registerPush(this, XM_APP_ID, XM_APP_KEY);
        }
    }

    // 小米push的 APPID 与 APPKEY
    private String XM_APP_ID = "YOUR_XM_APP_ID";
    /**
     * Field initializers run when the object is constructed, before onCreate reads these at
     * registration, so declaring them below onCreate does not leave them null.
     */
    private String XM_APP_KEY = "YOUR_XM_APP_KEY";

    /**
     * Returns true only when some running process has both this process's pid and a name equal to
     * the package name, which is the name Android gives the app's default process; a process named
     * like "package:push" fails the name test.
     */
    private boolean shouldInit() {
        android.app.ActivityManager am = ((android.app.ActivityManager) getSystemService(android.content.Context.ACTIVITY_SERVICE));
        List<android.app.ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (android.app.ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 通过universal image loader加载图片设置
     */
    private void initImageLoader() {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(getApplicationContext());
        config.threadPriority(4);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 100 * 1024 * 1024 = 104,857,600 bytes of disk cache.
        config.diskCacheSize(100 * 1024 * 1024); // 100 MiB
        // LIFO makes the most recently queued image request load first.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        ImageLoader.getInstance().init(config.build());
    }
    
    public static boolean hasAccessToModule(List<ModuleRightBean> moduleRightBeanList, int moduleId, int moduleType){
    	return true;
    }



    public static List<RoleDisableResultEntity.UserDisabledAuth> getUserDisabledAuths (){



        // Stays null when ClientConfig.roleDisabledModles is unset; otherwise it holds whatever
        // that lookup yields for ClientConfig.roleId, which may itself be null.
        List<RoleDisableResultEntity.UserDisabledAuth> userDisabledAuthList = null;
        if(ClientConfig.roleDisabledModles != null){
            userDisabledAuthList = ClientConfig.roleDisabledModles.get(ClientConfig.roleId);
        }

        return userDisabledAuthList;
    }

    /**
     * Access is denied only when one entry matches both moduleId and moduleType, and a null or
     * empty list grants everything. Example: with a single entry ("12","1"), asking ("12","2")
     * returns true and asking ("12","1") returns false. moduleId and moduleType must be non-null
     * whenever the list is non-empty, because equals is called on them.
     */
    public static boolean hasAccessToModule (List<RoleDisableResultEntity.UserDisabledAuth> userDisabledAuths,String moduleId, String moduleType)
    {
        if (userDisabledAuths == null || userDisabledAuths.size() <= 0) {
            return true;
        }
        for(RoleDisableResultEntity.UserDisabledAuth userDisabledAuth :userDisabledAuths){
            if (moduleId.equals(userDisabledAuth.getModuleId()) ) {
                if (moduleType.equals(userDisabledAuth.getModuleType()) ) {
                    return false;
                }
            }
        }

        return true;
    }

    public List<ModuleRightBean> getModuleRightList(){
        return mModuleRightBeanList;
    }

    /**
     * Stores the reference as given, so later changes to the caller's list show through
     * getModuleRightList.
     */
    public void setModuleRightList(List<ModuleRightBean> moduleRightBeenList){
        this.mModuleRightBeanList = moduleRightBeenList;
    }

    public PreferencesManager getPreferencesManager(){
        return preferencesManager;
    }
}
