/*
 * Builds the ActivityTalkSentenceResultBinding that TalkResultActivity's binding delegate uses, by
 * binding the generated layout class to the root view that findRootView returns.
 */
package com.dradatec.hanbook.study.ui.view

import androidx.activity.ComponentActivity
import com.dradatec.hanbook.core.binding.findRootView
import com.dradatec.hanbook.study.databinding.ActivityTalkSentenceResultBinding

internal class TalkResultBindingFactory : Function1<ComponentActivity, ActivityTalkSentenceResultBinding> {
    override fun invoke(activity: ComponentActivity): ActivityTalkSentenceResultBinding {
        return ActivityTalkSentenceResultBinding.bind(activity.findRootView())
    }
}
