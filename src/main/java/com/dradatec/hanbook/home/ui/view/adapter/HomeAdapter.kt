/*
 * Adds nothing to MultiTypeAdapter; all of its behaviour comes from the base class.
 */
package com.dradatec.hanbook.home.ui.view.adapter

import com.drakeet.multitype.MultiTypeAdapter

class HomeAdapter : MultiTypeAdapter() {
}
