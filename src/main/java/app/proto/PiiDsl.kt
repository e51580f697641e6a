package app.proto

import gateway.v1.PiiOuterClass.Pii

/**
 * Both setters forward to the same builder, so hash and salt end up in one message only after
 * build.
 */
class PiiDsl private constructor(private val builder: Pii.Builder) {

    @PublishedApi
    internal fun build(): Pii = builder.build()

    /**
     * The value is handed to the builder as is, with no length or content check.
     */
    fun setHashBytes(value: a0.f.e.k) {
        builder.setHashBytes(value)
    }

    fun setSaltBytes(value: a0.f.e.k) {
        builder.setSaltBytes(value)
    }

    companion object {
        operator fun invoke(builder: Pii.Builder): PiiDsl = PiiDsl(builder)
    }
}
