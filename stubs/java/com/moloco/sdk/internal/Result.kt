// Stand-in for the Moloco SDK's Result and SdkError (com.moloco.sdk.internal): an outcome that is either a value or a
// failure value, and the error a failure carries.
package com.moloco.sdk.internal

sealed class Result<out T, out E> {
    data class Success<out T>(val value: T) : Result<T, Nothing>()
    data class Failure<out E>(val value: E) : Result<Nothing, E>()
}

data class SdkError(val reason: String, val code: Int)
