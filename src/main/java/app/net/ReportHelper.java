/*
 * Sends device-level reports by POST and reuses a single lazily built envelope. The first
 * sendReport call gathers device IDs, display, locale, package and network details into a
 * ReportRequest with DeviceInfoBean and ClientInfo parts, then caches it. Each later call reuses
 * that same object: it clears all eight info slots, sets the type and fills the slot that matches
 * the info object's class. sendReport is synchronized because it mutates this shared request, and
 * postJson serializes the request before returning, so a later call cannot alter a body that is
 * already queued.
 */
package app.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import ad.AdTextUtil;
import ad.sdk.Servers;
import app.device.DeviceInfo;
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
import java.util.UUID;

/**
 * 上报助手（终端数据上报）。
 * <p>
 * 单例模式。负责收集设备信息、网络信息、应用信息，
 * 组装为 ReportRequest 上报到服务器。
 */
public class ReportHelper {

    /**
     * volatile, so the double-checked locking in getInstance only ever publishes a fully
     * constructed object.
     */
    public volatile static ReportHelper instance;
    /**
     * Built on the first sendReport call and never rebuilt, so its session ID and timestamps stay
     * those of that first call.
     */
    public ReportRequest cachedBean;

    public static ReportHelper getInstance() {
        if (instance == null) {
            synchronized (ReportHelper.class) {
                if (instance == null) {
                    instance = new ReportHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 发送终端上报请求。
     *
     * @param messageType 消息类型
     * @param infoBean    Info 对象，为 null 时只返回缓存的请求，不上报
     */
    public synchronized ReportRequest sendReport(final int messageType, Object infoBean) {
        if (cachedBean == null) {
            final Context context = ObteniaSdk.getContext();
            // A 32-character hex ID made once per cache build and shared by deviceInfo and
            // clientInfo.
            String sessionId = UUID.randomUUID().toString().toLowerCase().replaceAll("-", "");
            PackageManager packageManager = context.getPackageManager();
            String appPackageName = context.getPackageName();
            // 设备信息采集
            String androidId = DeviceIds.getAndroidId(context);
            String oaid = DeviceIds.getOaid(context);
            String deviceId = DeviceIds.getDeviceId(context);
            int networkType = DeviceInfo.getNetworkType();
            Resources resources = context.getResources();
            Locale locale = resources.getConfiguration().locale;
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            int widthPixels = displayMetrics.widthPixels;
            int heightPixels = displayMetrics.heightPixels;
            // 构建 ReportRequest
            ReportRequest reportRequest = new ReportRequest();
            // DeviceInfoBean（终端信息）
            DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
            deviceInfoBean.setAppId(ObteniaSdk.getAppId());
            deviceInfoBean.setDeviceIdHash(HashUtil.hash(deviceId));
            deviceInfoBean.setDeviceId(deviceId);
            deviceInfoBean.setUserId(deviceId);
            deviceInfoBean.setAndroidId(androidId);
            deviceInfoBean.setOaid(oaid);
            // region is filled from DeviceInfo.getUserAgent(), and timezone further down from
            // DeviceInfo.getWifiMac().
            deviceInfoBean.setRegion(DeviceInfo.getUserAgent());
            deviceInfoBean.setTrackingEnabled(DeviceInfo.isHttpSupported() ? "1" : "0");
            deviceInfoBean.setModel(Build.MODEL);
            deviceInfoBean.setBrand(Build.BRAND);
            deviceInfoBean.setDeviceType(DeviceInfo.isTablet() ? "2" : "1"); // 2:tablet 1:mobile
            deviceInfoBean.setPlatform(2);
            deviceInfoBean.setOsVersion(Build.VERSION.RELEASE);
            // The same version and name strings are written into ClientInfo below, so a change
            // here has to be made in both places.
            deviceInfoBean.setSdkVersion("1.2.0.5");
            deviceInfoBean.setNetworkType(DeviceInfo.getNetworkOperator());
            deviceInfoBean.setSdkName("BrightwaveNet");
            // osType holds the network type code from DeviceInfo, both here and in ClientInfo.
            deviceInfoBean.setOsType(networkType);
            deviceInfoBean.setScreenWidth(widthPixels);
            deviceInfoBean.setScreenHeight(heightPixels);
            deviceInfoBean.setBundleId(appPackageName);
            deviceInfoBean.setTimestamp(System.currentTimeMillis());
            // densityDpi as text, so 440 becomes "440".
            deviceInfoBean.setDensity(String.valueOf(displayMetrics.densityDpi));
            deviceInfoBean.setSessionId(sessionId);
            deviceInfoBean.setTimezone(DeviceInfo.getWifiMac());
            try {
                // If the lookup fails, appVersion stays null and the report still goes out.
                PackageInfo packageInfo = packageManager.getPackageInfo(appPackageName, 0);
                deviceInfoBean.setAppVersion(packageInfo.versionName);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            deviceInfoBean.setLanguage(locale.getLanguage());
            // ClientInfo（客户端信息）
            ClientInfo clientInfo = new ClientInfo();
            clientInfo.setDeviceId(deviceId);
            clientInfo.setAndroidId(androidId);
            clientInfo.setOaid(oaid);
            clientInfo.setOsVersion(Build.VERSION.RELEASE);
            clientInfo.setSdkVersion("1.2.0.5");
            clientInfo.setSdkName("BrightwaveNet");
            clientInfo.setOsType(networkType);
            // A second clock read, so this timestamp can differ slightly from the one in
            // deviceInfo.
            clientInfo.setTimestamp(System.currentTimeMillis());
            clientInfo.setSessionId(sessionId);
            // 组装
            reportRequest.setDeviceInfo(deviceInfoBean);
            reportRequest.setClientInfo(clientInfo);
            cachedBean = reportRequest;
        }
        ReportRequest request = cachedBean;
        // A null info object returns the cached request without touching its info slots or type,
        // so the values from the previous report are still on it.
        if (infoBean == null) {
            return request;
        }
        // 先清除之前的 info
        request.setMessageInfo(null);
        request.setUserInfo(null);
        request.setPlacementInfo(null);
        request.setMetricInfo(null);
        request.setSessionInfo(null);
        request.setPaymentInfo(null);
        request.setRevenueInfo(null);
        request.setErrorInfo(null);
        // 设置消息类型
        request.setType(messageType);
        // 根据 infoBean 类型设置对应 Info
        if (infoBean instanceof MessageInfo) {
            request.setMessageInfo((MessageInfo) infoBean);
        } else if (infoBean instanceof UserBean) {
            request.setUserInfo((UserBean) infoBean);
        } else if (infoBean instanceof PlacementInfo) {
            request.setPlacementInfo((PlacementInfo) infoBean);
        } else if (infoBean instanceof MetricsBean) {
            request.setMetricInfo((MetricsBean) infoBean);
        } else if (infoBean instanceof SessionInfo) {
            request.setSessionInfo((SessionInfo) infoBean);
        } else if (infoBean instanceof PaymentBean) {
            request.setPaymentInfo((PaymentBean) infoBean);
        } else if (infoBean instanceof RevenueBean) {
            request.setRevenueInfo((RevenueBean) infoBean);
        } else if (infoBean instanceof ErrorInfo) {
            request.setErrorInfo((ErrorInfo) infoBean);
        }
        // POST 上报
        HttpClient.getInstance().postJson(Servers.url("https://track-global.brightwave.example/sdk/track"), request, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Logger2.log("ReportHelper", TextBuilder.of("onFailure: error is ").append(e.getMessage()).toString());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                Logger2.log("ReportHelper", AdTextUtil.concat("onResponse: code = ", response.code()));
                try {
                    ResponseBody body = response.body();
                    String text = body == null ? "" : body.string();
                    Logger2.log("ReportHelper", "onResponse: " + text);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // This is the shared cached object, so a caller that keeps it will see it change on the
        // next sendReport call.
        return request;
    }
}
