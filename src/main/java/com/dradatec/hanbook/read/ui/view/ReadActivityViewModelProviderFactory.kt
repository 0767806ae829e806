/*
 * Supplies the given activity's default ViewModelProvider.Factory as a no-argument function,
 * reading it from the activity on each invoke call rather than caching it.
 */
package com.dradatec.hanbook.read.ui.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

import kotlin.jvm.internal.Lambda

class ReadActivityViewModelProviderFactory(private val activity: ComponentActivity) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
  override operator fun invoke(): ViewModelProvider.Factory {
    return activity.defaultViewModelProviderFactory
  }
}
