/*
 * Registers the Koin definitions for bid tokens. A "default" BidTokenServiceImpl is assembled from
 * a fetcher, parser, source and app state provider, and a "disabled" no-op service is bound to the
 * same interface. Callers pick one by qualifier. Resolving the default service needs runtime
 * parameters, which it forwards to the fetcher.
 */
package com.moloco.sdk.koin.modules

import com.moloco.sdk.Init
import com.moloco.sdk.internal.bidtoken.BidTokenParser
import com.moloco.sdk.internal.bidtoken.VersionPrefixedJWTokenParser
import com.moloco.sdk.internal.services.AppStateProvider
import com.moloco.sdk.internal.services.SdkConfigProvider
import com.moloco.sdk.internal.services.bidtoken.BidTokenFetcher
import com.moloco.sdk.internal.services.bidtoken.BidTokenService
import com.moloco.sdk.internal.services.bidtoken.BidTokenServiceImpl
import com.moloco.sdk.internal.services.bidtoken.BidTokenSource
import com.moloco.sdk.internal.services.bidtoken.DefaultBidTokenFetcher
import com.moloco.sdk.internal.services.bidtoken.DefaultBidTokenSource
import com.moloco.sdk.internal.services.bidtoken.NoOpBidTokenService
import devkit.internal.controller.DevKitController
import org.koin.core.module.Module
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.named
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Definition of Koin module for Bid Token Service.
 */
private val bidTokenModule: Module = module(createdAtStart = false) {

    // The config, mediation info and user agent all come from the parameters passed here. Because
    // this is a single, only the parameters from the first resolution are used.
    single<BidTokenService>(named("default")) { params ->
        val bidTokenConfig = params.get<Init.SDKInitResponse.BidTokenConfig>()
        BidTokenServiceImpl(
            bidTokenFetcher = get(parameters = { params }),
            bidTokenConfig = bidTokenConfig,
            bidTokenParser = get(),
            bidTokenSource = get(),
            appStateProvider = get(),
        )
    }

    // The "disabled" qualifier lets callers resolve a service that does nothing, through the same
    // interface.
    singleOf(::NoOpBidTokenService) {
        named("disabled")
        bind<BidTokenService>()
    }

    // Parameters are matched by type, so the caller must pass the mediation info and exactly one
    // String, the user agent.
    single<BidTokenFetcher> { params ->
        DefaultBidTokenFetcher(
            sdkConfigProvider = get(),
            sdkVersion = "2.1.1",
            devKitController = get(),
            mediationInfo = params.get(),
            requestTimeout = 5000L,
            requestPeriod = 3,
            initialDelay = 1000,
            userAgent = params.get<String>(),
        )
    }

    singleOf(::DefaultBidTokenSource) { bind<BidTokenSource>() }
    singleOf(::VersionPrefixedJWTokenParser) { bind<BidTokenParser>() }
}

fun getBidTokenModule(): Module = bidTokenModule
