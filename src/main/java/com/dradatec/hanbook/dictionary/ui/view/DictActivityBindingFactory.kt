/*
 * Creates the dictionary main-screen view binding for any component activity passed in, exposed as
 * a function from activity to ViewBinding.
 */
package com.dradatec.hanbook.dictionary.ui.view

import androidx.activity.ComponentActivity
import androidx.viewbinding.ViewBinding
import com.dradatec.hanbook.core.binding.findRootView
import com.dradatec.hanbook.dictionary.databinding.ActivityDictMainBinding

class DictActivityBindingFactory : (ComponentActivity) -> ViewBinding {
    override fun invoke(activity: ComponentActivity): ViewBinding {
        // bind wraps an existing view hierarchy rather than inflating one, so the layout must
        // already be set on the activity.
        return ActivityDictMainBinding.bind(activity.findRootView())
    }
}
