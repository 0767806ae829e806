/*
 * Returns the activity's default ViewModelProvider.Factory each time it is invoked, for code that
 * takes a factory-supplying function.
 */
package com.dradatec.hanbook.study.ui.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class SpeakingCardViewModelFactoryProvider(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
