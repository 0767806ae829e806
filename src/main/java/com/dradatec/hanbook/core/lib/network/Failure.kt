/*
 * A HanResponse variant for a failure, holding the throwable, which may be null.
 */
package com.dradatec.hanbook.core.lib.network

data class Failure(val throwable: Throwable?) : HanResponse<Nothing>()
