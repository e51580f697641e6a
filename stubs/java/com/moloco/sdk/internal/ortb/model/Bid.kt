// Stand-in for the Moloco SDK's OpenRTB bid model (com.moloco.sdk.internal.ortb.model) and its parser, written from
// the native ads' reads: the markup (adm), the creative id, the source app and the SDK's own event URLs (ext).
package com.moloco.sdk.internal.ortb.model

import org.json.JSONObject

data class Bid(val adm: String, val ext: BidExt?, val creative: String?, val sourceAppBundle: String?)

data class BidExt(val sdkEvents: SdkEvents?)

/** URLs the SDK calls when the ad shows and when it is clicked. */
data class SdkEvents(val onAdShowSuccess: String?, val onAdClicked: String?)

/**
 * The first bid of an OpenRTB bid response: {"seatbid":[{"bid":[{"adm":..,"crid":..,"ext":{"source_app_bundle":..,
 * "sdk_events":{"show":..,"click":..}}}]}]}. Throws when there is no bid or no markup.
 */
fun parseBid(bidResponseJson: String): Bid {
    val bid = JSONObject(bidResponseJson).getJSONArray("seatbid").getJSONObject(0).getJSONArray("bid").getJSONObject(0)
    val ext = bid.optJSONObject("ext")
    val events = ext?.optJSONObject("sdk_events")
    return Bid(
        adm = bid.getString("adm"),
        ext = ext?.let { BidExt(events?.let { SdkEvents(it.optString("show", null), it.optString("click", null)) }) },
        creative = bid.optString("crid", null),
        sourceAppBundle = ext?.optString("source_app_bundle", null),
    )
}
