package app.net;

/**
 * 收益信息
 */
public class RevenueBean {

    /**
     * These setters store nothing, so revenue info is never sent.
     */
    public void setRevenueUnit(String revenueUnit) {
    }

    public void setRevenueCurrency(String revenueCurrency) {
    }

    public void setRevenueTimestamp(Long revenueTimestamp) {
    }
}
