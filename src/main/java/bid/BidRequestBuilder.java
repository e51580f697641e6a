/*
 * Builds a protobuf bid request for one ad slot from app, device and privacy data, then posts it
 * and turns the reply into listener callbacks. buildRequest fills the request's app, device, user
 * and privacy parts in that order. Several device values are kept in static fields of DeviceIds
 * and DeviceInfo, so later calls reuse them instead of probing again. call serializes the request,
 * sends it asynchronously and reports request and response events through ReportHelper. Each reply
 * becomes success, timeout, failure or no fill, and notifyNoAd handles the no-fill case.
 */
package bid;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.obtenia.sdk.ObteniaSdk;
import com.obtenia.sdk.common.callback.AdError;
import com.obtenia.sdk.pb.ObteniaSdkFormat;
import com.obtenia.sdk.pb.ObteniaSdkRequest;
import com.obtenia.sdk.pb.ObteniaSdkResponse;

import java.io.File;
import java.io.IOException;
import java.net.NetworkInterface;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import check.NullChecks;
import ad.sdk.Servers;
import app.device.DeviceInfo;
import app.ids.DeviceIds;
import deviceid.IdFetcher;
import lifecycle.ActivityTracker;
import app.log.Logger2;
import app.net.ErrorInfo;
import app.net.PlacementInfo;
import app.net.ReportHelper;
import app.net.UserBean;
import app.text.TextBuilder;

import oaid.AdvertisingManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.hash.HashUtil;
import util.StringUtils;

/**
 * Holds no fields of its own; every value reused across calls lives in static fields of other
 * classes.
 */
public class BidRequestBuilder {

