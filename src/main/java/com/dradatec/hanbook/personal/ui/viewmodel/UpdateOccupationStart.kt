/*
 * Raises the loading flag before the occupation update request starts.
 */
package com.dradatec.hanbook.personal.ui.viewmodel

internal fun UserViewModel.showOccupationLoading() {
    _loading.value = true
}
