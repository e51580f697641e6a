package app.net;

/**
 * All setters discard their values, so metric info carries no data when serialized.
 */
public class MetricsBean {

    public void setAdType(Integer adType) {
    }

    public void setPageIndex(Integer pageIndex) {
    }

    public void setPageSize(Integer pageSize) {
    }

    public void setCount(Integer count) {
    }

    public void setDuration(Integer duration) {
    }

    public void setRetryCount(Integer retryCount) {
    }

    public void setStatusCode(Integer statusCode) {
    }
}
