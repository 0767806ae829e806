/*
 * Stand-in for maxkeppeler's Sheets, options sheet: a bottom sheet with an optional title and the
 * options as a list or as a row. Without buttons a tap picks an option at once; with buttons a
 * tap selects it (one may come selected) and the positive button picks the selected option.
 */
package com.maxkeppeler.sheets.options

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.graphics.ColorUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.color.MaterialColors

/**
 * Sheets' DisplayMode also offers GRID_VERTICAL, which this stub lacks.
 */
enum class DisplayMode { GRID_HORIZONTAL, LIST }

class Option(@DrawableRes internal val icon: Int, internal val title: String) {
    constructor(text: String) : this(0, text)

    internal var selected = false
        private set

    fun select(): Option = apply { selected = true }
}

class OptionsSheet {
    @StringRes
    private var titleRes = 0
    private var titleColorInt: Int? = null
    private val options = mutableListOf<Option>()
    private var mode = DisplayMode.LIST
    private var buttons = false
    private var positive: ((Int, Option) -> Unit)? = null

    fun title(@StringRes titleRes: Int) {
        this.titleRes = titleRes
    }

    fun titleColor(@ColorInt color: Int) {
        titleColorInt = color
    }

    fun with(vararg options: Option) {
        this.options += options
    }

    fun with(options: MutableList<Option>) {
        this.options += options
    }

    fun displayMode(displayMode: DisplayMode) {
        mode = displayMode
    }

    fun displayButtons(displayButtons: Boolean) {
        buttons = displayButtons
    }

    fun onPositive(listener: (index: Int, option: Option) -> Unit) {
        positive = listener
    }

    fun show(ctx: Context, func: OptionsSheet.() -> Unit): OptionsSheet {
        func()
        val dialog = BottomSheetDialog(ctx)
        val px = { dp: Int -> (dp * ctx.resources.displayMetrics.density).toInt() }
        val accent = MaterialColors.getColor(ctx, android.R.attr.colorAccent, Color.BLACK)
        val grid = mode == DisplayMode.GRID_HORIZONTAL
        val root = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(px(16), px(16), px(16), px(8))
        }
        if (titleRes != 0) root.addView(TextView(ctx).apply {
            setText(titleRes)
            textSize = 18f
            setTypeface(typeface, Typeface.BOLD)
            titleColorInt?.let(::setTextColor)
            setPadding(0, 0, 0, px(8))
        })
        val row = LinearLayout(ctx).apply { orientation = if (grid) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL }
        root.addView(row)
        var selected = options.indexOfFirst { it.selected }
        var positiveButton: Button? = null
        val cells = options.map { option ->
            TextView(ctx).apply {
                text = option.title
                textSize = 16f
                gravity = if (grid) Gravity.CENTER else Gravity.CENTER_VERTICAL
                setPadding(px(12), px(12), px(12), px(12))
                compoundDrawablePadding = px(8)
                if (grid) setCompoundDrawablesRelativeWithIntrinsicBounds(0, option.icon, 0, 0)
                else setCompoundDrawablesRelativeWithIntrinsicBounds(option.icon, 0, 0, 0)
                row.addView(this, if (grid) LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f) else LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            }
        }
        val mark = {
            cells.forEachIndexed { i, cell ->
                cell.isSelected = i == selected
                cell.setBackgroundColor(if (i == selected) ColorUtils.setAlphaComponent(accent, 0x26) else Color.TRANSPARENT)
            }
            positiveButton?.isEnabled = selected >= 0
        }
        cells.forEachIndexed { i, cell ->
            cell.setOnClickListener {
                if (buttons) {
                    selected = i
                    mark()
                } else {
                    positive?.invoke(i, options[i])
                    dialog.dismiss()
                }
            }
        }
        if (buttons) {
            val bar = LinearLayout(ctx).apply { gravity = Gravity.END }
            bar.addView(Button(ctx, null, android.R.attr.borderlessButtonStyle).apply {
                setText(android.R.string.cancel)
                setOnClickListener { dialog.dismiss() }
            })
            positiveButton = Button(ctx, null, android.R.attr.borderlessButtonStyle).apply {
                setText(android.R.string.ok)
                setOnClickListener {
                    positive?.invoke(selected, options[selected])
                    dialog.dismiss()
                }
            }
            bar.addView(positiveButton)
            root.addView(bar)
        }
        mark()
        dialog.setContentView(root)
        dialog.show()
        return this
    }
}
