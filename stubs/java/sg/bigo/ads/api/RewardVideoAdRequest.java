package sg.bigo.ads.api;

/**
 * Stand-in for the Bigo Ads SDK's rewarded video ad request.
 */
public class RewardVideoAdRequest extends AdRequest {
    RewardVideoAdRequest(String slotId) {
        super(slotId);
    }

    public static class Builder {
        String slotId;

        public Builder withSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public RewardVideoAdRequest build() {
            return new RewardVideoAdRequest(slotId);
        }
    }
}
