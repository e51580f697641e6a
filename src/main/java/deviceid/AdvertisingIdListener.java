package deviceid;

/**
 * Result of an advertising-id lookup (oaid.AdvertisingManager).
 */
public interface AdvertisingIdListener {
    /**
     * IdFetcher keeps only successes; an error leaves the stored id as it was.
     */
    void onError(Exception error);

    void onSuccess(String result);
}
