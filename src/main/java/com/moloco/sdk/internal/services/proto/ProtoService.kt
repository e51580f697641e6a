package com.moloco.sdk.internal.services.proto

// Bound by ProtoServiceApi; nothing asks more of it than the binding.

interface ProtoServiceApi

/**
 * Has no members; nothing here holds state or does work, so any instance serves.
 */
class ProtoService : ProtoServiceApi
