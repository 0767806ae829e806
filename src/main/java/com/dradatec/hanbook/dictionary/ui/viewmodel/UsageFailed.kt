/*
 * Turns off the loading flag when a usage request fails, ignoring the error.
 */
package com.dradatec.hanbook.dictionary.ui.viewmodel

suspend fun DictViewModel.onUsageFailed(e: Throwable) { _loading.value = false }
