/*
 * Builds a bar that inflates its own layout and forwards taps on its three buttons to a single
 * OnBottomViewClickListener. Every constructor runs initView, which finds the done, backspace and
 * keyboard views and makes this view their click handler. onClick then picks the callback by view
 * id. The enable setters and getters act directly on those child views, so callers can switch each
 * button without holding references to it.
 */
package com.dradatec.hanbook.search.widget.input

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dradatec.hanbook.search.R

/**
 * Bottom bar of the expanded search input with "done", backspace and keyboard buttons.
 */
class InputExpendBottomView:RelativeLayout ,View.OnClickListener{

    var tvBottomDone:TextView?=null
    var imgBottomKeyboard:ImageView?=null
    var imgBottomBackSpace:ImageView?=null

    /**
     * Null until a listener is set; while it is null, taps do nothing.
     */
    var bottomClickListener:OnBottomViewClickListener?=null

    constructor(context: Context):super(context){
        initView()
    }

    constructor(context: Context,attrs:AttributeSet):super(context,attrs) {
        initView()
    }

    constructor(context: Context,attrs: AttributeSet,defStyleAttr:Int):super(context,attrs,defStyleAttr) {
        initView()
    }

    private fun initView(){
        // Inflates with this view as the root, so the children are attached here and findViewById
        // below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_search_input_bottom,this)
        tvBottomDone=findViewById(R.id.tvBottomDone)
        imgBottomBackSpace=findViewById(R.id.imgBottomBackSpace)
        imgBottomKeyboard=findViewById(R.id.imgBottomKeyboard)

        tvBottomDone?.setOnClickListener(this)
        imgBottomKeyboard?.setOnClickListener(this)
        imgBottomBackSpace?.setOnClickListener(this)
    }

    /**
     * Matches by id rather than by the stored fields; a view with any other id does nothing.
     */
    override fun onClick(v: View?) {
        if(v?.id==R.id.tvBottomDone){
            bottomClickListener?.onBottomDoneClick()
        } else if(v?.id==R.id.imgBottomBackSpace){
            bottomClickListener?.onBottomBackSpaceClick()
        }else if(v?.id==R.id.imgBottomKeyboard){
            bottomClickListener?.onBottomKeyboardClick()
        }
    }

    interface OnBottomViewClickListener{
        fun onBottomDoneClick()
        fun onBottomKeyboardClick()
        fun onBottomBackSpaceClick()
    }

    fun setBottomViewClickListener(listener:OnBottomViewClickListener){
        bottomClickListener=listener
    }


    /**
     * On Android a disabled view does not call its click listener, so this also stops
     * onBottomDoneClick from firing.
     */
    fun setDoneEnable(enable:Boolean){
        tvBottomDone?.isEnabled=enable
    }
    /**
     * Returns null only when tvBottomDone was not found in the inflated layout.
     */
    fun getDoneEnable():Boolean?{
        return tvBottomDone?.isEnabled
    }

    fun setBackSpaceEnable(enable: Boolean){
        imgBottomBackSpace?.isEnabled=enable
    }
    fun getBackSpaceEnable():Boolean?{
        return imgBottomBackSpace?.isEnabled
    }

    fun setKeyboardEnable(enable:Boolean){
        imgBottomKeyboard?.isEnabled=enable
    }
    fun getKeyboardEnable():Boolean?{
        return imgBottomKeyboard?.isEnabled
    }

}
