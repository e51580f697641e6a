/*
 * Holds the numeric event codes that are passed to EventFactory as eventType, and the three ad
 * type strings that EventFactory writes into eventName. The codes are grouped by their leading
 * digits: 20xxx, 22xxx and 24xxx. The fields are static and not final, so every reader sees the
 * current value.
 */
package app.net;

/**
 * 事件 ID 常量。
 */
public class EventConstants {

    public static int baseEvent = 2000;
    public static String adTypeInterstitial = "Interstitial";   // 插屏
    public static String adTypeRewardedVideo = "RewardedVideo"; // 激励视频
    public static String adTypeBanner = "Banner";               // 横幅

    /**
     * Each code is sent as it is in EventBean.eventType, so changing a value changes what the
     * server receives for that event.
     */
    public static int loadStartEvent = 20000;
    public static int loadSuccessEvent = 20001;
    public static int loadFailedEvent = 20002;
    public static int showStartEvent = 20003;
    public static int showSuccessEvent = 20004;
    public static int showFailedEvent = 20005;
    public static int clickEvent = 20007;
    public static int impressionEvent = 20008;
    public static int closeEvent = 20009;

    public static int requestStartEvent = 22000;
    public static int requestSuccessEvent = 22001;
    public static int requestFailedEvent = 22002;
    public static int fillStartEvent = 22003;
    public static int fillSuccessEvent = 22004;
    public static int fillFailedEvent = 22005;
    public static int rewardEvent = 22007;
    public static int rewardGrantedEvent = 22008;
    public static int videoCompleteEvent = 22009;
    public static int videoErrorEvent = 22010;

    public static int bannerLoadEvent = 24002;
    public static int bannerShowEvent = 24003;

    public static int sessionStartEvent = 24000;
    public static int sessionEndEvent = 24001;
    public static int pageViewEvent = 24008;
    public static int pageCloseEvent = 24010;
    public static int pageLoadEvent = 24007;
}
