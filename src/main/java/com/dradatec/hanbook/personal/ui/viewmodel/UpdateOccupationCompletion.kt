/*
 * Clears the loading flag once the occupation update flow completes.
 */
package com.dradatec.hanbook.personal.ui.viewmodel

internal fun UserViewModel.hideOccupationLoading() {
    _loading.value = false
}
