package com.moloco.sdk.internal.services

// Services the graph binds by these interfaces; nothing asks more of them than the binding.

interface ContextServiceApi

/**
 * These classes hold no state, so any instance serves as well as another.
 */
class ContextService : ContextServiceApi

interface ServiceDependency

class DependentService : ServiceDependency

interface WrapperServiceApi

class WrapperService : WrapperServiceApi

interface CoreServiceApi

class CoreService : CoreServiceApi

interface LocalServiceApi

class LocalService : LocalServiceApi
