/*
 * Supplies the given activity's ViewModelStore as a no-argument function, read from the activity
 * on every invoke call.
 */
package com.dradatec.hanbook.read.ui.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

import kotlin.jvm.internal.Lambda

class ReadActivityViewModelStoreProvider(private val activity: ComponentActivity) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
  override operator fun invoke(): ViewModelStore {
    return activity.viewModelStore
  }
}
