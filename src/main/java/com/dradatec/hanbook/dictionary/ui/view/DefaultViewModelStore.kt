/*
 * Exposes the activity's ViewModel store as a no-argument function, fetched from the activity on
 * each call.
 */
package com.dradatec.hanbook.dictionary.ui.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class DefaultViewModelStore(private val activity : ComponentActivity): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
