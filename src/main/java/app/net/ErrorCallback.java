package app.net;

/**
 * Setters store nothing, so any instance serializes with no error fields.
 */
public class ErrorCallback {

    public void setErrorMessage(String errorMessage) {
    }

    public void setErrorCode(Integer errorCode) {
    }
}
