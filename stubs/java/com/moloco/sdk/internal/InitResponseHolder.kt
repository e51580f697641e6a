// Stand-in for the Moloco SDK's holder of the init response (com.moloco.sdk.internal): keeps the response init got.
package com.moloco.sdk.internal

import com.moloco.sdk.Init

interface InitResponseHandle {
    val response: Init.SDKInitResponse
}

class InitResponseHolder(override val response: Init.SDKInitResponse) : InitResponseHandle
