/*
 * Builds the RequestTimeoutPolicy message that RequestPolicyDsl.setTimeoutPolicy takes. The
 * connect, read and write values are Ints stored exactly as given, so 0 or negative values pass
 * through.
 */
package app.proto

import gateway.v1.NativeConfigurationOuterClass.RequestTimeoutPolicy

class RequestTimeoutPolicyDsl private constructor(private val builder: RequestTimeoutPolicy.Builder) {

    @PublishedApi
    internal fun build(): RequestTimeoutPolicy = builder.build()

    fun setConnectMillis(value: Int) {
        builder.setConnectMillis(value)
    }

    fun setReadMillis(value: Int) {
        builder.setReadMillis(value)
    }

    fun setWriteMillis(value: Int) {
        builder.setWriteMillis(value)
    }

    companion object {
        operator fun invoke(builder: RequestTimeoutPolicy.Builder): RequestTimeoutPolicyDsl = RequestTimeoutPolicyDsl(builder)
    }
}

inline fun requestTimeoutPolicy(block: RequestTimeoutPolicyDsl.() -> Unit): RequestTimeoutPolicy = RequestTimeoutPolicyDsl(RequestTimeoutPolicy.newBuilder()).apply(block).build()
