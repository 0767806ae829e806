/*
 * Success carries the value of a request that succeeded.
 */
package com.dradatec.hanbook.core.lib.network

data class Success<out T>(val value: T) : HanResponse<T>()
