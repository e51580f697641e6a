/*
 * Builds an AllowedPii message through two Boolean properties that read and write the wrapped
 * builder directly. A block can therefore read back what it has set, and before any write each
 * property returns whatever the builder already holds.
 */
package app.proto

import gateway.v1.AllowedPiiOuterClass.AllowedPii

class AllowedPiiDsl private constructor(private val builder: AllowedPii.Builder) {

    @PublishedApi
    internal fun build(): AllowedPii = builder.build()

    var allowed: Boolean
        get() = builder.getAllowed()
        set(value) {
            builder.setAllowed(value)
        }

    var restricted: Boolean
        get() = builder.getRestricted()
        set(value) {
            builder.setRestricted(value)
        }

    companion object {
        operator fun invoke(builder: AllowedPii.Builder): AllowedPiiDsl = AllowedPiiDsl(builder)
    }
}

inline fun allowedPii(block: AllowedPiiDsl.() -> Unit): AllowedPii = AllowedPiiDsl(AllowedPii.newBuilder()).apply(block).build()
