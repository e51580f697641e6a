/*
 * Checks the dependency graph built by SdkComponent. Every Koin definition must resolve under its
 * primary type and each secondary type to an instance of that type. Each adapter that
 * createAdapter makes must carry the init response it was given.
 */
package com.moloco.sdk.koin

import com.moloco.sdk.Init
import com.moloco.sdk.internal.MediationInfo
import com.moloco.sdk.koin.components.SdkComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SdkComponentTest {
    @OptIn(KoinInternalApi::class)
    @Test
    fun theGraphResolvesEveryBinding() {
        val koin = SdkComponent(RuntimeEnvironment.getApplication()).getKoin()
        val response = Init.SDKInitResponse.newBuilder().setRegion(Init.SDKInitResponse.Region.EU).build()
        // Several registry keys can point at one definition, hence distinct, so each definition is
        // checked once.
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        for (definition in definitions) {
            for (type in listOf(definition.primaryType) + definition.secondaryTypes) {
                // One parameter list serves every definition; each reads only the parameters it
                // declares.
                val instance = koin.get<Any>(type, definition.qualifier) {
                    parametersOf(response.bidTokenConfig, MediationInfo("mediator", "1.0"), "agent", response)
                }
                assertTrue("$type", type.isInstance(instance))
            }
        }
        // Requiring more than 30 definitions keeps a nearly empty registry from passing the loop
        // unnoticed.
        assertTrue(definitions.size > 30)
    }

    @Test
    fun eachAdapterHoldsTheResponseItWasGiven() {
        val sdk = SdkComponent(RuntimeEnvironment.getApplication())
        for (region in listOf(Init.SDKInitResponse.Region.EU, Init.SDKInitResponse.Region.ASIA)) {
            val response = Init.SDKInitResponse.newBuilder().setRegion(region).build()
            assertEquals(region, sdk.createAdapter(response).response.region)
        }
    }
}
