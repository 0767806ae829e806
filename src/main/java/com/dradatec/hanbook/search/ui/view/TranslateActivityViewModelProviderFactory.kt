/*
 * Hands out the activity's default ViewModelProvider.Factory as a no-argument function, read only
 * when invoked.
 */
package com.dradatec.hanbook.search.ui.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class TranslateActivityViewModelProviderFactory (
	private  val activity: ComponentActivity
) : Function0<@JvmSuppressWildcards ViewModelProvider.Factory> {
	override fun invoke() = activity.defaultViewModelProviderFactory

}
