package app.net;

/**
 * 终端信息
 */
public class DeviceInfoBean {

    /**
     * Every setter is a no-op, so what JsonSerializer emits for this bean depends only on its
     * declared fields, of which there are none.
     */
    public void setAppId(String appId) {
    }

    public void setPlatform(Integer platform) {
    }

    public void setAppVersion(String appVersion) {
    }

    public void setDeviceId(String deviceId) {
    }

    public void setDeviceIdHash(String deviceIdHash) {
    }

    public void setOaid(String oaid) {
    }

    public void setModel(String model) {
    }

    public void setBrand(String brand) {
    }

    public void setOsType(Integer osType) {
    }

    public void setOsVersion(String osVersion) {
    }

    public void setSdkName(String sdkName) {
    }

    public void setSdkVersion(String sdkVersion) {
    }

    public void setLanguage(String language) {
    }

    public void setBundleId(String bundleId) {
    }

    public void setNetworkType(String networkType) {
    }

    public void setTimestamp(Long timestamp) {
    }

    public void setUserId(String userId) {
    }

    public void setAndroidId(String androidId) {
    }

    public void setDeviceType(String deviceType) {
    }

    public void setScreenWidth(Integer screenWidth) {
    }

    public void setScreenHeight(Integer screenHeight) {
    }

    public void setSessionId(String sessionId) {
    }

    public void setTrackingEnabled(String trackingEnabled) {
    }

    public void setDensity(String density) {
    }

    public void setRegion(String region) {
    }

    public void setTimezone(String timezone) {
    }
}
