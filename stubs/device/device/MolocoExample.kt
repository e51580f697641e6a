package device

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.startup.InitializationProvider
import com.moloco.sdk.internal.MediationInfo
import com.moloco.sdk.internal.Result
import com.moloco.sdk.internal.adcap.createAdCap
import com.moloco.sdk.internal.bidtoken.BidTokenParser
import com.moloco.sdk.internal.services.bidtoken.BidTokenService
import com.moloco.sdk.koin.components.SdkComponent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.adapter.create
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.adapter.getConnectionStatusService
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdConfig2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.LinkHandlerFactory
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.RenderParams
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.DecControllerImpl
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.DecEvent
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreConfigService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.concurrent.TimeUnit

/**
 * README's example "Moloco core", run from the device runner: plays the caller of Moloco's SDK core inside the app.
 */
object MolocoExample {
    @JvmStatic
    fun run(appKey: String, placementId: String, dailyLimit: Int, hourlyLimit: Int, clickThroughUrl: String) = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        val sdk = SdkComponent(app).also { SdkComponent.component = it }
        println("device: ${sdk.getDeviceInfo()}")

        var response: com.moloco.sdk.Init.SDKInitResponse? = null
        for (key in listOf(appKey, "")) {
            when (val init = sdk.getInitCoordinator().initialize(key)) {
                is Result.Success -> println("init '$key': region ${init.value.region}, bid token enabled ${init.value.bidTokenConfig.enabled}").also { response = init.value }
                is Result.Failure -> println("init '$key': refused with status ${init.value}")
            }
        }
        val initResponse = response ?: return@runBlocking
        println("init response kept: region ${sdk.createAdapter(initResponse).response.region}")

        val adCap = createAdCap(placementId, dailyLimit, hourlyLimit)
        println("ad cap $placementId (daily $dailyLimit, hourly $hourlyLimit): ${adCap.getRemainingAds()} left")
        repeat(3) {
            adCap.incrementUsedAdCount()
            println("ad shown: ${adCap.getRemainingAds()} left")
        }

        val bidTokens = sdk.getKoin().get<BidTokenService>(named("default")) {
            parametersOf(initResponse.bidTokenConfig, MediationInfo("example", "1.0"), "MolocoExample/1.0")
        }
        val token = bidTokens.bidToken()
        val parser = sdk.getKoin().get<BidTokenParser>()
        println("bid token: $token")
        println("bid token exp: ${(parser.parseToken(token) as? Result.Success)?.value?.expirySeconds}, same token again: ${bidTokens.bidToken() == token}")
        println("malformed token: ${parser.parseToken("no-version-prefix")}")

        // the device stand-in's network: Wi-Fi with internet access; its activities get display contexts
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi.also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        System.setProperty("robolectric.createActivityContexts", "true")
        val info = getConnectionStatusService().getConnectionInfo()
        println("connection: ${info?.type}, connected ${info?.isConnected()}")
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        System.clearProperty("robolectric.createActivityContexts")
        println("screen: ${create(screen.get())()}")

        val tracker = sdk.getTracker().also { it.startObserving() }
        screen.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        screen.start().resume()
        tracker.stopObserving()
        println("analytics events kept: ${sdk.getPersistence().events()}")

        val dec = DecControllerImpl(
            AdConfig2(
                clickThroughUrl = clickThroughUrl,
                displayTrackers = listOf("https://track.example/t/display"),
                clickTrackers = listOf("https://track.example/t/click"),
            ),
            RenderParams("<img src=\"ad.png\">", 320, 50, clickThroughUrl),
            7,
            screen.get(),
            sdk.getKoin().get(),
            LinkHandlerFactory.create(screen.get()),
        )
        val events = mutableListOf<DecEvent>()
        CoroutineScope(Dispatchers.Main).launch { dec.events.collect { events += it } }
        shadowOf(Looper.getMainLooper()).idle()
        println("dec rendered: ${dec.renderState.value}, tracker ${dec.trackerState().value}")
        dec.play()
        println("dec play: ${dec.renderState.value}, tracker ${dec.trackerState().value}")
        dec.pause()
        println("dec pause: ${dec.renderState.value}, tracker ${dec.trackerState().value}")
        dec.onDisplayStarted()
        dec.onClickThrough(CoreConfigService.Interaction.Position(160, 25))
        shadowOf(Looper.getMainLooper()).idle()
        println("dec events: $events")
        dec.destroy()
    }
}
