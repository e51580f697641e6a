package app.net;

/**
 * 事件 Bean。
 * <p>
 * 广告事件上报的数据载体，包含设备信息、SDK信息、广告信息等。
 */
public class EventBean {

    /**
     * Setters have empty bodies; the values EventFactory passes in are not kept on the object.
     */
    public void setSessionCount(Integer sessionCount) {
    }

    public void setLatitude(Double latitude) {
    }

    public void setLongitude(Double longitude) {
    }

    public void setBatteryLevel(Integer batteryLevel) {
    }

    public void setMemory(Integer memory) {
    }

    public void setStorage(Integer storage) {
    }

    public void setCarrier(String carrier) {
    }

    public void setCountry(String country) {
    }

    public void setSdkName(String sdkName) {
    }

    public void setAppId(String appId) {
    }

    public void setEventType(Integer eventType) {
    }

    public void setDebugFlag(Integer debugFlag) {
    }

    public void setNotFirstLaunch(Integer notFirstLaunch) {
    }

    public void setAndroidId(String androidId) {
    }

    public void setDeviceId(String deviceId) {
    }

    public void setAdvertisingId(String advertisingId) {
    }

    public void setAdvertisingIdHash(String advertisingIdHash) {
    }

    public void setTimestamp(Long timestamp) {
    }

    public void setSessionId(String sessionId) {
    }

    public void setEventName(String adType) {
    }

    public void setVersionCode(int versionCode) {
    }

    public void setAppLabel(String appLabel) {
    }

    public void setVersionName(String versionName) {
    }

    public void setLanguage(String language) {
    }

    public void setBundleId(String bundleId) {
    }

    public void setBrand(String brand) {
    }

    public void setModel(String model) {
    }

    public void setOsVersion(String osVersion) {
    }

    public void setNetworkType(Integer networkType) {
    }

    /**
     * Takes primitive int unlike most setters, so a null cannot be passed here.
     */
    public void setScreenWidth(int widthPixels) {
    }

    public void setScreenHeight(int heightPixels) {
    }

    public void setTablet(Integer tablet) {
    }

    public void setAppVersionName(String appVersionName) {
    }
}
