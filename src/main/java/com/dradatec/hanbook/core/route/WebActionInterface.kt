/*
 * Callback a hosting Context implements to receive a VIP status sent by a web page.
 */
package com.dradatec.hanbook.core.route

interface WebActionInterface {
    fun webUpdateVipStatus(isVip: Int)
}
