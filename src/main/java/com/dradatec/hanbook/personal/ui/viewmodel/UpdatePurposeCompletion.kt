/*
 * Clears the loading flag once a purpose update flow completes.
 */
package com.dradatec.hanbook.personal.ui.viewmodel

internal fun UserViewModel.hidePurposeLoading() {
    _loading.value = false
}
