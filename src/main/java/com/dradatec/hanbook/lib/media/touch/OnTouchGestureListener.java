/*
 * Callbacks a touch handler makes for single taps, long presses, double taps, downs and scrolls,
 * and one more when a gesture ends.
 */
package com.dradatec.hanbook.lib.media.touch;

import android.view.MotionEvent;

public interface OnTouchGestureListener {
    void onSingleTapConfirmed(MotionEvent event);

    void onLongPress(MotionEvent event);

    void onDoubleTap(MotionEvent event);

    void onDown(MotionEvent event);

    void onScroll(MotionEvent firstEvent, MotionEvent currentEvent, float distanceX, float distanceY);

    void onEndGesture();
}
