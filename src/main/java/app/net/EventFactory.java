/*
 * Builds ad event beans and posts them as JSON. A caller passes an EventConstants code to
 * createBannerEvent, createInterstitialEvent or createRewardedVideoEvent, or to createBaseEvent
 * directly, and then hands the bean to sendEvent. createBaseEvent gathers the SDK context, device
 * IDs, display and package data, and a first-launch flag kept in shared preferences. The single
 * instance keeps one session ID, which is created on the first build and reused for every later
 * event.
 */
package app.net;

import ad.sdk.Servers;
import app.json.JsonSerializer;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import app.device.DeviceInfo;
import app.image.PreferenceHolder;
import com.obtenia.sdk.ObteniaSdk;

import app.log.Logger2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.text.TextBuilder;
import app.ids.DeviceIds;
import app.hash.HashUtil;

import java.io.IOException;
import java.util.Locale;

/**
 * 事件上报工厂。
 * <p>
 * 单例模式。负责收集设备信息、SDK信息、广告信息，组装为 EventBean 上报到服务器。
 * <p>
 * 上报流程：
 *   1. 创建基础事件（createBaseEvent）—— 填充设备/包名/sdk等通用字段
 *   2. 扩展为 Banner/Interstitial/RewardedVideo 事件
 *   3. sendEvent() —— 通过 HttpClient 发送 POST 到 ad 服务端
 */
public class EventFactory {

    public static final String TAG = EventFactory.class.getSimpleName();
    /**
     * Generated by createBaseEvent when it is null or empty; otherwise every event reuses it.
     */
    public String sessionId;
    public String sdkName = "Brightwave";
    /**
     * volatile, so the double-checked locking in getInstance only ever publishes a fully
     * constructed object.
     */
    public volatile static EventFactory instance;
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The unlocked read skips the lock once the instance exists. The second check inside the lock
     * stops two threads that both saw null from each creating an instance.
     */
    public static EventFactory getInstance() {
        if (instance == null) {
            synchronized (EventFactory.class) {
                if (instance == null) {
                    instance = new EventFactory();
                }
            }
        }
        return instance;
    }

    /**
     * 创建横幅广告事件。
     *
     * @param eventType 事件类型常量
     */
    public EventBean createBannerEvent(final int eventType) {
        EventBean bean = createBaseEvent(eventType);
        // createBaseEvent leaves eventName unset, so this call is what marks the event as a
        // banner.
        bean.setEventName(EventConstants.adTypeBanner);
        return bean;
    }

    /**
     * 创建插屏广告事件。
     *
     * @param eventType 事件类型常量
     */
    public EventBean createInterstitialEvent(final int eventType) {
        EventBean bean = createBaseEvent(eventType);
        bean.setEventName(EventConstants.adTypeInterstitial);
        return bean;
    }

    /**
     * 创建激励视频事件。
     *
     * @param eventType 事件类型常量
     */
    public EventBean createRewardedVideoEvent(final int eventType) {
        EventBean bean = createBaseEvent(eventType);
        bean.setEventName(EventConstants.adTypeRewardedVideo);
        return bean;
    }

    /**
     * 构造基础事件 Bean。
     * 收集设备信息、SDK信息、系统信息等通用字段。
     *
     * @param eventType 事件编码
     * @return 填充好的 EventBean
     */
    public EventBean createBaseEvent(final int eventType) {
        // Requires ObteniaSdk to hold a context; a null context fails at the first call below.
        Context context = ObteniaSdk.getContext();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        Locale locale = context.getResources().getConfiguration().locale;
        EventBean bean = new EventBean();
        bean.setSessionCount(0);
        bean.setLatitude(0d);
        bean.setLongitude(0d);
        bean.setBatteryLevel(0);
        bean.setMemory(0);
        bean.setStorage(0);
        // SDK 基础信息
        bean.setSdkName(sdkName);
        String appPackage = context.getPackageName();
        bean.setAppId(appPackage);
        bean.setEventType(eventType);
        // 设备信息
        String adId = DeviceIds.getAdvertisingId(context);
        String androidId = DeviceIds.getDeviceId(context);
        int networkType = DeviceInfo.getNetworkType();
        // 1 for a tablet, 0 otherwise.
        int screenType = DeviceInfo.isTablet() ? 1 : 0;
        bean.setDebugFlag(0);
        bean.setTablet(screenType);
        bean.setAndroidId(androidId);
        bean.setDeviceId(androidId);
        bean.setAdvertisingId(adId);
        bean.setAdvertisingIdHash(HashUtil.hash(adId));
        bean.setTimestamp(System.currentTimeMillis());
        // 会话
        if (TextUtils.isEmpty(sessionId)) {
            // Removing the four hyphens turns the 36-character UUID into 32 hex characters.
            sessionId = java.util.UUID.randomUUID().toString().toLowerCase().replaceAll("-", "");
        }
        bean.setSessionId(sessionId);
        // 应用信息
        bean.setBundleId(appPackage);
        bean.setNetworkType(networkType);
        bean.setScreenWidth(displayMetrics.widthPixels);
        bean.setScreenHeight(displayMetrics.heightPixels);
        bean.setLanguage(locale.getLanguage());
        bean.setBrand(android.os.Build.BRAND);
        bean.setModel(android.os.Build.MODEL);
        bean.setOsVersion(android.os.Build.VERSION.RELEASE);
        // 从 PackageManager 获取版本信息
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        ApplicationInfo ai = context.getApplicationInfo();
        try {
            // If the lookup fails, the version and label fields keep their defaults and only a log
            // line is written.
            pi = pm.getPackageInfo(appPackage, 0);
            bean.setAppVersionName(pi.versionName);
            bean.setVersionCode(pi.versionCode);
            bean.setVersionName(pi.versionName);
            bean.setAppLabel(String.valueOf(ai.loadLabel(pm)));
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.log(TAG, TextBuilder.of("onEvent error: ").append(e.getMessage()).toString());
        }
        // 首次启动标记
        if (PreferenceHolder.preferences == null) {
            PreferenceHolder.preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        // The first call reads false and then writes true, so in practice only the first event
        // built after the preference is cleared gets notFirstLaunch = 1.
        boolean isNotFirstLaunch = PreferenceHolder.preferences.getBoolean("APP_FIRST_LAUNCH", false);
        bean.setNotFirstLaunch(!isNotFirstLaunch ? 1 : 0);
        if (!isNotFirstLaunch) {
            // This check is redundant after the one above, but it is harmless.
            if (PreferenceHolder.preferences == null) {
                PreferenceHolder.preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            }
            PreferenceHolder.preferences.edit().putBoolean("APP_FIRST_LAUNCH", true).apply();
        }
        return bean;
    }

    /**
     * 发送事件到上报服务端。
     *
     * @param bean 事件 Bean
     */
    public void sendEvent(EventBean bean) {
        // The bean is serialized here just for the log line; postJson serializes it again for the
        // request body.
        Logger2.log(TAG, TextBuilder.of("onEvent bean: ").append(new JsonSerializer().toJson(bean)).toString());
        // Queued asynchronously, so sendEvent returns before any response. Both callbacks only
        // log, and a failed send is not retried.
        HttpClient.getInstance().postJson(Servers.url("http://game.brightwave.example/demand/heartbeat/log/source"), bean, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Logger2.log(TAG, TextBuilder.of("onFailure: ").append(e.getMessage()).toString());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    ResponseBody body = response.body();
                    // string() reads the whole body, and a missing body is logged as empty.
                    String text = body == null ? "" : body.string();
                    Logger2.log(TAG, "onResponse: " + text);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
