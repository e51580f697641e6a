/*
 * Builds the BannerSize message that AdRequestDsl.setBannerSize takes. Width and height are stored
 * as given, so zero or negative sizes pass through unchecked.
 */
package app.proto

import gateway.v1.AdRequestOuterClass.BannerSize

class BannerSizeDsl private constructor(private val builder: BannerSize.Builder) {

    @PublishedApi
    internal fun build(): BannerSize = builder.build()

    fun setWidth(value: Int) {
        builder.setWidth(value)
    }

    fun setHeight(value: Int) {
        builder.setHeight(value)
    }

    companion object {
        operator fun invoke(builder: BannerSize.Builder): BannerSizeDsl = BannerSizeDsl(builder)
    }
}

inline fun bannerSize(block: BannerSizeDsl.() -> Unit): BannerSize = BannerSizeDsl(BannerSize.newBuilder()).apply(block).build()
