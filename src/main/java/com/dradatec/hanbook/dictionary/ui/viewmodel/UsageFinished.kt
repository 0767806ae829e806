/*
 * Turns off the loading flag once a usage request finishes, with or without an error.
 */
package com.dradatec.hanbook.dictionary.ui.viewmodel

suspend fun DictViewModel.onUsageFinished(e: Throwable?) { _loading.value = false }
