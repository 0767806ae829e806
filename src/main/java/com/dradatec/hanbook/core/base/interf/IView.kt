/*
 * Loading-indicator contract; showLoading defaults to a cancelable indicator with a generic wait
 * message.
 */
package com.dradatec.hanbook.core.base.interf

interface IView {
    fun showLoading(message: String = "please wait...", cancelable: Boolean = true)
    fun hideLoading()
    fun setLoadCancelable(able: Boolean)
}
