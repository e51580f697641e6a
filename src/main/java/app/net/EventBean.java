/*
 * Carries one ad event as built by EventFactory.createBaseEvent and its banner, interstitial and
 * rewarded-video variants; EventFactory.sendEvent then serializes it to JSON. createBaseEvent sets
 * sessionCount, latitude, longitude, batteryLevel, memory, storage and debugFlag to zero for every
 * event.
 */
package app.net;

/**
 * 事件 Bean。
 * <p>
 * 广告事件上报的数据载体，包含设备信息、SDK信息、广告信息等。
 */
public class EventBean {
    public Integer sessionCount;
    public Double latitude;
    public Double longitude;
    public Integer batteryLevel;
    public Integer memory;
    public Integer storage;
    public String carrier;
    public String country;
    public String sdkName;
    public String appId;
    /**
     * One of the EventConstants codes that the caller passes to EventFactory.
     */
    public Integer eventType;
    public Integer debugFlag;
    /**
     * Set to 1 when the stored launch flag still read false, which is the first build after the
     * preference is cleared, and 0 after that.
     */
    public Integer notFirstLaunch;
    public String androidId;
    /**
     * EventFactory stores the same DeviceIds.getDeviceId value in both androidId and deviceId.
     */
    public String deviceId;
    public String advertisingId;
    /**
     * HashUtil.hash of advertisingId.
     */
    public String advertisingIdHash;
    public Long timestamp;
    public String sessionId;
    /**
     * Holds the ad type string "Banner", "Interstitial" or "RewardedVideo", not a numeric code.
     */
    public String eventName;
    /**
     * Primitive, so it stays 0 when the package lookup in createBaseEvent fails; versionName,
     * appVersionName and appLabel stay null in that case.
     */
    public int versionCode;
    public String appLabel;
    public String versionName;
    public String language;
    public String bundleId;
    public String brand;
    public String model;
    public String osVersion;
    /**
     * Integer code from DeviceInfo.getNetworkType().
     */
    public Integer networkType;
    /**
     * Pixel sizes from DisplayMetrics; as primitives, they read 0 until they are set.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * 1 for a tablet, 0 otherwise.
     */
    public Integer tablet;
    public String appVersionName;

    public void setSessionCount(Integer sessionCount) {
        this.sessionCount = sessionCount;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setBatteryLevel(Integer batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setMemory(Integer memory) {
        this.memory = memory;
    }

    public void setStorage(Integer storage) {
        this.storage = storage;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setEventType(Integer eventType) {
        this.eventType = eventType;
    }

    public void setDebugFlag(Integer debugFlag) {
        this.debugFlag = debugFlag;
    }

    public void setNotFirstLaunch(Integer notFirstLaunch) {
        this.notFirstLaunch = notFirstLaunch;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public void setAdvertisingIdHash(String advertisingIdHash) {
        this.advertisingIdHash = advertisingIdHash;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setEventName(String adType) {
        this.eventName = adType;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setAppLabel(String appLabel) {
        this.appLabel = appLabel;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setNetworkType(Integer networkType) {
        this.networkType = networkType;
    }

    public void setScreenWidth(int widthPixels) {
        this.screenWidth = widthPixels;
    }

    public void setScreenHeight(int heightPixels) {
        this.screenHeight = heightPixels;
    }

    public void setTablet(Integer tablet) {
        this.tablet = tablet;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }
}
