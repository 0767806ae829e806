/*
 * Holds one dialog content view and looks up its children by id, caching each found view behind a
 * weak reference so later lookups skip findViewById.
 */
package com.dradatec.hanbook.core.widget.dialog

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import java.lang.ref.WeakReference

class DialogViewHelper {

    private val mViews = SparseArray<WeakReference<View>>()

    var contentView: View? = null

    /**
     * With this constructor contentView stays null, and any lookup throws until contentView is
     * assigned.
     */
    constructor()

    constructor(context: Context, layoutResId: Int) {
        this.contentView = LayoutInflater.from(context).inflate(layoutResId, null)
    }


    fun setText(viewId: Int, text: CharSequence) {
        getView<TextView>(viewId)?.text = text
    }

    /**
     * The first call finds the view and caches it. Later calls return the cached view unless it
     * has been collected, in which case it is searched for again. The as? cast gives null if the
     * view is not a T.
     */
    fun <T : View?> getView(viewId: Int): T? {
        val weakReference = mViews[viewId]
        var view: View? = null
        if (weakReference != null) {
            view = weakReference.get()
        }
        if (view == null) {
            view = contentView!!.findViewById(viewId)
            if (null != view) {
                mViews.put(viewId, WeakReference(view))
            }
        }
        return view as? T
    }


    fun setOnclickListener(viewId: Int, listener: View.OnClickListener) {

        getView<View>(viewId)?.setOnClickListener(listener)
    }

    /**
     * This applies whatever visibility is passed, for example View.VISIBLE as well as View.GONE.
     */
    fun setGone(viewId: Int, visibility: Int) {
        getView<View>(viewId)?.visibility = visibility
    }
}
