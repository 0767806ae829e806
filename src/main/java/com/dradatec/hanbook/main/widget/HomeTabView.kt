/*
 * A tab item view: each constructor inflates view_main_tab_item into itself and looks up an image,
 * a label and a notice dot, which the public setters then update.
 */
package com.dradatec.hanbook.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dradatec.hanbook.main.R

class HomeTabView : RelativeLayout {

    /**
     * These are nullable and are filled by initView, so the setters use safe calls.
     */
    var viewNoticeDot: View? = null
    var tvTabText: TextView? = null
    var ivTabImg: ImageView? = null

    constructor(context: Context?) :
            super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet) :
            super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_main_tab_item, this)
        ivTabImg = findViewById(R.id.ivTabImg)
        tvTabText = findViewById(R.id.tvTabText)
        viewNoticeDot = findViewById(R.id.viewNoticeDot)
    }

    fun setData(resId: Int, text: String?) {
        tvTabText?.text = text
        ivTabImg?.setImageResource(resId)
    }

    fun setSelect(select: Boolean) {
        // Selection is set on the container and on both children, so state-dependent resources on
        // each view follow the same value.
        isSelected = select
        ivTabImg?.isSelected = select
        tvTabText?.isSelected = select
    }

    fun showNewMessageFlag(show: Boolean) {
        // GONE rather than INVISIBLE, so a hidden dot takes up no layout space.
        viewNoticeDot?.visibility = if (show) View.VISIBLE else View.GONE
    }
}
