/*
 * Holds one path as a start point plus a list of later points, with reset clearing both in place
 * so the same instance can be refilled. toString prints only the start and the point count, for
 * example "[{1.0,2.0},[{3}]]".
 */
package com.dradatec.hanbook.lib.hanvon.entity

data class HanPath(var hanStart: HanPoint = HanPoint(), var hanPaths: ArrayList<HanPoint> = ArrayList()) {
    override fun toString(): String = "[{${hanStart.x},${hanStart.y}},[{${hanPaths.size}}]]"

    fun reset() {
        hanStart.reset()
        hanPaths.clear()
    }

    data class HanPoint(var x: Float = 0f, var y: Float = 0f) {
        fun reset() {
            x = 0f
            y = 0f
        }
    }
}
