/*
 * Supplies the translate activity's view binding as a plain function from activity to ViewBinding.
 */
package com.dradatec.hanbook.search.ui.view

import androidx.activity.ComponentActivity
import androidx.viewbinding.ViewBinding
import com.dradatec.hanbook.core.binding.findRootView
import com.dradatec.hanbook.search.databinding.ActivitySearchTranslateBinding

// Binds the translate screen layout from the activity's root view
class TranslateActivityViewBindingFactory :
	Function1<@JvmSuppressWildcards ComponentActivity, @JvmSuppressWildcards ViewBinding> {
	override fun invoke(activity: ComponentActivity): ViewBinding {
		// The generated bind looks up the layout's views by id under this root and throws if a
		// required one is missing.
		return ActivitySearchTranslateBinding.bind(activity.findRootView())
	}
}
