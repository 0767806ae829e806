/*
 * Reads facts about the running app from the platform: version code and name, label, the first
 * signing certificate as raw text or a digest, whether an intent resolves to an activity, and the
 * current process name. Every function is stateless and takes a Context. Failures mostly end in a
 * fallback value (1, "1.0", "", null or a fixed package name) after logging rather than an
 * exception, so callers must check for these fallbacks.
 */
package com.dradatec.hanbook.core.utils

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.text.TextUtils
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

object AppUtils {

    private const val SHA1 = "SHA1"
    private const val SHA256 = "SHA256"
    private const val MD5 = "MD5"

    /***
     * 获取APP版本号
     **/
    fun getVersionCode(context: Context): Int {
        // Any exception is logged and swallowed, so a caller cannot tell a real version code 1
        // from a failed lookup.
        try {
            val manger: PackageManager = context.applicationContext.packageManager
            val info = manger.getPackageInfo(context.packageName, 0)
            return info.versionCode
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 1
    }

    /***
     * 获取APP版本
     **/
    fun getVersionName(context: Context): String {
        try {
            val manger: PackageManager = context.applicationContext.packageManager
            val info = manger.getPackageInfo(context.packageName, 0)
            return info.versionName
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "1.0"
    }

    /***
     * 获取app名称
     * @param context [Context]
     * @return [String]
     */
    @Synchronized
    fun getAppName(context: Context): String? {
        // @Synchronized locks on the AppUtils object; only NameNotFoundException becomes null,
        // while an error from resources.getString reaches the caller.
        try {
            val packageManager = context.applicationContext
                .packageManager
            val packageInfo = packageManager.getPackageInfo(
                context.packageName, 0
            )
            val labelRes = packageInfo.applicationInfo.labelRes
            return context.resources.getString(labelRes)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return null
    }


    /**
     * 判断当前设备是否比较适合指定的Intent
     *
     * @param context
     * @param intent
     * @return true: 有可处理该Intent的Activity
     * false: 没有可处理该Intent的Activity
     */
    fun isIntentAvailable(context: Context, intent: Intent?): Boolean {
        if (intent == null) {
            return false
        }
        val packageManager = context.packageManager
        // MATCH_DEFAULT_ONLY keeps only activities declaring CATEGORY_DEFAULT, the ones an
        // implicit startActivity can reach.
        val list =
            packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return list.size > 0
    }

    /**
     * 获取签名信息
     */
    fun getSignInfo(ctx: Context): String {
        // Returns the first signer's certificate as hex text from toCharsString, or an empty
        // string after logging any exception.
        return try {
            val packageInfo: PackageInfo =
                ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_SIGNATURES)
            packageInfo.signatures[0].toCharsString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Hashes the first signing certificate's bytes with the algorithm named by type and returns
     * lowercase hex with no separators, e.g. 40 characters for a 20-byte SHA1 digest; only
     * NameNotFoundException and NoSuchAlgorithmException become null.
     */
    fun getSignature(context: Context, type: String = SHA1): String? {
        return try {
            /** 通过包管理器获得指定包名包含签名的包信息 **/
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES);
            /** 通过返回的包信息获得签名数组 **/
            val signatures = packageInfo.signatures
            /** 通过获取的签名数组,获取到第一个签名 **/
            val signature: ByteArray = signatures[0].toByteArray()
            /** 创建具有指定算法名称的信息摘要对象 **/
            val md = MessageDigest.getInstance(type)
            /** 使用指定的字节数组对摘要进行最后更新 **/
            val digest = md.digest(signature)
            /** 将字节转换成16进制 **/
            val sb = StringBuilder()
            for (i in digest.indices) {
                // Masking with 0xFF maps the signed byte to 0..255, so byte -16 gives "f0"; a
                // one-digit result such as "5" gets a leading "0" below, keeping two characters
                // per byte.
                val hexString = Integer.toHexString(0xFF and digest[i].toInt()).lowercase(Locale.US)
                if (hexString.length == 1) {
                    sb.append("0")
                }
                sb.append(hexString)
            }
            sb.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * When the process list is null at the first check a fixed package name is returned; otherwise
     * the calling thread blocks, re-reading runningAppProcesses every 100 ms until an entry with
     * this process's pid appears.
     */
    fun getProcessName(context: Context): String {
        val mActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        if (mActivityManager.runningAppProcesses == null) {
            return "com.dradatec.hanbook"
        }
        var processName: String? = null
        while (TextUtils.isEmpty(processName)) {
            val appProcesses = mActivityManager.runningAppProcesses
            for (appProcess in appProcesses) {
                if (appProcess.pid == android.os.Process.myPid()) {
                    processName = appProcess.processName
                    break
                }
            }
            if (!TextUtils.isEmpty(processName)) {
                break
            }
            try {
                Thread.sleep(100)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The loop exits only once processName is non-empty, so the non-null assertion sees a
        // value.
        return processName!!
    }
}
