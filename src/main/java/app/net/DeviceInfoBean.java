/*
 * Plain data holder for the device part of a ReportRequest, filled field by field by
 * ReportHelper.sendReport and serialized to JSON with the rest of the request. The numeric fields
 * are boxed, so any of them left unset stays null.
 */
package app.net;

/**
 * 终端信息
 */
public class DeviceInfoBean {
    public String appId;
    /**
     * ReportHelper sets this to 2.
     */
    public Integer platform;
    public String appVersion;
    public String deviceId;
    public String deviceIdHash;
    public String oaid;
    public String model;
    public String brand;
    /**
     * ReportHelper fills this with DeviceInfo.getNetworkType(), the same code it puts in
     * ClientInfo.osType.
     */
    public Integer osType;
    public String osVersion;
    public String sdkName;
    public String sdkVersion;
    public String language;
    public String bundleId;
    /**
     * Holds DeviceInfo.getNetworkOperator() as text in ReportHelper.
     */
    public String networkType;
    /**
     * Milliseconds since the epoch, taken from System.currentTimeMillis() when the cached request
     * is built.
     */
    public Long timestamp;
    public String userId;
    public String androidId;
    /**
     * "2" for a tablet, "1" otherwise.
     */
    public String deviceType;
    public Integer screenWidth;
    public Integer screenHeight;
    public String sessionId;
    /**
     * "1" or "0", depending on DeviceInfo.isHttpSupported().
     */
    public String trackingEnabled;
    /**
     * densityDpi written as a decimal string, so 440 becomes "440".
     */
    public String density;
    /**
     * ReportHelper fills this from DeviceInfo.getUserAgent().
     */
    public String region;
    /**
     * ReportHelper fills this from DeviceInfo.getWifiMac().
     */
    public String timezone;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceIdHash(String deviceIdHash) {
        this.deviceIdHash = deviceIdHash;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setOsType(Integer osType) {
        this.osType = osType;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setScreenWidth(Integer screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(Integer screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTrackingEnabled(String trackingEnabled) {
        this.trackingEnabled = trackingEnabled;
    }

    public void setDensity(String density) {
        this.density = density;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
