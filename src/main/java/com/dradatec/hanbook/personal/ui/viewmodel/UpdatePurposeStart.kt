/*
 * Raises the shared loading flag before a purpose update starts.
 */
package com.dradatec.hanbook.personal.ui.viewmodel

internal fun UserViewModel.showPurposeLoading() {
    _loading.value = true
}
