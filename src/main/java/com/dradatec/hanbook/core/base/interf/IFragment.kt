/*
 * Fragment callbacks for retrying after an empty result or a network error.
 */
package com.dradatec.hanbook.core.base.interf

interface IFragment : IBase {
    fun onEmptyRefresh()
    fun onNetErrorRefresh()
}
