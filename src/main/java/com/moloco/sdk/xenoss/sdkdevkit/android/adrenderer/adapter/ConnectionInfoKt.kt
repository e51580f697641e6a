/*
 * Reads the device's active network through ConnectivityManager and turns it into a ConnectionInfo
 * with a connected flag and a ConnectionType. The entry point uses the NetworkCapabilities path on
 * API 29 and later, and the deprecated NetworkInfo path before that. Both paths send cellular
 * networks through one shared table of telephony network-type codes to get a 2G, 3G, 4G or 5G
 * bucket. Having no active network yields null, and so does any exception while querying, which is
 * also logged.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT
import android.telephony.TelephonyManager.NETWORK_TYPE_CDMA
import android.telephony.TelephonyManager.NETWORK_TYPE_EDGE
import android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B
import android.telephony.TelephonyManager.NETWORK_TYPE_GPRS
import android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP
import android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA
import android.telephony.TelephonyManager.NETWORK_TYPE_IDEN
import android.telephony.TelephonyManager.NETWORK_TYPE_LTE
import android.telephony.TelephonyManager.NETWORK_TYPE_NR
import android.telephony.TelephonyManager.NETWORK_TYPE_UMTS
import androidx.annotation.RequiresApi
import com.moloco.sdk.internal.MolocoLogger

/**
 * Gets the status of network connection.
 *
 * @return [ConnectionInfo] of the active network, or null if there is none or it can't be determined.
 */
internal fun Context.getConnectionInfo(): ConnectionInfo? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        getModernConnectionInfo()
    } else {
        getLegacyConnectionInfo()
    }

/**
 * Maps a TelephonyManager network-type code to a generation bucket; for example NETWORK_TYPE_HSPAP
 * falls in the 3G group, while any code not listed, including the unknown code, gives
 * MobileUnknown.
 */
private fun Int.toNetworkType(): ConnectionType {
    when (this) {
        NETWORK_TYPE_GPRS, NETWORK_TYPE_EDGE, NETWORK_TYPE_CDMA, NETWORK_TYPE_1xRTT, NETWORK_TYPE_IDEN -> {
            return ConnectionType.Mobile2g
        }
        NETWORK_TYPE_UMTS, NETWORK_TYPE_EVDO_0, NETWORK_TYPE_EVDO_A, NETWORK_TYPE_HSDPA,
        NETWORK_TYPE_HSUPA, NETWORK_TYPE_HSPA, NETWORK_TYPE_EVDO_B, NETWORK_TYPE_EHRPD,
        NETWORK_TYPE_HSPAP -> {
            return ConnectionType.Mobile3g
        }
        NETWORK_TYPE_LTE -> {
            return ConnectionType.Mobile4g
        }
        NETWORK_TYPE_NR -> {
            return ConnectionType.Mobile5g
        }
        else -> {
            return ConnectionType.MobileUnknown
        }
    }
}

/**
 * Alias of getConnectionInfo that the polling service calls on each tick.
 */
internal fun Context.getCurrentConnectionInfo(): ConnectionInfo? {
    return getConnectionInfo()
}

private fun Context.getConnectivityManager(): ConnectivityManager {
    // If the service is absent, the cast throws; every caller runs it inside a try block that
    // turns this into a logged null.
    return getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
}

private fun Context.getTelephonyManager(): TelephonyManager {
    return getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
}

/**
 * Connected means the network declares internet capability, not that the connection has been
 * validated.
 */
@SuppressLint("MissingPermission")
@RequiresApi(Build.VERSION_CODES.Q)
private fun Context.getModernConnectionInfo(): ConnectionInfo? =
    try {
        // A null active network gives null capabilities, so the let block is skipped and the
        // function returns null.
        getConnectivityManager().getNetworkCapabilities(getConnectivityManager().activeNetwork)?.let { networkCapabilities ->
            ConnectionInfo(
                connected = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET),
                type =
                    when {
                        // Transports are checked in this order, so a network that reports both
                        // Wi-Fi and cellular is classed as WIFI.
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionType.WIFI
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> ConnectionType.Ethernet
                        // For cellular, the generation comes from TelephonyManager's current data
                        // network type; if reading it throws, for example a SecurityException, the
                        // catch below handles it.
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> getTelephonyManager().dataNetworkType.toNetworkType()
                        else -> ConnectionType.Unknown
                    },
            )
        }
    } catch (error: Exception) {
        // A failure is logged under its own tag and reported as null, the same result as having no
        // network.
        MolocoLogger.error("modernConnectionInfo", error.toString(), error)
        null
    }

@Suppress("DEPRECATION")
private fun Context.getLegacyConnectionInfo(): ConnectionInfo? {
    return try {
        // activeNetworkInfo is null when no network is active, which makes this function return
        // null.
        getConnectivityManager().activeNetworkInfo?.let { activeNetworkInfo ->
            ConnectionInfo(
                connected = activeNetworkInfo.isConnected,
                type =
                    when (activeNetworkInfo.type) {
                        // On the legacy path the generation comes from NetworkInfo.subtype, mapped
                        // through the same code table as the modern path.
                        ConnectivityManager.TYPE_MOBILE -> activeNetworkInfo.subtype.toNetworkType()
                        ConnectivityManager.TYPE_WIFI -> ConnectionType.WIFI
                        ConnectivityManager.TYPE_ETHERNET -> ConnectionType.Ethernet
                        else -> ConnectionType.Unknown
                    },
            )
        }
    } catch (error: Exception) {
        MolocoLogger.error("preApi29ConnectionInfo", error.toString(), error)
        null
    }
}