    /**
     * Width and height go into the ad slot unchanged. Every other value comes from the SDK's
     * global context, so that context must already be set, or the first use of it throws.
     */
    public ObteniaSdkRequest.BidRequest buildRequest(final String placementId, final ObteniaSdkFormat.AdFormat adFormat,
                                                    final int width, final int height) {
        // The request id is a random UUID with its hyphens removed, giving 32 lowercase hex
        // characters. The API and SDK versions are fixed strings, and the site block is sent
        // empty.
        final ObteniaSdkRequest.BidRequest.Builder requestBuilder = ObteniaSdkRequest.BidRequest.newBuilder()
                .setRequestId(UUID.randomUUID().toString()
                        .toLowerCase().replaceAll("-", ""))
                .setApiVersion("v1")
                .setSdkVersion("1.2.0.5")
                .setAdSlot(ObteniaSdkRequest.AdSlot.newBuilder().setPlacementId(placementId)
                        .setAdFormat(adFormat).setW(width).setH(height).build())
                .setSite(ObteniaSdkRequest.Site.newBuilder().build());

        final Context context = ObteniaSdk.getContext();
        final String packageName = context.getPackageName();
        final PackageManager packageManager = context.getPackageManager();
        final ApplicationInfo applicationInfo = context.getApplicationInfo();
        final String appName = String.valueOf(applicationInfo.loadLabel(packageManager));
        // FLAG_SYSTEM is a single bit, so any nonzero result of the mask means a system app, sent
        // as 1, otherwise 0.
        final boolean isSystemApp = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
        final ObteniaSdkRequest.App.Builder appBuilder = ObteniaSdkRequest.App.newBuilder()
                .setAppId(ObteniaSdk.getAppId())
                .setAppName(appName)
                .setPackageName(packageName)
                .setSystem(isSystemApp ? 1 : 0);

        // If the package lookup fails, the version, install times and activity name stay unset and
        // the request is still built.
        try {
            final PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            appBuilder.setFirstInstallTime(packageInfo.firstInstallTime)
                    .setLastUpdateTime(packageInfo.lastUpdateTime)
                    .setVersionName(packageInfo.versionName)
                    .setVersionCode(packageInfo.versionCode);
            // The activity name is the class of the activity the tracker holds right now, and is
            // left out when none is tracked.
            final Activity currentActivity = ActivityTracker.getInstance().currentActivity;
            if (NullChecks.isNotNull(currentActivity)) {
                appBuilder.setActivity(currentActivity.getClass().getName());
            }
            final List<String> permissions = Arrays.asList(packageInfo.requestedPermissions);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        requestBuilder.setApp(appBuilder.build());
        final Resources resources = context.getResources();
        // This locale supplies the language and country fields set near the end of the device
        // block.
        final Locale locale = resources.getConfiguration().locale;
        final DisplayMetrics displayMetrics = resources
                .getDisplayMetrics();
        final int screenWidth = displayMetrics.widthPixels;
        final int screenHeight = displayMetrics.heightPixels;
        // IMEI and Android ID may be null here; they become empty strings only when placed on the
        // device builder, while the MD5 fields hash the raw value.
        final String imei = DeviceIds.getImei(context);
        final String androidId = DeviceIds.getAndroidId(context);
        // Double-checked lazy init. The outer check skips the lock once a value is cached, and the
        // inner check keeps two threads from both fetching. A fetch that yields null is replaced
        // by an empty string below, so later calls do not fetch again.
        if (DeviceIds.widevineId == null) {
            synchronized (DeviceIds.class) {
                if (DeviceIds.widevineId == null) {
                    DeviceIds.widevineId = IdFetcher.fetchWidevineId();
                }
            }
        }
        if (DeviceIds.widevineId == null) {
            DeviceIds.widevineId = "";
        }
        final String widevineId = DeviceIds.widevineId;
        // Same lazy, cached pattern as the Widevine id, with an empty string as the fallback.
        if (DeviceIds.secondaryId == null) {
            synchronized (DeviceIds.class) {
                if (DeviceIds.secondaryId == null) {
                    DeviceIds.secondaryId = IdFetcher.fetchSecondaryId();
                }
            }
        }
        if (DeviceIds.secondaryId == null) {
            DeviceIds.secondaryId = "";
        }
        // Same pattern again, except that this fetch needs the context.
        if (DeviceIds.contextBoundId == null) {
            synchronized (DeviceIds.class) {
                if (DeviceIds.contextBoundId == null) {
                    DeviceIds.contextBoundId = IdFetcher.fetchContextBoundId(context);
                }
            }
        }
        if (DeviceIds.contextBoundId == null) {
            DeviceIds.contextBoundId = "";
        }
        // The advertising id load is started before the OAID is read, and a new listener with
        // empty callbacks is added on every build.
        AdvertisingManager.getInstance(context)
                .load();
        // Whatever DeviceIds returns at this moment is used, possibly null; the single value later
        // fills the OAID, AAID and GAID fields.
        final String oaid = DeviceIds.getOaid(context);
        final EmptyAdvertisingIdListener idListener = new EmptyAdvertisingIdListener();
        AdvertisingManager.getInstance(context)
                .addListener(idListener);
        String macAddress;
        // 网卡存在但没有硬件地址时返回 null，否则使用缓存的 MAC 地址
        macLookup:
        {
            // The interfaces are scanned only while no MAC is cached; once one is stored, later
            // builds reuse it without scanning.
            if (!NullChecks.isNotEmpty(DeviceInfo.cachedMacAddress)) {
                try {
                    final List<NetworkInterface> networkInterfaces = Collections
                            .list(NetworkInterface.getNetworkInterfaces());
                    for (final NetworkInterface networkInterface : networkInterfaces) {
                        // Only the interface named wlan0, compared without regard to case, is
                        // used.
                        if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                            final byte[] hardwareAddress = networkInterface.getHardwareAddress();
                            if (hardwareAddress == null) {
                                macAddress = null;
                                // Leaving the labeled block skips the cache read below, so
                                // macAddress is null for this build and the cache stays empty,
                                // which makes the next build scan again.
                                break macLookup;
                            }
                            final StringBuilder macBuilder = new StringBuilder();
                            for (final byte part : hardwareAddress) {
                                // Each byte becomes two uppercase hex digits and a colon; a
                                // negative byte prints in its unsigned form, so -1 gives FF.
                                macBuilder.append(String.format("%02X:", part));
                            }
                            if (macBuilder.length() > 0) {
                                // Drops the trailing colon, so six bytes give 17 characters such
                                // as AA:BB:CC:DD:EE:FF.
                                macBuilder.deleteCharAt(macBuilder.length() - 1);
                            }
                            DeviceInfo.cachedMacAddress = macBuilder.toString();
                        }
                    }
                } catch (final Throwable e) {
                    // Any error is only logged, and the cached value below is used, which may
                    // still be null.
                    Logger2.error("a", TextBuilder.create("getMacAddress: error is ").append(e.getMessage()).toString());
                }
            }
            macAddress = DeviceInfo.cachedMacAddress;
        }
        // The Wi-Fi MAC comes from DeviceInfo and is sent in its own field, apart from the wlan0
        // address above.
        final String wifiMac = DeviceInfo.getWifiMac();
        final String userAgent = DeviceInfo.getUserAgent();
        // The battery level is sent as a fraction: capacity percent divided by 100, so 85 becomes
        // 0.85. It stays 0 below Lollipop or when the service is missing.
        float batteryPower = 0.0f;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            if (batteryManager != null) {
                batteryPower = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) / 100.0f;
                Logger2.debug("a", "getBatteryPower: batteryPower is " + batteryPower);
            } else {
                Logger2.debug("a", "getBatteryPower: batteryManager is null");
            }
        }

        // Total RAM in bytes. It stays 0 on older releases, without the service, or after any
        // error.
        long totalMemory = 0L;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                if (NullChecks.isNotNull(activityManager)) {
                    activityManager.getMemoryInfo(memoryInfo);
                    Logger2.debug("a", new StringBuilder().append("getSystemTotalMemorySize: totalMem is ").append(memoryInfo.totalMem).toString());
                    totalMemory = memoryInfo.totalMem;
                }
            } catch (final Throwable e) {
                Logger2.error("a", TextBuilder.create("getSystemTotalMemorySize: error is ").append(e.getMessage()).toString());
            }
        }

        // 根据系统属性和特征文件累计模拟器评分，评分大于 3 视为模拟器
        final int emulator;
        // A positive cached score skips all probes. The probes run only while the score is zero or
        // below, so a device that scores nothing is probed again on every build. For example, an
        // empty baseband plus an empty board give 2, judged a device, while one emulator file
        // found adds 10 and gives 12, judged an emulator.
        final int cachedScore = DeviceInfo.emulatorScore;
        if (cachedScore > 0) {
            emulator = cachedScore <= 3 ? 0 : 1;
        } else {
            try {
                final String baseband = DeviceInfo.getSystemProperty("gsm.version.baseband");
                if (NullChecks.isEmpty(baseband) || baseband.contains("1.0.0.0")) {
                    DeviceInfo.emulatorScore++;
                }
                // Strong markers add 10, which alone passes the threshold of 3. Weak signs such as
                // an empty value add 1, so four of them are needed.
                final String flavor = DeviceInfo.getSystemProperty("ro.build.flavor");
                if (NullChecks.isEmpty(flavor)) {
                    DeviceInfo.emulatorScore += 1;
                } else if (flavor.contains("vbox") || flavor.contains("sdk_gphone")) {
                    DeviceInfo.emulatorScore += 10;
                }
                final String board = DeviceInfo.getSystemProperty("ro.product.board");
                if (NullChecks.isEmpty(board)) {
                    DeviceInfo.emulatorScore += 1;
                } else if (board.contains("android") || board.contains("goldfish")) {
                    DeviceInfo.emulatorScore += 10;
                }
                final String platform = DeviceInfo.getSystemProperty("ro.board.platform");
                if (NullChecks.isEmpty(platform) || platform.contains("android")) {
                    DeviceInfo.emulatorScore++;
                }
                final String hardware = DeviceInfo.getSystemProperty("ro.hardware");
                // Here only null scores 1, not an empty string, and the value is lowercased before
                // matching.
                if (hardware == null) {
                    DeviceInfo.emulatorScore += 1;
                } else if (hardware.toLowerCase().contains("ttvm") || hardware.toLowerCase().contains("nox")) {
                    DeviceInfo.emulatorScore += 10;
                }
                // Each path in the emulator file list that exists adds 10.
                for (final String path : DeviceInfo.emulatorFiles) {
                    if (new File(path).exists()) {
                        DeviceInfo.emulatorScore += 10;
                    }
                }
            } catch (final Throwable e) {
                // A failure part way through keeps the points counted so far; that partial score
                // stays stored and decides the result.
                Logger2.error("a", TextBuilder.create("isEmulator: error is ").append(e.getMessage()).toString());
            }
            // A score of 3 gives 0, and a score of 4 gives 1.
            emulator = DeviceInfo.emulatorScore <= 3 ? 0 : 1;
        }
        // From Android O the SSID is taken from the Wi-Fi connection info as returned. Older
        // releases read the Wi-Fi network's extra info and strip quotes from it.
        String ssid = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final WifiManager wifiManager = (WifiManager) ObteniaSdk.getContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                ssid = wifiManager.getConnectionInfo().getSSID();
            } else {
                Logger2.debug("a", "getSSID: wifiManager is null");
            }
        } else {
            final ConnectivityManager connectivityManager = (ConnectivityManager) ObteniaSdk.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            final String extraInfo = networkInfo == null ? null : networkInfo.getExtraInfo();
            if (StringUtils.isNotEmpty(extraInfo)) {
                // A leading quote is removed along with one trailing quote, so a quoted home
                // becomes home. A value with only a trailing quote loses that quote, and an
                // unquoted value leaves ssid empty.
                if (extraInfo.startsWith("\"")) {
                    ssid = extraInfo.substring(1).replaceAll("\"$", "");
                } else if (extraInfo.endsWith("\"")) {
                    ssid = extraInfo.substring(0, extraInfo.length() - 1);
                }
            }
        }

        // Missing string values become empty strings. The ROM version is always empty, and screen
        // size and density come from the display metrics read earlier.
        final ObteniaSdkRequest.Device.Builder deviceBuilder = ObteniaSdkRequest.Device.newBuilder()
                .setDeviceType(DeviceInfo.isTablet() ? ObteniaSdkRequest.Device.DeviceType.TABLET : ObteniaSdkRequest.Device.DeviceType.PHONE)
                .setAndroidId((androidId == null) ? "" : androidId).setAndroidIdMd5(HashUtil.md5(androidId)).setImei((imei == null) ? "" : imei)
                .setImeiMd5(HashUtil.md5(imei)).setOaid((oaid == null) ? "" : oaid).setAaid((oaid == null) ? "" : oaid)
                .setGaid((oaid == null) ? "" : oaid).setWidevineId((widevineId == null) ? "" : widevineId).setSsid((ssid == null) ? "" : ssid)
                .setMac((macAddress == null) ? "" : macAddress).setWifiMac((wifiMac == null) ? "" : wifiMac).setUa((userAgent == null) ? "" : userAgent)
                .setBrand(Build.BRAND).setModel(Build.MODEL).setOs(ObteniaSdkRequest.Device.OsType.ANDROID)
                .setOsVersion(Build.VERSION.RELEASE).setHwv(Build.HARDWARE).setMemorySize(totalMemory)
                .setRomVersion("").setScreenWidth(screenWidth).setScreenHeight(screenHeight).setDensityDpi(displayMetrics.densityDpi);

        final int orientationValue = ObteniaSdk.getContext().getResources().getConfiguration().orientation;
        ObteniaSdkRequest.Device.Orientation orientation;
        // Undefined maps to BOTH, portrait to VERTICAL and landscape to HORIZON; any other value
        // maps to UNKNOWN_ORIENTATION.
        switch (orientationValue) {
            case Configuration.ORIENTATION_UNDEFINED: {
                orientation = ObteniaSdkRequest.Device.Orientation.BOTH;
                break;
            }
            case Configuration.ORIENTATION_PORTRAIT: {
                orientation = ObteniaSdkRequest.Device.Orientation.VERTICAL;
                break;
            }
            case Configuration.ORIENTATION_LANDSCAPE: {
                orientation = ObteniaSdkRequest.Device.Orientation.HORIZON;
                break;
            }
            default: {
                orientation = ObteniaSdkRequest.Device.Orientation.UNKNOWN_ORIENTATION;
                break;
            }
        }
        final ObteniaSdkRequest.Device.Builder orientedBuilder = deviceBuilder.setOrientation(orientation).setCarrier(DeviceInfo.getCarrier());
        // Boot time is the wall clock minus the time since boot. For example, now at 10,000,000 ms
        // with 4,000,000 ms uptime gives 6,000,000 ms, sent as 6000 seconds.
        final long bootTime = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Logger2.debug("a", StringUtils.join("getBootTimeSec: format is ", dateFormat.format(new Date(bootTime))));
        final ObteniaSdkRequest.Device.Builder connectionBuilder = orientedBuilder.setBootTimeSec(bootTime / 1000)
                .setConnectionType(ObteniaSdkRequest.Device.ConnectionType.forNumber(DeviceInfo.getConnectionType())).setEmulator(emulator);
        // Status codes sent: 2 charging, 1 discharging or not charging, 3 full, 0 otherwise. Below
        // Android O the property is never read, so the status stays 0 there.
        int batteryStatus = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            if (batteryManager != null) {
                int statusProperty = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    statusProperty = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS);
                }
                if (statusProperty == BatteryManager.BATTERY_STATUS_CHARGING) {
                    batteryStatus = 2;
                } else if (statusProperty == BatteryManager.BATTERY_STATUS_DISCHARGING || statusProperty == BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
                    batteryStatus = 1;
                } else if (statusProperty == BatteryManager.BATTERY_STATUS_FULL) {
                    batteryStatus = 3;
                }
            }
        }
        final ObteniaSdkRequest.Device.Builder finalDeviceBuilder = connectionBuilder.setBatteryStatus(ObteniaSdkRequest.Device.BatteryStatus.forNumber(batteryStatus)).setBatteryPower(batteryPower)
                .setLanguage(locale.getLanguage()).setCountry(locale.getCountry());
        requestBuilder.setDevice(finalDeviceBuilder.build());
        // The user block and both blocked lists are sent empty.
        final ObteniaSdkRequest.BidRequest.Builder userBuilder = requestBuilder.setUser(ObteniaSdkRequest.User.newBuilder().build()).addAllBlockedCategory(new ArrayList<>())
                .addAllBlockedDomain(new ArrayList<>());
        final int gdpr = ObteniaSdk.getGDPR();
        final int coppa = ObteniaSdk.getCOPPA();
        final int ccpa = ObteniaSdk.getCCPA();
        // The GDPR value is reported as a type-8 event, carried in the error-code field.
        final ErrorInfo gdprReport = new ErrorInfo();
        gdprReport.setErrorMessage("gdpr");
        gdprReport.setErrorCode(gdpr);
        ReportHelper.getInstance().sendReport(8, gdprReport);
        // Each of the three consent values is converted to a PrivacyStatus by its number.
        final ObteniaSdkRequest.Privacy.Builder privacyBuilder = ObteniaSdkRequest.Privacy.newBuilder()
                .setGdpr(ObteniaSdkRequest.Privacy.PrivacyStatus.forNumber(gdpr))
                .setCoppa(ObteniaSdkRequest.Privacy.PrivacyStatus.forNumber(coppa))
                .setCcpa(ObteniaSdkRequest.Privacy.PrivacyStatus.forNumber(ccpa));
        // HTTP support depends on DeviceInfo, while HTTPS, 302 redirects and deeplinks are always
        // declared supported. The bid token is empty and preloading is 0.
        return userBuilder.setPrivacy(privacyBuilder.build())
                .setBidToken("").setPreloading(0).setSupportHttp(DeviceInfo.isHttpSupported() ? 1 : 0)
                .setSupportHttps(1).setSupport302(1).setSupportDeeplink(1).build();
    }

    /**
     * Returns at once. The listener is called later on OkHttp's callback thread, and it may be
     * null, in which case outcomes are only logged or reported.
     */
    public void call(@NonNull ObteniaSdkRequest.BidRequest bidRequest, @NonNull ObteniaSdkFormat.AdFormat adFormat, BidRequestBuilder.BidListener listener) {
        // The body is the request's protobuf wire bytes with the protobuf media type.
        RequestBody body = RequestBody.create(MediaType.get("application/x-protobuf"), bidRequest.toByteArray());
        // 确定正确的URL
        String url = ObteniaSdk.mDebugMode ?
                "https://bid-server.example/api/sdk/v3/ads/test" :
                "https://bid-server.example/api/sdk/v3/ads";

        // Debug mode picks the test endpoint, and the chosen URL passes through Servers.url before
        // use.
        Request request = (new Request.Builder())
                .url(Servers.url(url))
                .post(body).build();

        String placementId = bidRequest.getAdSlot().getPlacementId();// 广告栏的ID
        // Captured here so the response handler can store the round trip in milliseconds.
        long startTime = System.currentTimeMillis();
        UserBean requestEvent = new UserBean();
        requestEvent.setUserName("request");
        // A type-2 event marks the request. The type-3 event below carries the placement, time,
        // version and request id, the same fields as the type-3 response event, which adds the
        // result and ad details.
        ReportHelper.getInstance().sendReport(2,
                requestEvent);
        PlacementInfo requestParams = new PlacementInfo();
        requestParams.acceptSecondString("request");
        requestParams.acceptLong(System.currentTimeMillis());
        requestParams.acceptThirdString(placementId);
        requestParams.acceptSecondInteger(0);
        requestParams.acceptString("v1");
        requestParams.acceptFourthString(bidRequest.getRequestId());
        ReportHelper.getInstance().sendReport(3, requestParams);
        // Uses a newly built client from createClient, whose connect, read and write timeouts are
        // each 5 seconds.
        HttpClientFactory.createClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Logger2.debug("BidRequestBuilder", TextBuilder.create("onFailure: error is ").append(e.getMessage()).toString());
                if (NullChecks.isNotNull(listener)) {
                    // A socket timeout goes to onTimeout, and any other I/O error becomes code
                    // 500000 with the exception message. No report event is sent on this path.
                    if (e instanceof SocketTimeoutException) {
                        listener.onTimeout();
                    } else {
                        listener.onFailure(AdError.getAdError(500000, e.getMessage()));
                    }
                }

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // The elapsed time since startTime is stored in the response event before the body
                // is examined.
                long responseTime = System.currentTimeMillis();
                UserBean responseEvent = new UserBean();
                responseEvent.setUserName("response");
                responseEvent.setUserIdNumber(responseTime - startTime);
                Logger2.debug("BidRequestBuilder", "onResponse: success");
                ResponseBody responseBody = response.body();
                // A missing body falls through to the no-fill call at the end.
                if (responseBody != null) {
                    ObteniaSdkResponse.BidResponse bidResponse = null;
                    try {
                        // A parse failure reports code 600000 and returns, skipping the no-fill
                        // path, so the listener gets at most one callback.
                        bidResponse = ObteniaSdkResponse.BidResponse.parseFrom(responseBody.bytes());
                    } catch (IOException e) {
                        Logger2.debug("BidRequestBuilder", TextBuilder.create("onResponse parseFrom error: ").append(e.getMessage()).toString());
                        if (NullChecks.isNotNull(listener)) {
                            listener.onFailure(AdError.getAdError(600000, e.getMessage()));
                        }

                        e.printStackTrace();
                        return;
                    }

                    if (bidResponse != null) {
                        Logger2.debug("BidRequestBuilder", "onResponse: " + bidResponse);
                        int code = bidResponse.getCode();
                        // Success needs all of these: a parsed response, a code other than the
                        // NO_AD code, a non-empty ad list and an asset on the first ad. Only the
                        // first ad is examined.
                        if (code != AdError.NO_AD.getErrorCode()) {
                            List<ObteniaSdkResponse.Ad> adList = bidResponse.getAdList();
                            if (adList.size() != 0) {
                                ObteniaSdkResponse.Ad ad = adList.get(0);
                                if (ad.hasAdAsset()) {
                                    if (NullChecks.isNotNull(listener)) {
                                        // The listener is told first. Then the response event with
                                        // age 1 is reported, followed by a type-3 event carrying
                                        // the code, format, interaction type, price and landing of
                                        // the first ad.
                                        listener.onSuccess(bidResponse);
                                    }

                                    responseEvent.setUserAge(1);
                                    ReportHelper.getInstance().sendReport(2, responseEvent);
                                    PlacementInfo responseParams = new PlacementInfo();
                                    responseParams.acceptSecondString("response");
                                    responseParams.acceptLong(System.currentTimeMillis());
                                    responseParams.acceptThirdString(placementId);
                                    responseParams.acceptSecondInteger(0);
                                    responseParams.acceptString("v1");
                                    responseParams.acceptFourthString(bidRequest.getRequestId());
                                    responseParams.acceptFourthInteger(1);
                                    responseParams.acceptFifthInteger(code);
                                    responseParams.acceptThirdInteger(adFormat.getNumber());
                                    responseParams.acceptInteger(ad.getInteractionType().getNumber());
                                    responseParams.acceptDouble(ad.getPrice());
                                    responseParams.acceptFifthString(ad.getLanding());
                                    ReportHelper.getInstance().sendReport(3, responseParams);
                                } else {
                                    notifyNoAd(listener, responseEvent);
                                }

                                // Returning here keeps the final no-fill call from firing a second
                                // time after either branch above.
                                return;
                            }
                        }
                    }
                }
                // Reached for a null body, a NO_AD code or an empty ad list.
                notifyNoAd(listener, responseEvent);
            }
        });
    }

    /**
     * Sends NO_AD to the listener and reports the response event with age 0. With a null listener
     * it only logs, and no event is reported.
     */
    public final void notifyNoAd(BidListener listener, UserBean result) {
        if (listener == null) {
            Logger2.debug("BidRequestBuilder", "listener is null");
        } else {
            Logger2.debug("BidRequestBuilder", "no ad fill");
            listener.onFailure(AdError.NO_AD);
            result.setUserAge(0);
            ReportHelper.getInstance().sendReport(2, result);
        }

    }

    /**
     * Callbacks for one bid: success with the parsed response, a timeout, or failure with an
     * AdError that is 500000 for network errors, 600000 for parse errors or NO_AD.
     */
    public interface BidListener {
        void onSuccess(ObteniaSdkResponse.BidResponse response);

        void onTimeout();

        void onFailure(AdError error);
    }
}
