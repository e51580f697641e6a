/*
 * Sets up the SDK for the whole process from one static init call. The call checks the application
 * and app id, reports the result to the listener, then installs activity tracking, a title bar
 * style, device id fetching, a crash handler, toasts, a per-process WebView directory and a cache
 * path. All state sits in static fields read back by getters; ObteniaBannerAd checks getAppId
 * before loading. Privacy statuses are plain ints, set and read independently of init.
 */
package com.obtenia.sdk;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.obtenia.sdk.core.bar.TitleBar;
import com.obtenia.sdk.core.toast.ToastLogInterceptor;
import com.obtenia.sdk.core.toast.ToastUtils;

import app.net.EventConstants;
import app.net.EventFactory;
import app.net.MessageInfo;
import app.net.ReportHelper;

import app.util.FileUtils;

import lifecycle.ActivityTracker;

import check.NullChecks;

import app.log.Logger2;

import style.DefaultTitleBarStyle;
import app.ui2.GradientToastStyle;

import oaid.AdvertisingManager;

import app.text.TextBuilder;

import app.ids.DeviceIds;
import deviceid.AdvertisingIdListener;
import deviceid.IdFetcher;

import crash.CrashHandler;

import util.DimenUtils;

import setup.SdkInitializer;

import java.io.File;

public class ObteniaSdk
{

   private static final String       TAG = "ObteniaSdk";
   private static final String       SDK_VERSION = "1.2.0.5";    //版本号
   private static       Context      mApplicationContext;
   private static       String       mAppId;
   private static       String       mPublisherId;
   private static       int          mCoppaStatus = 2;
   private static       int          mGdprStatus;
   private static       int          mCcpaStatus;
   public static        boolean      mDebugMode;
   private static       boolean      isInitialized;

   public static synchronized void init(Application application, String appId, InitialListener listener, boolean debugMode)
   {
      // The debug flag and context are stored before validation, so a call with a null application
      // still leaves getContext returning null.
      mDebugMode = debugMode;
      mApplicationContext = application;
      Logger2.enabled = mDebugMode;

      if (application == null) {
         Logger2.error(TAG, "init: parameter application cannot be null.");
         if (NullChecks.isNotNull(listener)) {
            listener.failure("init: parameter application cannot be null.");
         }
         return;
      }

      if (TextUtils.isEmpty(appId)) {
         Logger2.error(TAG, "init: parameter appId cannot be null.");
         if (NullChecks.isNotNull(listener)) {
            listener.failure("init: parameter appId cannot be null.");
         }
         return;
      }

      // The app id is stored only after both checks pass; when either check fails, getAppId keeps
      // its previous value.
      mAppId = appId;
      isInitialized = true;

      if (NullChecks.isNotNull(listener)) {
         // Success is reported before the rest of the setup runs, so the listener fires before the
         // crash handler, toasts and cache path are in place.
         listener.success();
      }

      // Unregistering first keeps a repeated init from adding the same callbacks object twice,
      // given that getInstance yields the same object each time.
      application.unregisterActivityLifecycleCallbacks(ActivityTracker.getInstance());
      application.registerActivityLifecycleCallbacks(ActivityTracker.getInstance());

      TitleBar.setDefaultStyle(new DefaultTitleBarStyle());

      SdkInitializer.init(application, debugMode);

      // One-time device id setup; fetch asynchronously only when no id is stored yet
      if (!DeviceIds.initialized) {
         // The outer check skips the lock once setup is done; the inner check stops two threads
         // that both passed the outer check from each adding the fetcher.
         synchronized (DeviceIds.class) {
            if (!DeviceIds.initialized) {
               IdFetcher fetcher = IdFetcher.Holder.INSTANCE;
               fetcher.context = application;
               // When an id is already cached, the fetcher is not subscribed, but the flag is
               // still set so this block runs only once.
               if (TextUtils.isEmpty(IdFetcher.getCachedId(application))) {
                  AdvertisingManager.getInstance(application).addListener(fetcher);
               }
               DeviceIds.initialized = true;
            }
         }
      }

      Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(application));
      ToastUtils.init(application, new GradientToastStyle());
      ToastUtils.setDebugMode(false);
      ToastUtils.setInterceptor(new ToastLogInterceptor());

      // android 9.0新增：多个进程使用 WebView 的数据目录隔离
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
         String processName = Application.getProcessName();
         String packName = application.getPackageName();
         if (!packName.equals(processName))
            WebView.setDataDirectorySuffix(processName);
      }

      // 缓存IO跟路径
      File extCacheDir;
      // Before KitKat the path is built by hand; package com.example.app gives
      // /storage/emulated/0/Android/data/com.example.app/files/ObteniaSdkCache.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
         extCacheDir = FileUtils.ensureDirectory(
                 TextBuilder.create("/storage/emulated/0/Android/data/")
                        .append(application.getPackageName())
                        .append("/files/")
                        .append("ObteniaSdkCache")
                        .toString());
      else
         extCacheDir = application.getExternalFilesDir("ObteniaSdkCache");

      String path;
      // getExternalFilesDir returns null when shared storage is unavailable, so the same
      // hand-built path is used and created instead.
      if (extCacheDir == null) {
         path = TextBuilder.create("/storage/emulated/0/Android/data/")
                 .append(application.getPackageName())
                 .append("/files/")
                 .append("ObteniaSdkCache")
                 .toString();
         FileUtils.ensureDirectory(path);
      } else {
         path = extCacheDir.getPath();
      }
      FileUtils.defaultPath = path;

      if (DimenUtils.displayMetrics == null) {
         DimenUtils.displayMetrics = application.getResources().getDisplayMetrics();
      }

      AdvertisingIdListener idListener = new AdvertisingIdListener() {

         @Override
         public void onError(Exception e) {

         }

         @Override
         public void onSuccess(String result) {
            MessageInfo message = new MessageInfo();
            message.setMessage("init");
            ReportHelper.getInstance().sendReport(1, message);
            EventFactory eventFactory = EventFactory.getInstance();
            eventFactory.sendEvent(eventFactory.createBaseEvent(EventConstants.baseEvent));
         }
      };
      AdvertisingManager.getInstance(application).addListener(idListener);
   }

   /**
    * Works like the four-argument init with no listener, so failures are only logged.
    */
   public static void init(@NonNull Application application, @NonNull String appId, boolean debugMode)
   {
      init(application, appId, null, debugMode);
   }

   public static int getCCPA()
   {
      return mCcpaStatus;
   }

   public static int getCOPPA()
   {
      return mCoppaStatus;
   }

   public static Context getContext()
   {
      return mApplicationContext;
   }

   public static int getGDPR()
   {
      return mGdprStatus;
   }

   /**
    * 获取Billow版本号
    *
    * @return String
    */
   public static String getVersion()
   {
      return SDK_VERSION;
   }

   /**
    * Statuses are stored without range checks; COPPA starts at 2, GDPR and CCPA at 0.
    */
   public static void setCCPA(int status)
   {
      mCcpaStatus = status;
   }

   public static void setCOPPA(int status)
   {
      mCoppaStatus = status;
   }

   public static void setGDPR(int status)
   {
      mGdprStatus = status;
   }

   public static String getAppId()
   {
      return mAppId;
   }
}
