/*
 * Ad source contract: load serves an ad to a listener, plus name and revenue.
 */
package ads.core;

import android.app.Activity;

import ad.sdk.AdPlayer;

public interface AdProvider {

    public void load(Activity activity, AdConfig config, AdPlayer.AdListener adlistener);

    public String getAdName();

    public double getRevenue();
}
