/*
 * Exposes the activity's default ViewModel factory as a no-argument function, so callers receive
 * it only when they invoke it.
 */
package com.dradatec.hanbook.dictionary.ui.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactory(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory{
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
