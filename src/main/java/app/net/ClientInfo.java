/*
 * Holds a request's client facts in boxed fields, so a field never set stays null. Each setter
 * only stores its argument.
 */
package app.net;

/**
 * 客户端信息
 */
public class ClientInfo {
    public String deviceId;
    public String androidId;
    public String oaid;
    public String osVersion;
    public String sdkVersion;
    public String sdkName;
    /**
     * Integer and Long rather than int and long, so null means unset where primitives would
     * default to 0.
     */
    public Integer osType;
    public Long timestamp;
    public String sessionId;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }

    public void setOsType(Integer osType) {
        this.osType = osType;
    }

    /**
     * The timestamp's unit is whatever the caller passes; nothing here converts it.
     */
    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
