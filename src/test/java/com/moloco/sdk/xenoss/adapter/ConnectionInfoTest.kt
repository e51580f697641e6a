/*
 * Checks that getConnectionInfo reports the connection type and connected state. It fakes both the
 * legacy active NetworkInfo and the active network's capabilities through Robolectric shadows.
 * Wi-Fi is checked first. The cellular case then grants READ_PHONE_STATE and sets the telephony
 * data network type to LTE, which is expected to map to Mobile4g.
 */
package com.moloco.sdk.xenoss.adapter

import android.Manifest
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.adapter.ConnectionType
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.adapter.getConnectionInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class ConnectionInfoTest {
    @Test
    fun typeAndConnectedForWifiAndCellular() {
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // Sets both views of the active network: a CONNECTED NetworkInfo of the given legacy type
        // and capabilities with the given transport plus internet. The result is then the same
        // whichever API the code under test reads.
        fun network(transport: Int, type: Int) {
            val state = NetworkInfo.State.CONNECTED
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, type, 0, true, state))
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addTransportType(transport)
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        }

        network(NetworkCapabilities.TRANSPORT_WIFI, ConnectivityManager.TYPE_WIFI)
        val wifi = app.getConnectionInfo()!!
        assertEquals(ConnectionType.WIFI, wifi.type)
        assertTrue(wifi.isConnected())

        // Reading the data network type needs READ_PHONE_STATE on recent Android versions, so it
        // is granted before the cellular case.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setDataNetworkType(TelephonyManager.NETWORK_TYPE_LTE)
        network(NetworkCapabilities.TRANSPORT_CELLULAR, ConnectivityManager.TYPE_MOBILE)
        val cellular = app.getConnectionInfo()!!
        assertEquals(ConnectionType.Mobile4g, cellular.type)
        assertTrue(cellular.isConnected())
    }
}
