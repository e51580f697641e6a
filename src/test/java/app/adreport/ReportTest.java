/*
 * Robolectric tests of the report side: how an API error answer reaches the game, ad revenue
 * reporting gated on a stored GAID, the fallback behind the country key, country initialisation,
 * and PrefsStore hiding its keys and values. Every test captures System.out, clears
 * JsBridge.instance and starts a StandInServer, and tearDown stops the server and restores both
 * stdout and the default Locale.
 */
package app.adreport;

import static ad.sdk.AdPlayerTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.sdk.AppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Locale;

import app.js.bridge.JsBridge;
import device.GameServer;
import device.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream stdout;
    StandInServer server;
    /**
     * Saved so tearDown can undo the Locale.setDefault calls in the country tests.
     */
    final Locale locale = Locale.getDefault();

    @Before
    public void setUp() throws Exception {
        stdout = System.out;
        System.setOut(new PrintStream(out, true));
        JsBridge.instance = null;
        server = new StandInServer();
    }

    @After
    public void tearDown() {
        server.stop();
        System.setOut(stdout);
        Locale.setDefault(locale);
    }

    @Test
    public void requestAnsweredWithAnErrorSendsAnEmptyObject() throws Exception {
        // no game server registered: the stand-in answers 404
        Robolectric.buildActivity(AppActivity.class).setup();
        // An error answer reaches the game as {} under a callback named after the request path.
        ApiClient.request("/user/info", "{\"uid\":1}");
        until(() -> out.toString().contains("window.XSSdkCallback('/user/info','{}')"), out);
    }

    @Test
    public void adRevenueIsReportedOnlyOnceAGaidIsStored() throws Exception {
        GameServer.register(server);
        // With an empty stored GAID nothing may be sent; the 300 ms sleep gives a stray request
        // time to arrive before the empty-hits check.
        PrefsStore.putString("ADJUST_GAID", "");
        AdIdReporter.reportAdRevenue("0.01", "Bigo", "rewarded_video");
        Thread.sleep(300);
        assertTrue(server.hits.isEmpty());
        PrefsStore.putString("ADJUST_GAID", "gaid-1"); // as AdjustManager stores it
        AdIdReporter.reportAdRevenue("0.01", "Bigo", "rewarded_video");
        // The GET query has to begin with the ad id, revenue, network and unit in that order, and
        // more parameters may follow the trailing &.
        until(() -> server.hits.stream().anyMatch(hit -> hit.method.equals("GET")
                && String.valueOf(hit.query).startsWith("AdId=gaid-1&revenue=0.01&network=Bigo&adRevenueUnit=rewarded_video&")), server.hits);
    }

    @Test
    public void countryKeyFallsBackFromStoredToCountryToLanguageToDefault() {
        Locale.setDefault(new Locale("pt", "BR"));
        assertEquals("2", Region.getCountryKey());
        Locale.setDefault(new Locale("fr", "FR"));
        // On its own, fr-FR gives 6, as seen after the clear below, but the key stored by the
        // first call still wins here.
        assertEquals("2", Region.getCountryKey()); // the first answer is stored
        // Clearing the prefs drops the stored key, so the next call works it out from the Locale
        // again.
        PrefsStore.getPrefs().edit().clear().commit();
        assertEquals("6", Region.getCountryKey());
        PrefsStore.getPrefs().edit().clear().commit();
        // The same country with another language moves the key from 6 to 18, so for FR the
        // language decides.
        Locale.setDefault(new Locale("es", "FR"));
        assertEquals("18", Region.getCountryKey());
    }

    @Test
    public void initCountryStoresTheKeyOnceAndMarksTheCountryReady() {
        // Before initCountry, the country is not ready and its name is empty.
        assertFalse(ReportHelper.isCountryReady());
        assertEquals("", Region.getCountryName());
        Region.initCountry("ZA");
        assertTrue(ReportHelper.isCountryReady());
        assertEquals("11", Region.getCountryKey());
        // A second initCountry replaces nothing: the name still belongs to ZA.
        Region.initCountry("BR");
        assertEquals("SouthAfrica", Region.getCountryName());
    }

    @Test
    public void prefsStoreKeepsValuesUnderEncryptedKeys() throws Exception {
        PrefsStore.putString("ADJUST_GAID", "gaid-1");
        PrefsStore.putInt("AD_COUNT", 4);
        PrefsStore.putLong("FTW_LAUNCH_FIRST_TIME", 7L);
        assertEquals("gaid-1", PrefsStore.getString("ADJUST_GAID", ""));
        assertEquals(4, PrefsStore.getInt("AD_COUNT", 0));
        assertEquals(7L, PrefsStore.getLong("FTW_LAUNCH_FIRST_TIME", 0L));
        // The raw map of the prefs file must show neither the key name nor the value, so both are
        // stored in encoded form.
        String stored = PrefsStore.getPrefs().getAll().toString();
        assertFalse(stored, stored.contains("ADJUST_GAID") || stored.contains("gaid-1"));
    }
}
