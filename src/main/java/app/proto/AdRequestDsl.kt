/*
 * Lets an AdRequest be written as a Kotlin block of setter calls on a protobuf builder. adRequest
 * makes a fresh builder, runs the block against the wrapper, then builds the message. Each setter
 * passes its argument to the builder unchanged, and fields the block never sets keep the builder's
 * defaults.
 */
package app.proto

import com.google.protobuf.ByteString
import gateway.v1.AdRequestOuterClass.AdRequest
import gateway.v1.AdRequestOuterClass.BannerSize
import gateway.v1.CampaignStateOuterClass.CampaignState
import gateway.v1.DynamicDeviceInfoOuterClass.DynamicDeviceInfo
import gateway.v1.SessionCountersOuterClass.SessionCounters
import gateway.v1.StaticDeviceInfoOuterClass.StaticDeviceInfo

class AdRequestDsl private constructor(private val builder: AdRequest.Builder) {

    @PublishedApi
    internal fun build(): AdRequest = builder.build()

    fun setSource(value: app.proto.SourceInfo) {
        builder.setSource(value)
    }

    fun setBannerSize(value: BannerSize) {
        builder.setBannerSize(value)
    }

    fun setCampaignState(value: CampaignState) {
        builder.setCampaignState(value)
    }

    fun setDeviceInfo(value: DynamicDeviceInfo) {
        builder.setDeviceInfo(value)
    }

    fun setPayload(value: ByteString) {
        builder.setPayload(value)
    }

    fun setRequestId(value: String) {
        builder.setRequestId(value)
    }

    fun setAcceptsVideo(value: Boolean) {
        builder.setAcceptsVideo(value)
    }

    fun setSessionCounters(value: SessionCounters) {
        builder.setSessionCounters(value)
    }

    fun setStaticDeviceInfo(value: StaticDeviceInfo) {
        builder.setStaticDeviceInfo(value)
    }

    fun setCount(value: Int) {
        builder.setCount(value)
    }

    companion object {
        operator fun invoke(builder: AdRequest.Builder): AdRequestDsl = AdRequestDsl(builder)
    }
}

/**
 * The block runs to completion before build(), so the message reflects the last value each setter
 * received.
 */
inline fun adRequest(block: AdRequestDsl.() -> Unit): AdRequest = AdRequestDsl(AdRequest.newBuilder()).apply(block).build()
