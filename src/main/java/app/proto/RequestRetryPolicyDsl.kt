/*
 * Builds the RequestRetryPolicy message that RequestPolicyDsl.setRetryPolicy takes. The retry
 * count, backoff multiplier, initial delay and exponential flag are passed to the builder
 * unchanged, with no bounds check.
 */
package app.proto

import gateway.v1.NativeConfigurationOuterClass.RequestRetryPolicy

class RequestRetryPolicyDsl private constructor(private val builder: RequestRetryPolicy.Builder) {

    @PublishedApi
    internal fun build(): RequestRetryPolicy = builder.build()

    fun setMaxRetries(value: Int) {
        builder.setMaxRetries(value)
    }

    /**
     * The multiplier is a Float stored without checks, so values such as 0 or below 1 are kept
     * exactly as given.
     */
    fun setBackoffMultiplier(value: Float) {
        builder.setBackoffMultiplier(value)
    }

    fun setInitialDelayMillis(value: Int) {
        builder.setInitialDelayMillis(value)
    }

    fun setExponential(value: Boolean) {
        builder.setExponential(value)
    }

    companion object {
        operator fun invoke(builder: RequestRetryPolicy.Builder): RequestRetryPolicyDsl = RequestRetryPolicyDsl(builder)
    }
}

inline fun requestRetryPolicy(block: RequestRetryPolicyDsl.() -> Unit): RequestRetryPolicy = RequestRetryPolicyDsl(RequestRetryPolicy.newBuilder()).apply(block).build()
