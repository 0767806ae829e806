/*
 * Sets the loading flag to true when a usage request starts.
 */
package com.dradatec.hanbook.dictionary.ui.viewmodel

suspend fun DictViewModel.onUsageStart() { _loading.value = true }
