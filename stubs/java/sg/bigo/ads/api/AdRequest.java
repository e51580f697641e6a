package sg.bigo.ads.api;

/**
 * Stand-in for what the Bigo Ads SDK's ad requests share: the slot to fill.
 */
public class AdRequest {
    final String slotId;

    AdRequest(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotId() {
        return slotId;
    }
}
