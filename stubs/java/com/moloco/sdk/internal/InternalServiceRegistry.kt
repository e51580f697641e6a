// Stand-in for the Moloco SDK's internal service registry (com.moloco.sdk.internal): makes the registry object the
// SDK keeps as a singleton (obfuscated s0.b.t.a).
package com.moloco.sdk.internal

object InternalServiceRegistry {
    fun create(): s0.b.t.a = s0.b.t.a()
}
