/*
 * JSON envelope for ReportHelper. deviceInfo and clientInfo are set once when it is built, and
 * type holds the message type. The eight info fields are slots: ReportHelper.sendReport fills at
 * most one of them for each report and sets the rest to null.
 */
package app.net;

public class ReportRequest {
    public DeviceInfoBean deviceInfo;
    public ClientInfo clientInfo;
    public MessageInfo messageInfo;
    public UserBean userInfo;
    public PlacementInfo placementInfo;
    public MetricsBean metricInfo;
    public SessionInfo sessionInfo;
    public PaymentBean paymentInfo;
    public RevenueBean revenueInfo;
    public ErrorInfo errorInfo;

    /**
     * Boxed, so it stays null until the first sendReport call that has a non-null info object.
     */
    public Integer type;  // messageType

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setDeviceInfo(DeviceInfoBean deviceInfoBean) {
        this.deviceInfo = deviceInfoBean;
    }

    public void setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    public void setMessageInfo(MessageInfo messageInfo) {
        this.messageInfo = messageInfo;
    }

    public void setUserInfo(UserBean userInfo) {
        this.userInfo = userInfo;
    }

    public void setPlacementInfo(PlacementInfo placementInfo) {
        this.placementInfo = placementInfo;
    }

    public void setMetricInfo(MetricsBean metricInfo) {
        this.metricInfo = metricInfo;
    }

    public void setSessionInfo(SessionInfo sessionInfo) {
        this.sessionInfo = sessionInfo;
    }

    public void setPaymentInfo(PaymentBean paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public void setRevenueInfo(RevenueBean revenueInfo) {
        this.revenueInfo = revenueInfo;
    }

    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }
}
