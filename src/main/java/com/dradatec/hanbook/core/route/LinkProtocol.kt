/*
 * Holds the names of the hanbook link paths and query parameters, and dispatches a link to the
 * matching screen or system action. The string overload rejects blank input with a toast, then
 * parses the string and passes the Uri to the Uri overload. That overload switches on the path
 * only when the scheme is hanbook. Routes that need a parameter do nothing when it is missing or
 * blank, but they still report the link as found. An unmatched link whose scheme is non-blank and
 * contains no http shows an upgrade toast.
 */
package com.dradatec.hanbook.core.route

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.blankj.utilcode.util.ActivityUtils
import com.dradatec.hanbook.core.base.application.BaseApplication
import com.dradatec.hanbook.core.core.AppConfig
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.core.utils.logger.HanLog

/**
 * Link protocol constants and routing of in-app links
 */
object LinkProtocol {
    // scheme
    const val schemeMain = "hanbook"
    const val authorityDict = "dict"

    // path
    const val pathAppH5 = "/apph5"
    const val pathBindEmail = "/verifyemail"
    const val pathComplete = "/complete"
    const val pathDict = "/dicttopic"
    const val pathFBAdd = "/feedbackadd"
    const val pathFeedback = "/feedback"
    const val pathFlash = "/shanka"
    const val pathIndex = "/index"
    const val pathInvite = "/invite"
    const val pathLogin = "/login"
    const val pathAlbum = "/album"

    /*
        Parameter act type: copy
    */
    const val pathVip = "/vip"
    const val pathMailTo = "/mailto"
    const val pathRadical = "/radical"
    const val pathPY = "/pinyin"

    /*
        Additional parameter struct
    */
    const val pathStruct = "/struct"
    const val pathH5 = "/h5"
    const val pathStroke = "/stroke"

    /*
        Additional parameter pinyin
    */
    const val pathSY = "/shengyun"

    // param key
    const val paramId = "id"
    /**
     * Read only on the /vip route. A missing act opens the main activity with argument 2, and copy
     * puts the code parameter on the clipboard.
     */
    const val paramAct = "act"
    const val paramCode = "code"
    const val paramStruct = "structure"
    const val paramPY = "pinyin"
    const val paramAddr = "addr"
    const val paramUrl = "url"

    /**
     * @return true if the link has a route in [LinkProtocol], otherwise false
     */
    fun check(
        context: Context,
        uriString: String
    ): Boolean {
        // Blank input returns false with a placeholder toast, so the upgrade toast in the Uri
        // overload is never reached for it.
        if (uriString.isBlank()) {
            ToastUtil.showToast("Coming soon")
            return false
        }
        val uri = Uri.parse(uriString)
        return check(context, uri)
    }

