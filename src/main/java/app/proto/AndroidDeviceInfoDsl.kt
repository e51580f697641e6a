/*
 * Builds the Android message nested in DynamicDeviceInfo. The result is the value that
 * DynamicDeviceInfoDsl.setAndroid accepts. Memory values are Longs and density and battery level
 * are Doubles, and all are stored exactly as given, with no range or unit checks.
 */
package app.proto

import gateway.v1.DynamicDeviceInfoOuterClass.DynamicDeviceInfo
import gateway.v1.DynamicDeviceInfoOuterClass.DynamicDeviceInfo.Android

class AndroidDeviceInfoDsl private constructor(private val builder: DynamicDeviceInfo.Android.Builder) {

    @PublishedApi
    internal fun build(): Android = builder.build()

    fun setCharging(value: Boolean) {
        builder.setCharging(value)
    }

    fun setFreeMemory(value: Long) {
        builder.setFreeMemory(value)
    }

    fun setTotalMemory(value: Long) {
        builder.setTotalMemory(value)
    }

    fun setDensity(value: Double) {
        builder.setDensity(value)
    }

    /**
     * This is separate from the rooted field on DynamicDeviceInfo. Setting one here leaves the
     * outer field untouched, so each must be set where it is wanted.
     */
    fun setRooted(value: Boolean) {
        builder.setRooted(value)
    }

    fun setTablet(value: Boolean) {
        builder.setTablet(value)
    }

    fun setScreenWidth(value: Int) {
        builder.setScreenWidth(value)
    }

    fun setScreenHeight(value: Int) {
        builder.setScreenHeight(value)
    }

    fun setLowPowerMode(value: Boolean) {
        builder.setLowPowerMode(value)
    }

    fun setBatteryLevel(value: Double) {
        builder.setBatteryLevel(value)
    }

    companion object {
        operator fun invoke(builder: DynamicDeviceInfo.Android.Builder): AndroidDeviceInfoDsl = AndroidDeviceInfoDsl(builder)
    }
}

/**
 * Returns the nested Android type, not a DynamicDeviceInfo. To attach it, pass the result to
 * setAndroid inside dynamicDeviceInfo.
 */
inline fun androidDeviceInfo(block: AndroidDeviceInfoDsl.() -> Unit): Android = AndroidDeviceInfoDsl(Android.newBuilder()).apply(block).build()
