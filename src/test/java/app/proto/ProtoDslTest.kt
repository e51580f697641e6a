/*
 * Round-trip tests for the proto DSL builders: a message built through adRequest or
 * universalResponse is serialized, parsed back with the generated parseFrom, and must equal the
 * built message. The request test sets nested builders, a byte payload and a 64-bit value, then
 * checks every field after parsing.
 */
package app.proto

import com.google.protobuf.ByteString
import gateway.v1.AdRequestOuterClass.AdRequest
import gateway.v1.ErrorOuterClass.Error
import gateway.v1.UniversalResponseOuterClass.UniversalResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ProtoDslTest {

    @Test
    fun adRequestBuiltThroughTheDslRoundTrips() {
        // The raw bytes include 0 and a negative value, so payload has to keep arbitrary bytes
        // intact.
        val payload = ByteString.copyFrom(byteArrayOf(0, -1, 7))
        val request = adRequest {
            setSource(SourceInfo.getDefaultInstance())
            setBannerSize(bannerSize { setWidth(320); setHeight(50) })
            setDeviceInfo(dynamicDeviceInfo {
                setAndroid(androidDeviceInfo { setScreenWidth(1080); setDensity(2.75); setTablet(true) })
                setApiLevel(35)
                setModel("Pixel")
                // 1 shl 33 is 8589934592, past the Int range, so the field must carry a full
                // 64-bit value.
                setMemoryFree(1L shl 33)
            })
            setPayload(payload)
            setRequestId("req-1")
            setAcceptsVideo(true)
            setCount(3)
        }

        val parsed = AdRequest.parseFrom(request.toByteArray())

        // Equality covers every field at once, and the checks after it pin each value
        // individually.
        assertEquals(request, parsed)
        assertTrue(parsed.hasSource())
        assertEquals(320, parsed.bannerSize.width)
        assertEquals(50, parsed.bannerSize.height)
        assertEquals(1080, parsed.deviceInfo.android.screenWidth)
        assertEquals(2.75, parsed.deviceInfo.android.density, 0.0)
        assertTrue(parsed.deviceInfo.android.tablet)
        assertEquals(35, parsed.deviceInfo.apiLevel)
        assertEquals("Pixel", parsed.deviceInfo.model)
        assertEquals(1L shl 33, parsed.deviceInfo.memoryFree)
        assertEquals(payload, parsed.payload)
        assertEquals("req-1", parsed.requestId)
        assertTrue(parsed.acceptsVideo)
        assertEquals(3, parsed.count)
    }

    @Test
    fun universalResponseBuiltThroughTheDslRoundTrips() {
        // Even Error's default instance counts as set, so hasError must still hold after parsing.
        val response = universalResponse { setError(Error.getDefaultInstance()) }

        val parsed = UniversalResponse.parseFrom(response.toByteArray())

        assertEquals(response, parsed)
        assertTrue(parsed.hasError())
    }
}
