// Stand-in for the Moloco renderer's native markup model (xenoss adrenderer): parses an OpenRTB Native 1.2 response
// (assets by id with title, img, data, video and link; the ad's link, privacy URL, event and impression trackers).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead

import org.json.JSONArray
import org.json.JSONObject

/** The assets by id: main images, texts (title and data), icons (img type 1) and videos (their VAST tag). */
class NativeAdAssets(
    val imageAssets: Map<Int, NativeAsset.NativeImageAsset>,
    val textAssets: Map<Int, NativeCtaAsset>,
    val iconAssets: Map<Int, NativeIconAsset>,
    val mediaAssets: Map<Int, NativeAsset.NativeVideoAsset>,
)

/** An asset; clickData is its own link, when it has one (else a click goes to the ad's link). */
sealed class NativeAsset(val id: Int, val clickData: Link?) {
    class NativeImageAsset(id: Int, clickData: Link?, val url: String) : NativeAsset(id, clickData)
    class NativeVideoAsset(id: Int, clickData: Link?, val url: String) : NativeAsset(id, clickData)
}

class NativeCtaAsset(id: Int, clickData: Link?, val value: String) : NativeAsset(id, clickData)

class NativeIconAsset(id: Int, clickData: Link?, val value: String) : NativeAsset(id, clickData)

class Link(val url: String, val clickTrackers: List<String>)

class NativeMarkup(val assets: NativeAdAssets, val link: Link?, val privacy: String?, val impressionTrackers: List<String>) {
    /** The link of the asset clicked (the ad's own for a click with no asset id, or an asset without a link). */
    fun linkOf(assetId: Int?): Link? = assetId?.let { id ->
        assets.run { listOf(imageAssets, textAssets, iconAssets, mediaAssets) }.firstNotNullOfOrNull { it[id] }?.clickData
    } ?: link
}

/** Throws on a markup that is not native JSON. */
fun parseNativeMarkup(markup: String): NativeMarkup {
    val json = JSONObject(markup).let { it.optJSONObject("native") ?: it }
    val images = mutableMapOf<Int, NativeAsset.NativeImageAsset>()
    val texts = mutableMapOf<Int, NativeCtaAsset>()
    val icons = mutableMapOf<Int, NativeIconAsset>()
    val videos = mutableMapOf<Int, NativeAsset.NativeVideoAsset>()
    val assets = json.getJSONArray("assets")
    for (i in 0 until assets.length()) {
        val asset = assets.getJSONObject(i)
        val id = asset.getInt("id")
        val link = asset.optJSONObject("link")?.let(::parseLink)
        asset.optJSONObject("title")?.let { texts[id] = NativeCtaAsset(id, link, it.getString("text")) }
        asset.optJSONObject("data")?.let { texts[id] = NativeCtaAsset(id, link, it.getString("value")) }
        asset.optJSONObject("video")?.let { videos[id] = NativeAsset.NativeVideoAsset(id, link, it.getString("vasttag")) }
        asset.optJSONObject("img")?.let {
            if (it.optInt("type") == 1) icons[id] = NativeIconAsset(id, link, it.getString("url"))
            else images[id] = NativeAsset.NativeImageAsset(id, link, it.getString("url"))
        }
    }
    // impressions: event trackers of event 1 (impression) by method 1 (image pixel), and the older imptrackers
    val trackers = json.optJSONArray("eventtrackers")
    val impressions = (0 until (trackers?.length() ?: 0)).map { trackers!!.getJSONObject(it) }
        .filter { it.optInt("event") == 1 && it.optInt("method") == 1 }.map { it.getString("url") } +
        strings(json.optJSONArray("imptrackers"))
    return NativeMarkup(NativeAdAssets(images, texts, icons, videos), json.optJSONObject("link")?.let(::parseLink),
        json.optString("privacy", null), impressions)
}

private fun parseLink(link: JSONObject) = Link(link.getString("url"), strings(link.optJSONArray("clicktrackers")))

private fun strings(array: JSONArray?) = (0 until (array?.length() ?: 0)).map { array!!.getString(it) }
