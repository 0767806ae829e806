/*
 * Supplies RecyclerView edge effects. From API S onward it returns the platform default; below
 * that it lazily builds one pair of StretchEdgeEffect subclasses and hands them out on every call.
 * Top and left directions get the top effect, and all other directions get the bottom one. Each
 * effect reaches its partner through another(), and pivotY puts the stretch pivot at the view's
 * top or at its height.
 */
package com.dradatec.hanbook.core.widget.recyclerview

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.EdgeEffect

import androidx.recyclerview.widget.RecyclerView

/**
 * 边缘回弹 效果
 */
class SpringEdgeEffectFactory : RecyclerView.EdgeEffectFactory() {

    private var topEdgeEffect: TopEdgeEffect? = null
    private var bottomEdgeEffect: BottomEdgeEffect? = null

    override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            super.createEdgeEffect(view, direction)
        } else {
            // The pair is created together and tied to the view from the first call, so both
            // fields are non-null afterwards.
            if (topEdgeEffect == null || bottomEdgeEffect == null) {
                topEdgeEffect = TopEdgeEffect(view.context, view)
                bottomEdgeEffect = BottomEdgeEffect(view.context, view)
            }
            when (direction) {
                RecyclerView.EdgeEffectFactory.DIRECTION_TOP, RecyclerView.EdgeEffectFactory.DIRECTION_LEFT -> topEdgeEffect!!
                else -> bottomEdgeEffect!!
            }
        }
    }

    inner class TopEdgeEffect(context: Context, view: View) : StretchEdgeEffect(context, view) {
        override fun pivotY(): Float {
            return 0f
        }

        override fun another(): StretchEdgeEffect {
            // The !! holds because both fields are set together before either effect is returned.
            return bottomEdgeEffect!!
        }
    }

    inner class BottomEdgeEffect(context: Context, view: View) : StretchEdgeEffect(context, view) {
        override fun pivotY(): Float {
            return view.height.toFloat()
        }

        override fun another(): StretchEdgeEffect {
            return topEdgeEffect!!
        }
    }
}
