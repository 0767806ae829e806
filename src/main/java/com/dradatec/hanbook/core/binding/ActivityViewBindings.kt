package com.dradatec.hanbook.core.binding

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

/**
 * The root view of the layout set with setContentView.
 */
fun findRootView(activity: Activity): View {
    val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
    return checkNotNull(contentView.getChildAt(0)) { "Activity has no content view" }
}

@JvmName("findRootViewOf")
fun Activity.findRootView(): View = findRootView(this)

private class ActivityViewBindingProperty<in A : ComponentActivity, out T : ViewBinding>(
    viewBinder: (A) -> T
) : LazyViewBindingProperty<A, T>(viewBinder) {
    override fun lifecycleOwner(thisRef: A): LifecycleOwner = thisRef
}

/**
 * Binding of an activity made by [viewBinder].
 */
fun <T : ViewBinding> ComponentActivity.viewBindingActivity(
    viewBinder: (ComponentActivity) -> T
): ViewBindingProperty<ComponentActivity, T> = ActivityViewBindingProperty(viewBinder)

/**
 * Binding made by [vbFactory] (e.g. `XBinding::bind`) from the view that [viewProvider] gives.
 */
@JvmName("viewBindingActivityOfView")
fun <T : ViewBinding> ComponentActivity.viewBindingActivity(
    vbFactory: (View) -> T,
    viewProvider: (ComponentActivity) -> View = ::findRootView
): ViewBindingProperty<ComponentActivity, T> = ActivityViewBindingProperty { vbFactory(viewProvider(it)) }

/**
 * Binding of type [T], made by its static bind(View).
 */
@JvmName("viewBindingActivityOfType")
inline fun <reified T : ViewBinding> ComponentActivity.viewBindingActivity(): ViewBindingProperty<ComponentActivity, T> {
    val bind = T::class.java.getMethod("bind", View::class.java)
    return viewBindingActivity({ view: View -> bind.invoke(null, view) as T })
}

@JvmName("viewBindingActivityOfTypeFor")
inline fun <reified T : ViewBinding> viewBindingActivity(activity: ComponentActivity): ViewBindingProperty<ComponentActivity, T> =
    activity.viewBindingActivity<T>()

@JvmName("viewBindingActivityFor")
fun <A : ComponentActivity, T : ViewBinding> viewBindingActivity(
    activity: A,
    viewBinder: (A) -> T
): ViewBindingProperty<A, T> = ActivityViewBindingProperty(viewBinder)

/**
 * Activity binding made by [vbFactory] from the root view.
 */
fun <T : ViewBinding> ComponentActivity.viewBinding(vbFactory: (View) -> T): ViewBindingProperty<ComponentActivity, T> =
    viewBindingActivity(vbFactory)
