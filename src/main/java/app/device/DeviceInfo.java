/*
 * Reads device and network facts through ObteniaSdk's context on each call; these methods cache
 * nothing. Most readers turn a missing service or a null value into "" so callers get a string.
 * getConnectionType first checks the transport of the active network, then, for cellular, maps the
 * data network type to a generation.
 */
package app.device;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;
import android.security.NetworkSecurityPolicy;
import android.telephony.TelephonyManager;

import com.obtenia.sdk.ObteniaSdk;

/**
 * Device facts read for the bid request, events and reports, from ObteniaSdk's context.
 * Connection types are the numbers of the bid request's Device.ConnectionType.
 */
public class DeviceInfo {
    /** wlan0 MAC, once read. */
    public static String cachedMacAddress;
    public static int emulatorScore;
    public static final String[] emulatorFiles = {"/dev/qemu_pipe", "/dev/socket/qemud", "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace", "/system/bin/qemu-props", "/dev/socket/genyd", "/dev/socket/baseband_genyd"};

    private static Context context() {
        return ObteniaSdk.getContext();
    }

    public static String getWifiMac() {
        WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A null manager or null connection info gives "". Otherwise the info's MAC is returned as
        // given, which may itself be null.
        return wifi == null || wifi.getConnectionInfo() == null ? "" : wifi.getConnectionInfo().getMacAddress();
    }

    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        // Falls back to "" when the JVM has no http.agent property.
        return agent == null ? "" : agent;
    }

    public static String getSystemProperty(String key) {
        // Reads a system property by reflection on SystemProperties.get. Any failure, from class
        // lookup to invocation, yields null rather than an exception.
        try {
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isTablet() {
        // Masks the size bits of screenLayout, and large and xlarge count as tablet. For example,
        // SIZE_LARGE (3) and SIZE_XLARGE (4) pass, while SIZE_NORMAL (2) does not.
        int size = context().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getCarrier() {
        TelephonyManager telephony = telephony();
        String name = telephony == null ? null : telephony.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static String getNetworkOperator() {
        TelephonyManager telephony = telephony();
        String operator = telephony == null ? null : telephony.getNetworkOperator();
        return operator == null ? "" : operator;
    }

    /** 0 unknown, 1 ethernet, 2 wifi, 3 cellular of unknown generation, 4-7 2G-5G. */
    public static int getConnectionType() {
        ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = connectivity == null ? null : connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        // A missing connectivity service, no active network or no capabilities all give 0.
        if (caps == null) return 0;
        // Ethernet is checked before wifi, so a network with both transports reports 1. Any other
        // transport without cellular gives 0.
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) return 1;
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return 2;
        if (!caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return 0;
        // getDataNetworkType can throw, for example SecurityException, and telephony() can return
        // null. Either case lands in the catch and returns cellular of unknown generation (3).
        try {
            switch (telephony().getDataNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return 4;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    return 5;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return 6;
                case TelephonyManager.NETWORK_TYPE_NR:
                    return 7;
                default:
                    // Any type not listed, including an unknown one, counts as 3.
                    return 3;
            }
        } catch (RuntimeException e) {
            return 3;
        }
    }

    public static int getNetworkType() {
        return getConnectionType();
    }

    /** Whether this app may use plain http (cleartext traffic). */
    public static boolean isHttpSupported() {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted();
    }
}
