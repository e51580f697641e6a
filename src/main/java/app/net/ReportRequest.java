package app.net;

public class ReportRequest {

    /**
     * Only the type has a getter and storage; the info setters below keep nothing.
     */
    public Integer type;  // messageType

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * No-op setter. Device, client and all info setters here store nothing.
     */
    public void setDeviceInfo(DeviceInfoBean deviceInfoBean) {
    }

    public void setClientInfo(ClientInfo clientInfo) {
    }

    public void setMessageInfo(MessageCallback messageInfo) {
    }

    public void setUserInfo(UserBean userInfo) {
    }

    public void setPlacementInfo(ParamSink placementInfo) {
    }

    public void setMetricInfo(MetricsBean metricInfo) {
    }

    public void setSessionInfo(SessionInfo sessionInfo) {
    }

    public void setPaymentInfo(PaymentBean paymentInfo) {
    }

    public void setRevenueInfo(RevenueBean revenueInfo) {
    }

    public void setErrorInfo(ErrorCallback errorInfo) {
    }
}
