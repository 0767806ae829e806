/*
 * Watches scrolls on the talk pager during stage 2. It shows a centered hint when the user drags
 * toward the next page while on the adapter's last item, but the talk list holds more entries than
 * the adapter does. It never consumes the event.
 */
package com.dradatec.hanbook.study.ui.view

import android.view.GestureDetector
import android.view.MotionEvent
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.study.R

internal class SpeakingCardScrollGestureListener(
    private val activity: SpeakingCardActivity
) : GestureDetector.SimpleOnGestureListener() {

    override fun onScroll(
        e1: MotionEvent,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        val time = System.currentTimeMillis()
        if (activity.viewModel.stage == 2 && distanceX > 0f) {
            if ((activity.binding.viewPager.currentItem == activity.talkAdapter.itemCount - 1)
                && (activity.talkAdapter.itemCount != activity.viewModel.talkList.size)
            ) {
                // Shows the hint at most once per 2000 ms: a scroll 1500 ms after the last hint
                // shows nothing, and one at 2500 ms shows it again.
                if (time - activity.scrollHintTime > 2000L) {
                    activity.scrollHintTime = time
                    ToastUtil.showToastCenter(
                        activity.getString(R.string.speaking_card_talk_scroll_disable_hint)
                    )
                }
            }
        }
        return false
    }
}
