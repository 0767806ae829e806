/*
 * Builds one Moshi instance with the ArrayList adapter factory and exposes it through both a
 * static field and getInstance.
 */
package com.dradatec.hanbook.core.utils.json

import com.squareup.moshi.Moshi

class MoshiProvide {

    private object SingletonHolder {
        val holder = Moshi.Builder().add(MoshiArrayListJsonAdapter.FACTORY).build()
    }

    companion object {
        @JvmField
        val instance: Moshi = SingletonHolder.holder

        fun getInstance(): Moshi = instance
    }
}
