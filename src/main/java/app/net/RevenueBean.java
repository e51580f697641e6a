/*
 * Revenue details that ReportHelper.sendReport puts in the revenueInfo slot; revenueTimestamp is a
 * boxed Long and stays null unless it is set.
 */
package app.net;

/**
 * 收益信息
 */
public class RevenueBean {
    public String revenueUnit;
    public String revenueCurrency;
    public Long revenueTimestamp;
    public String name;

    public void setRevenueUnit(String revenueUnit) {
        this.revenueUnit = revenueUnit;
    }

    public void setRevenueCurrency(String revenueCurrency) {
        this.revenueCurrency = revenueCurrency;
    }

    public void setRevenueTimestamp(Long revenueTimestamp) {
        this.revenueTimestamp = revenueTimestamp;
    }

    public void setName(String name) {
        this.name = name;
    }
}
