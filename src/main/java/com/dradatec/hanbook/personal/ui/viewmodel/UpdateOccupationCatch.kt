/*
 * Clears the loading flag when the occupation update flow throws.
 */
package com.dradatec.hanbook.personal.ui.viewmodel

internal fun UserViewModel.hideOccupationLoadingOnError() {
    _loading.value = false
}