    /**
     * @return true if the [uri] has a route in [LinkProtocol], otherwise false
     */
    fun check(
        context: Context,
        uri: Uri
    ): Boolean {
        val scheme = uri.scheme ?: ""
        val path = uri.path ?: ""
        // Starts true so every matched branch reports the link as found, even when a required
        // parameter is absent and nothing opens.
        var isFind = true
        if (scheme == schemeMain && path.isNotEmpty()) {
            when (path) {
                pathFlash -> {
                    NavigationUtils.goMainActivity(1)
                }
                pathStroke -> {
                    uri.getQueryParameter(paramId)?.let {
                        if (it.isNotBlank())
                            NavigationUtils.goWordStrokeActivity(ActivityUtils.getTopActivity(),
                                    it)
                    }
                }
                pathStruct -> {
                    uri.getQueryParameter(paramStruct)?.let {
                        if (it.isNotBlank())
                            NavigationUtils.goStructureActivity(ActivityUtils.getTopActivity(), it)
                    }
                }
                pathDict -> {
                    uri.getQueryParameter(paramId)?.let {
                        if (it.isNotBlank())
                            NavigationUtils.goDictionaryActivity(it, "92")
                    }
                }
                pathBindEmail -> {
                    NavigationUtils.goBindEmailActivity()
                }
                pathH5 -> {
                    uri.getQueryParameter(paramUrl)?.let { url ->
                        // this page is opened in the Facebook app when it is installed
                        if (url == "https://social.example/profile.php?id=100000000000000") {
                            val fbUrl = "fb://facewebmodal/f?href=$url"
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(fbUrl))
                            try {
                                context.startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                jumpOutside(context, url)
                            }

                        } else {
                            jumpOutside(context, url)
                        }

                    }
                }
                pathVip -> {
                    val act = uri.getQueryParameter(paramAct)
                    val code = uri.getQueryParameter(paramCode)
                    // An act other than null or copy, or copy with a blank code, does nothing but
                    // still returns true.
                    when (act) {
                        null -> {
                            NavigationUtils.goMainActivity(2)
                        }
                        "copy" -> {
                            if (!code.isNullOrBlank()) {
                                // The string "invite code" is only the clip label; the clipboard
                                // text is the code value itself.
                                val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                cm.setPrimaryClip(
                                        ClipData.newPlainText("invite code", code))
                                ToastUtil.showToast("invite code is in your clipboard")
                            }
                        }
                    }
                }
                pathSY -> {
                    uri.getQueryParameter(paramPY)?.let {
                        if (it.isNotBlank())
                            NavigationUtils.goWordSoundVideoActivity(ActivityUtils.getTopActivity(),
                                    it)
                    }
                }
                pathComplete -> {
                    NavigationUtils.goProfileActivity()
                }
                pathFBAdd -> {
                    NavigationUtils.goFeedBackActivity()
                }
                pathFeedback -> {
                    NavigationUtils.goFeedBackListActivity()
                }
                pathRadical -> {
                    uri.getQueryParameter(paramId)?.let {
                        if (it.isNotBlank())
                            NavigationUtils.goWordRadicalActivity(ActivityUtils.getTopActivity(), it)
                    }
                }
                pathAlbum -> {
                    uri.getQueryParameter(paramId)?.let {
                        if (it.isNotBlank())
                            NavigationUtils.goBookShelfActivity(it)
                    }
                }
                pathAppH5 -> {
                    uri.getQueryParameter(paramUrl)?.let {
                        if (it.isNotBlank())
                            NavigationUtils.goWebViewActivity(it)
                    }
                }
                pathIndex -> {
                    NavigationUtils.goMainActivity()
                }
                pathLogin -> {
                    NavigationUtils.goLoginActivity()
                }
                pathInvite -> {
                    // A uid of "0" or an empty uid skips sharing. Otherwise the shared text is
                    // AppConfig.h5URL followed by app/share-invite/?id= and the uid, so uid 42
                    // ends in ?id=42.
                    val uid = BaseApplication.instance().userUID
                    if (uid != "0" && uid.isNotEmpty()) {
                        val intent = Intent()
                        intent.action = Intent.ACTION_SEND
                        intent.putExtra(Intent.EXTRA_TEXT,
                                AppConfig.h5URL + "app/share-invite/?id=" + uid)
                        intent.type = "text/plain"
                        context.startActivity(Intent.createChooser(intent, null))
                    }
                }
                pathMailTo -> {
                    // A missing addr produces a bare mailto: uri. If no app handles ACTION_SENDTO,
                    // the failure is only logged and the method still returns true.
                    val data = Uri.parse("mailto:${uri.getQueryParameter(paramAddr).orEmpty()}")
                    try {
                        context.startActivity(Intent(Intent.ACTION_SENDTO, data))
                    } catch (e: ActivityNotFoundException) {
                        HanLog.e("LinkProtocol", "activity not found exception")
                    }
                }
                pathPY -> {
                    uri.getQueryParameter(paramPY)?.let {
                        if (it.isNotBlank())
                            NavigationUtils.goWordSoundActivity(ActivityUtils.getTopActivity(), it)
                    }
                }
                else -> {
                    // A hanbook path not listed above counts as not found, so it falls through to
                    // the upgrade toast below.
                    isFind = false
                }
            }
        } else {
            // Reached for any other scheme, and for hanbook with an empty path.
            isFind = false
        }
        // an unknown non-http link may belong to a newer app version
        if (!isFind && scheme.isNotBlank() && !scheme.contains("http")) {
            ToastUtil.showToast("Please upgrade to the latest version")
        }
        return isFind
    }

    /**
     * Opens the url in whatever app handles ACTION_VIEW. With no such app the method only logs,
     * and the caller still treats the link as found.
     */
    private fun jumpOutside(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            HanLog.e("LinkProtocol", "activity not found exception")
        }
    }

}
