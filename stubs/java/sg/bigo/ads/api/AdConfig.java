package sg.bigo.ads.api;

/**
 * Stand-in for the Bigo Ads SDK's start-up configuration.
 */
public class AdConfig {
    public static class Builder {
        public Builder setAppId(String appId) {
            return this;
        }

        public AdConfig build() {
            return new AdConfig();
        }
    }
}
