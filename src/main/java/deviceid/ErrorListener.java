package deviceid;

/**
 * Result of an advertising-id lookup (oaid.AdvertisingManager).
 */
public interface ErrorListener {
    void onError(Exception error);

    void onSuccess(String result);
}
