/*
 * Produces the read screen's ViewBinding from a ComponentActivity by binding
 * ActivityReadMainBinding to the view that findRootView returns, shaped as a one-argument
 * function.
 */
package com.dradatec.hanbook.read.ui.view

import androidx.activity.ComponentActivity
import androidx.viewbinding.ViewBinding

import com.dradatec.hanbook.core.binding.findRootView
import com.dradatec.hanbook.read.databinding.ActivityReadMainBinding

import kotlin.jvm.internal.Lambda

class ReadActivityViewBindingFactory : Lambda<ViewBinding>(1), Function1<ComponentActivity, ViewBinding> {
  override operator fun invoke(activity: ComponentActivity): ViewBinding {
    return ActivityReadMainBinding.bind(activity.findRootView())
  }
}
