/*
 * A sealed reply type, with helpers that run a callback only for a Success value or a non-null
 * Failure throwable.
 */
package com.dradatec.hanbook.core.lib.network

sealed class HanResponse<out T>

fun <T> HanResponse<T>.doSuccess(success: (value: T) -> Unit) {
    if (this is Success) {
        value.let(success)
    }
}

fun <T> HanResponse<T>.doFailure(failure: (throwable: Throwable) -> Unit) {
    if (this is Failure) {
        throwable?.let(failure)
    }
}
