/*
 * Returns the activity's ViewModelStore on each call, so view models kept there follow the
 * activity's lifecycle.
 */
package com.dradatec.hanbook.search.ui.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class TranslateActivityViewModelStoreProvider(private val activity: ComponentActivity) :
	Function0<@JvmSuppressWildcards ViewModelStore> {
	override fun invoke() = activity.viewModelStore
}
