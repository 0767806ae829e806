/*
 * Clears the loading flag, also used by occupation updates, on purpose errors.
 */
package com.dradatec.hanbook.personal.ui.viewmodel

internal fun UserViewModel.hidePurposeLoadingOnError() {
    _loading.value = false
}
