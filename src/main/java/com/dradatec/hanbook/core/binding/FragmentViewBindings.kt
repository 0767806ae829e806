/*
 * Creates lazy view-binding delegates for fragments, tied to the fragment's view lifecycle. The
 * binding is made on first read and cleared after that view is destroyed, so a recreated view is
 * bound again.
 */
package com.dradatec.hanbook.core.binding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

/**
 * Bindings of a fragment's view: dropped when the view is destroyed, made again for the next view.
 */
private class FragmentViewBindingProperty<in F : Fragment, out T : ViewBinding>(
    viewBinder: (F) -> T
) : LazyViewBindingProperty<F, T>(viewBinder) {
    /**
     * viewLifecycleOwner throws when the fragment has no view, so the binding must first be read
     * between onCreateView and onDestroyView.
     */
    override fun lifecycleOwner(thisRef: F): LifecycleOwner = thisRef.viewLifecycleOwner
}

fun <F : Fragment, T : ViewBinding> F.viewBindingFragment(
    viewBinder: (F) -> T
): ViewBindingProperty<F, T> = FragmentViewBindingProperty(viewBinder)

@JvmName("viewBindingFragmentOfView")
fun <F : Fragment, T : ViewBinding> F.viewBindingFragment(
    vbFactory: (View) -> T,
    viewProvider: (F) -> View = Fragment::requireView
): ViewBindingProperty<F, T> = FragmentViewBindingProperty { vbFactory(viewProvider(it)) }
