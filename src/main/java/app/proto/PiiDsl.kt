/*
 * Builds a Pii message from two ByteString fields through a block. Both are stored as given, and
 * an empty ByteString is accepted.
 */
package app.proto

import com.google.protobuf.ByteString
import gateway.v1.PiiOuterClass.Pii

class PiiDsl private constructor(private val builder: Pii.Builder) {

    @PublishedApi
    internal fun build(): Pii = builder.build()

    fun setHashBytes(value: ByteString) {
        builder.setHashBytes(value)
    }

    fun setSaltBytes(value: ByteString) {
        builder.setSaltBytes(value)
    }

    companion object {
        operator fun invoke(builder: Pii.Builder): PiiDsl = PiiDsl(builder)
    }
}

inline fun pii(block: PiiDsl.() -> Unit): Pii = PiiDsl(Pii.newBuilder()).apply(block).build()
