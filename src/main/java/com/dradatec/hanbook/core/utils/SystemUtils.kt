/*
 * Reads device facts from Build, Locale and the window manager: CPU ABIs, screen size in pixels,
 * language, OS release, model and brand.
 */
package com.dradatec.hanbook.core.utils

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import java.util.Locale

object SystemUtils {

    /**
     * CPU指令集
     * armeabi
     * armeabi-v7a
     * arm64-v8a
     * x86
     * x86_64
     * mips
     * mips64
     */
    @Suppress("DEPRECATION")
    fun getCpuABI(): String {
        // From Lollipop the full SUPPORTED_ABIS list is used, while older devices report the
        // primary and secondary ABI; every entry is followed by a comma, so ["arm64-v8a",
        // "armeabi-v7a"] becomes "arm64-v8a,armeabi-v7a," and an empty entry still adds one.
        val abis: Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Build.SUPPORTED_ABIS
        } else {
            arrayOf(Build.CPU_ABI, Build.CPU_ABI2)
        }
        val stringBuilder = StringBuilder()
        abis.forEach {
            stringBuilder.append(it).append(',')
        }
        return stringBuilder.toString()
    }

    /**
     * 当前手机屏幕的宽高
     */
    fun getScreenSize(context: Context): IntArray {
        // Index 0 holds the width and index 1 the height, both in pixels and following the current
        // rotation.
        val wh = IntArray(2)
        val dm = DisplayMetrics()
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        manager.defaultDisplay.getMetrics(dm)
        wh[0] = dm.widthPixels
        wh[1] = dm.heightPixels
        return wh
    }

    /**
    当前手机语言
     */
    fun getSystemLanguage(): String = Locale.getDefault().language

    /**
    手机支持语言列表
     */
    fun getSystemLanguageList(): Array<Locale> = Locale.getAvailableLocales()


    /**
    系统版本
     */
    fun getSystemVersion(): String = Build.VERSION.RELEASE

    /**
    手机型号
     */
    fun getSystemModel(): String = Build.MODEL

    /**
    手机品牌
     */
    fun getDeviceBrand(): String = Build.BRAND
}
