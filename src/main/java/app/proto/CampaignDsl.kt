/*
 * Builds a Campaign message from a block of setter calls. The campaign and creative identifiers
 * are raw ByteStrings, the start and expiry are Timestamps messages built elsewhere, and nothing
 * here checks that expiry comes after start.
 */
package app.proto

import com.google.protobuf.ByteString
import gateway.v1.CampaignStateOuterClass.Campaign
import gateway.v1.TimestampsOuterClass.Timestamps

class CampaignDsl private constructor(private val builder: Campaign.Builder) {

    @PublishedApi
    internal fun build(): Campaign = builder.build()

    fun setCampaignId(value: ByteString) {
        builder.setCampaignId(value)
    }

    /**
     * Status is a plain Int, so any value is stored without being mapped to named states.
     */
    fun setStatus(value: Int) {
        builder.setStatus(value)
    }

    fun setCreativeId(value: ByteString) {
        builder.setCreativeId(value)
    }

    fun setStartedAt(value: Timestamps) {
        builder.setStartedAt(value)
    }

    fun setCampaignName(value: String) {
        builder.setCampaignName(value)
    }

    fun setExpiresAt(value: Timestamps) {
        builder.setExpiresAt(value)
    }

    companion object {
        operator fun invoke(builder: Campaign.Builder): CampaignDsl = CampaignDsl(builder)
    }
}

inline fun campaign(block: CampaignDsl.() -> Unit): Campaign = CampaignDsl(Campaign.newBuilder()).apply(block).build()
