/*
 * Builds a UniversalResponse whose only settable field here is an Error message. A block that
 * never calls setError yields the builder's default message.
 */
package app.proto

import gateway.v1.ErrorOuterClass.Error
import gateway.v1.UniversalResponseOuterClass.UniversalResponse

class UniversalResponseDsl private constructor(private val builder: UniversalResponse.Builder) {

    @PublishedApi
    internal fun build(): UniversalResponse = builder.build()

    fun setError(value: Error) {
        builder.setError(value)
    }

    companion object {
        operator fun invoke(builder: UniversalResponse.Builder): UniversalResponseDsl = UniversalResponseDsl(builder)
    }
}

inline fun universalResponse(block: UniversalResponseDsl.() -> Unit): UniversalResponse = UniversalResponseDsl(UniversalResponse.newBuilder()).apply(block).build()
