/*
 * Callbacks an activity implements for empty, network-error and non-VIP states and bar heights.
 */
package com.dradatec.hanbook.core.base.interf

interface IActivity : IBase {
    fun onEmptyRefresh()
    fun onNetErrorRefresh()
    fun onNoVipClick()
    fun onNavigationBarObtain(height: Int)   // 底部导航栏高度
    fun onStatusBarObtain(height: Int)       // 顶部状态栏高度
}
