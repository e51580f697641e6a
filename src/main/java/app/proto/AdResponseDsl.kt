package app.proto

import gateway.v1.AdResponseOuterClass.AdResponse
import gateway.v1.ErrorOuterClass.Error
import gateway.v1.WebviewConfiguration.WebViewConfiguration

/**
 * Wrapper over the response builder; build reflects every setter called before it, in any order.
 */
class AdResponseDsl private constructor(private val builder: AdResponse.Builder) {

    @PublishedApi
    internal fun build(): AdResponse = builder.build()

    fun setMarkupBytes(value: a0.f.e.k) {
        builder.setMarkupBytes(value)
    }

    fun setCreativeBytes(value: a0.f.e.k) {
        builder.setCreativeBytes(value)
    }

    /**
     * Passed straight through; no check on sign or range.
     */
    fun setTtl(value: Int) {
        builder.setTtl(value)
    }

    /**
     * The error is set alongside any other fields; this class does not clear or reject the rest.
     */
    fun setError(value: Error) {
        builder.setError(value)
    }

    fun setExpiryBytes(value: a0.f.e.k) {
        builder.setExpiryBytes(value)
    }

    fun setSeat(value: Int) {
        builder.setSeat(value)
    }

    fun setBid(value: a0.f.e.k) {
        builder.setBid(value)
    }

    fun setWebViewConfiguration(value: WebViewConfiguration) {
        builder.setWebViewConfiguration(value)
    }

    companion object {
        operator fun invoke(builder: AdResponse.Builder): AdResponseDsl = AdResponseDsl(builder)
    }
}
