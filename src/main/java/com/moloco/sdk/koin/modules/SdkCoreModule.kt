/*
 * Declares a Koin module with two lazily created singletons, each built by its type's create()
 * factory.
 */
package com.moloco.sdk.koin.modules

import com.moloco.sdk.internal.InternalServiceRegistry
import com.moloco.sdk.xenoss.sdkdevkit.android.core.DevKitCore
import devkit.internal.controller.DevKitController
import org.koin.dsl.bind
import org.koin.core.module.Module
import org.koin.dsl.module

val sdkCoreModule: Module = module {
    // The one DevKitCore instance is also resolvable as DevKitController, so both lookups share
    // it.
    single<o0.a.a.a> {
        DevKitCore.create()
    } bind DevKitController::class

    single<s0.b.t.a> {
        InternalServiceRegistry.create()
    }
}
