package ads.core;

// Ids used by the ad services
public class AdIds {
    /**
     * Every getter returns a fixed literal; the Max managers use getInterstitialAdUnitId for the
     * interstitial unit and getRewardedAdUnitId for the rewarded unit.
     */
    public static String getAppId() {
        return "YOUR_APP_ID";
    }

    public static String getAppKey() {
        return "YOUR_APP_KEY";
    }

    public static String getMediaId() {
        return "YOUR_MEDIA_ID";
    }

    public static String getPlacementId() {
        return "YOUR_PLACEMENT_ID";
    }

    public static String getInterstitialAdUnitId() {
        return "YOUR_INTERSTITIAL_AD_UNIT_ID";
    }

    public static String getSecondAppKey() {
        return "YOUR_SECOND_APP_KEY";
    }

    public static String getRewardedAdUnitId() {
        return "YOUR_REWARDED_AD_UNIT_ID";
    }

    public static String getSecondPlacementId() {
        return "YOUR_SECOND_PLACEMENT_ID";
    }

    public static String getClientTag() {
        return "YOUR_CLIENT_TAG";
    }

    public static String getRewardId() {
        return "YOUR_REWARD_ID";
    }

    public static String getBannerId() {
        return "YOUR_BANNER_ID";
    }

    public static String getInterstitialId() {
        return "YOUR_INTERSTITIAL_ID";
    }
}
