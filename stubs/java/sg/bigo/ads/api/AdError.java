package sg.bigo.ads.api;

/**
 * Stand-in for the Bigo Ads SDK's error.
 */
public class AdError {
    final int code;
    final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
