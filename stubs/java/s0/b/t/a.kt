// Stand-in for an obfuscated Moloco SDK type (s0.b.t.a): the internal service registry that
// InternalServiceRegistry.create() makes; nothing in this build reads it.
package s0.b.t

@Suppress("ClassName")
class a
