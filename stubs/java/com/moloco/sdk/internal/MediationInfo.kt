// Stand-in for the Moloco SDK's mediation info (com.moloco.sdk.internal): the mediator that calls the SDK, as its
// adapter names it.
package com.moloco.sdk.internal

data class MediationInfo(val name: String, val version: String)
