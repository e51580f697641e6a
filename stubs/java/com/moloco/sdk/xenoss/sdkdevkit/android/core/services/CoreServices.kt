// Stand-in for the ad dev kit's service interfaces (com.moloco.sdk.xenoss.sdkdevkit.android.core.services):
// CoreConfigService builds the URL that reports a user interaction, CoreStorageService keeps the SDK's events.
package com.moloco.sdk.xenoss.sdkdevkit.android.core.services

interface CoreConfigService {
    /** [url] carrying [interaction] and the time it happened. */
    fun userEventUrl(url: String, interaction: Interaction): String

    /** A user interaction by [name], with its own query parameters. */
    class Interaction(val name: String, val params: Map<String, String> = emptyMap()) {
        class Position(val x: Int, val y: Int)

        class Button(val type: ButtonType) {
            enum class ButtonType
        }
    }
}

interface CoreStorageService {
    fun addEvent(event: String)

    fun events(): List<String>
}
