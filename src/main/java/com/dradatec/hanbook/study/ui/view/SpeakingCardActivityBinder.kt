/*
 * Builds an ActivitySpeakingCardBinding for a given activity by binding the generated layout class
 * to the root view that findRootView returns.
 */
package com.dradatec.hanbook.study.ui.view

import androidx.activity.ComponentActivity
import com.dradatec.hanbook.core.binding.findRootView
import com.dradatec.hanbook.study.databinding.ActivitySpeakingCardBinding

internal class SpeakingCardActivityBinder : Function1<ComponentActivity, ActivitySpeakingCardBinding> {
    override fun invoke(activity: ComponentActivity): ActivitySpeakingCardBinding {
        return ActivitySpeakingCardBinding.bind(activity.findRootView())
    }
}
