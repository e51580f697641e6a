/*
 * Builds the DiagnosticEventsConfiguration message from a block. The enabled and verbose flags are
 * independent Booleans, and the two Int limits are passed to the builder with no bounds check.
 */
package app.proto

import gateway.v1.NativeConfigurationOuterClass.DiagnosticEventsConfiguration

class DiagnosticEventsDsl private constructor(private val builder: DiagnosticEventsConfiguration.Builder) {

    @PublishedApi
    internal fun build(): DiagnosticEventsConfiguration = builder.build()

    fun setEnabled(value: Boolean) {
        builder.setEnabled(value)
    }

    fun setMaxEvents(value: Int) {
        builder.setMaxEvents(value)
    }

    /**
     * The interval is stored as an Int. A value of 0 or below is accepted here unchanged.
     */
    fun setFlushIntervalMillis(value: Int) {
        builder.setFlushIntervalMillis(value)
    }

    fun setVerboseEnabled(value: Boolean) {
        builder.setVerboseEnabled(value)
    }

    companion object {
        operator fun invoke(builder: DiagnosticEventsConfiguration.Builder): DiagnosticEventsDsl = DiagnosticEventsDsl(builder)
    }
}

inline fun diagnosticEvents(block: DiagnosticEventsDsl.() -> Unit): DiagnosticEventsConfiguration = DiagnosticEventsDsl(DiagnosticEventsConfiguration.newBuilder()).apply(block).build()
