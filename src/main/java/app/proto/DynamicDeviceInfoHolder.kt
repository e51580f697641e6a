/*
 * Builds the DynamicDeviceInfo message, whose result feeds AdRequestDsl.setDeviceInfo. The DSL
 * class sits inside the DynamicDeviceInfoHolder object, so the top-level dynamicDeviceInfo
 * function reaches it by its qualified name. A complete message is usually made in two steps:
 * first androidDeviceInfo builds the nested Android part, then setAndroid attaches it inside this
 * block.
 */
package app.proto

import gateway.v1.DynamicDeviceInfoOuterClass.DynamicDeviceInfo
import gateway.v1.DynamicDeviceInfoOuterClass.DynamicDeviceInfo.Android

object DynamicDeviceInfoHolder {

    class DynamicDeviceInfoDsl private constructor(private val builder: DynamicDeviceInfo.Builder) {

        @PublishedApi
        internal fun build(): DynamicDeviceInfo = builder.build()

        /**
         * Stores the given Android message. A second call replaces the first rather than merging
         * into it.
         */
        fun setAndroid(value: Android) {
            builder.setAndroid(value)
        }

        fun setDebuggable(value: Boolean) {
            builder.setDebuggable(value)
        }

        /**
         * This field is independent of Android.batteryLevel. Setting it here does not fill in the
         * nested value, nor the reverse.
         */
        fun setBatteryLevel(value: Double) {
            builder.setBatteryLevel(value)
        }

        fun setApiLevel(value: Int) {
            builder.setApiLevel(value)
        }

        fun setOrigin(value: DeviceOrigin) {
            builder.setOrigin(value)
        }

        /**
         * Disk and memory sizes are Longs, stored with no check that the free value stays at or
         * below the total.
         */
        fun setDiskTotal(value: Long) {
            builder.setDiskTotal(value)
        }

        fun setMemoryTotal(value: Long) {
            builder.setMemoryTotal(value)
        }

        fun setModel(value: String) {
            builder.setModel(value)
        }

        fun setEmulator(value: Boolean) {
            builder.setEmulator(value)
        }

        fun setRooted(value: Boolean) {
            builder.setRooted(value)
        }

        fun setManufacturer(value: String) {
            builder.setManufacturer(value)
        }

        fun setOsVersion(value: String) {
            builder.setOsVersion(value)
        }

        fun setLanguage(value: String) {
            builder.setLanguage(value)
        }

        fun setMemoryFree(value: Long) {
            builder.setMemoryFree(value)
        }

        fun setAirplaneMode(value: Boolean) {
            builder.setAirplaneMode(value)
        }

        companion object {
            operator fun invoke(builder: DynamicDeviceInfo.Builder): DynamicDeviceInfoDsl = DynamicDeviceInfoDsl(builder)
        }
    }
}

/**
 * The block runs before build(). A field left unset, for example the Android part, stays at the
 * builder's default in the returned message.
 */
inline fun dynamicDeviceInfo(block: DynamicDeviceInfoHolder.DynamicDeviceInfoDsl.() -> Unit): DynamicDeviceInfo = DynamicDeviceInfoHolder.DynamicDeviceInfoDsl(DynamicDeviceInfo.newBuilder()).apply(block).build()
