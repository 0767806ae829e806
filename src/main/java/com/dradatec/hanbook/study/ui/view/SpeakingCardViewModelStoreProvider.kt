/*
 * Returns the activity's ViewModelStore when invoked, so view models obtained through it are
 * scoped to that activity.
 */
package com.dradatec.hanbook.study.ui.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class SpeakingCardViewModelStoreProvider(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
