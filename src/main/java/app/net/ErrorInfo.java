package app.net;

/**
 * Error payload that ReportHelper.sendReport puts in the errorInfo slot of a report when it is
 * passed as the info object.
 */
public class ErrorInfo {
    public String errorMessage;
    public Integer errorCode;

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }
}
