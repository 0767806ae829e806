package com.dradatec.hanbook.core.binding

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A `by` delegate that holds a view binding.
 */
interface ViewBindingProperty<in R : Any, out T : ViewBinding> : ReadOnlyProperty<R, T> {
    fun clear()
}

/**
 * Holds a binding made up front.
 */
class EagerViewBindingProperty<out T : ViewBinding>(
    private val viewBinding: T
) : ViewBindingProperty<Any, T> {

    override fun getValue(thisRef: Any, property: KProperty<*>): T = viewBinding

    override fun clear() {
    }
}

/**
 * Binds on first read and keeps the binding; when [lifecycleOwner] gives a lifecycle, the binding
 * is dropped once that lifecycle is destroyed, so the next read binds the new views.
 */
open class LazyViewBindingProperty<in R : Any, out T : ViewBinding>(
    private val viewBinder: (R) -> T
) : ViewBindingProperty<R, T> {

    private var viewBinding: Any? = null

    protected open fun lifecycleOwner(thisRef: R): LifecycleOwner? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: R, property: KProperty<*>): T {
        viewBinding?.let { return it as T }
        val binding = viewBinder(thisRef)
        lifecycleOwner(thisRef)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // after the owner's own onDestroy(View) callbacks, which may still read the binding
                Handler(Looper.getMainLooper()).post { clear() }
            }
        })
        viewBinding = binding
        return binding
    }

    override fun clear() {
        viewBinding = null
    }
}
