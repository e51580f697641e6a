/*
 * Counter and status payload. When it is passed to ReportHelper.sendReport, it fills the
 * metricInfo slot and every other info slot is cleared. Every field is a boxed Integer, so any
 * field left unset stays null.
 */
package app.net;

public class MetricsBean {
    public Integer adType;
    public Integer pageIndex;
    public Integer pageSize;
    public Integer count;
    public Integer duration;
    public Integer retryCount;
    public Integer statusCode;
    public Integer errorCode;

    public void setAdType(Integer adType) {
        this.adType = adType;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setRetryCount(Integer retryCount) {
        this.retryCount = retryCount;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }
}
