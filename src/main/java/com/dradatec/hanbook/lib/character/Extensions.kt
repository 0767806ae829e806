/*
 * Converts dp and sp values to raw pixels with TypedValue.applyDimension, using the system-wide
 * display metrics rather than any activity's own resources.
 */
package com.dradatec.hanbook.lib.character

import android.content.res.Resources
import android.util.TypedValue

val Float.dp get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,this,Resources.getSystem().displayMetrics)
val Int.dp get() = toFloat().dp
val Float.sp get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,this,Resources.getSystem().displayMetrics)
val Int.sp get() = toFloat().sp
