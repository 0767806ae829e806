/*
 * Handles the exit bubble's buttons for SpeakingCardActivity. An exit click logs the stage the
 * user left from and saves the study record. It then either finishes at once or submits the
 * speaking card and finishes when that result arrives. exitSubmit marks that a submit has begun,
 * so a later exit click just finishes.
 */
package com.dradatec.hanbook.study.ui.view

import androidx.lifecycle.Observer
import com.dradatec.hanbook.core.utils.analytics.HanAnalyticsUtil
import com.dradatec.hanbook.study.widget.StudyPopupHelper

internal class SpeakingCardExitBubbleListener(
    private val activity: SpeakingCardActivity
) : StudyPopupHelper.ExitBubbleListener {

    override fun onExitClick() {
        if (activity.exitSubmit) {
            activity.finish()
            return
        }
        when (activity.viewModel.stage) {
            0 -> HanAnalyticsUtil.logEvent("speaking_topic_exit", "exit_duyidu")
            1 -> HanAnalyticsUtil.logEvent("speaking_topic_exit", "exit_xuanze")
            2 -> HanAnalyticsUtil.logEvent("speaking_topic_exit", "exit_juzi")
        }
        activity.viewModel.saveStudyRecord().observe(activity, Observer {})
        val wordHistory = activity.viewModel.recordWord
        // Skips the submit only when the word record is null, in state 1 or has an empty history,
        // and the talk record is also null or empty.
        if ((wordHistory == null || wordHistory.state == 1) || wordHistory.history.isEmpty()) {
            val talkHistory = activity.viewModel.recordTalk
            if (talkHistory == null) {
                activity.finish()
                return
            } else if (talkHistory.history.isEmpty()) {
                activity.finish()
                return
            }
        }
        activity.exitSubmit = true
        activity.viewModel.submitSpeakCard().observe(activity) {
            activity.finish()
        }
    }

    override fun onContinueClick() {
        HanAnalyticsUtil.logEvent("speaking_topic_exit", "continue")
    }
}
