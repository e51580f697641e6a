package deviceid;

/**
 * Result of an advertising-id lookup (oaid.AdvertisingManager); callers once named ids.ErrorListener.
 */
public interface ErrorListener {
    void onError(Exception error);

    void onSuccess(String result);
}
