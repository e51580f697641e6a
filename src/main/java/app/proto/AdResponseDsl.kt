/*
 * Lets an AdResponse be built from a Kotlin block, using the same wrapper-around-builder pattern
 * as AdRequestDsl. The byte fields take ByteString values as given, and the Int fields are stored
 * with no range check.
 */
package app.proto

import com.google.protobuf.ByteString
import gateway.v1.AdResponseOuterClass.AdResponse
import gateway.v1.ErrorOuterClass.Error
import gateway.v1.WebviewConfiguration.WebViewConfiguration

class AdResponseDsl private constructor(private val builder: AdResponse.Builder) {

    @PublishedApi
    internal fun build(): AdResponse = builder.build()

    fun setMarkupBytes(value: ByteString) {
        builder.setMarkupBytes(value)
    }

    fun setCreativeBytes(value: ByteString) {
        builder.setCreativeBytes(value)
    }

    fun setTtl(value: Int) {
        builder.setTtl(value)
    }

    fun setError(value: Error) {
        builder.setError(value)
    }

    fun setExpiryBytes(value: ByteString) {
        builder.setExpiryBytes(value)
    }

    fun setSeat(value: Int) {
        builder.setSeat(value)
    }

    fun setBid(value: ByteString) {
        builder.setBid(value)
    }

    fun setWebViewConfiguration(value: WebViewConfiguration) {
        builder.setWebViewConfiguration(value)
    }

    companion object {
        /**
         * The operator invoke stands in for the private constructor, so callers can wrap a builder
         * they already hold with AdResponseDsl(builder). The setters then write into that caller's
         * builder.
         */
        operator fun invoke(builder: AdResponse.Builder): AdResponseDsl = AdResponseDsl(builder)
    }
}

inline fun adResponse(block: AdResponseDsl.() -> Unit): AdResponse = AdResponseDsl(AdResponse.newBuilder()).apply(block).build()
