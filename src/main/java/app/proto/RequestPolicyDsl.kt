/*
 * Builds a RequestPolicy by combining the messages made with requestRetryPolicy and
 * requestTimeoutPolicy. Each setter stores one whole sub-message, so the usual order is to build
 * both parts first and then pass them in here.
 */
package app.proto

import gateway.v1.NativeConfigurationOuterClass.RequestPolicy
import gateway.v1.NativeConfigurationOuterClass.RequestRetryPolicy
import gateway.v1.NativeConfigurationOuterClass.RequestTimeoutPolicy

class RequestPolicyDsl private constructor(private val builder: RequestPolicy.Builder) {

    @PublishedApi
    internal fun build(): RequestPolicy = builder.build()

    /**
     * Replaces any retry policy already set on the builder.
     */
    fun setRetryPolicy(value: RequestRetryPolicy) {
        builder.setRetryPolicy(value)
    }

    fun setTimeoutPolicy(value: RequestTimeoutPolicy) {
        builder.setTimeoutPolicy(value)
    }

    companion object {
        operator fun invoke(builder: RequestPolicy.Builder): RequestPolicyDsl = RequestPolicyDsl(builder)
    }
}

inline fun requestPolicy(block: RequestPolicyDsl.() -> Unit): RequestPolicy = RequestPolicyDsl(RequestPolicy.newBuilder()).apply(block).build()
