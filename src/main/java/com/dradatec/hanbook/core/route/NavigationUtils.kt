/*
 * Wraps each app screen launch in one function that builds an ARouter request from a path in
 * RouterConstants, adds the screen's arguments as intent extras under fixed string keys, and calls
 * navigation(). These keys are the contract with the receiving screens, which must read the same
 * names, so renaming a key here without changing the receiver leaves that argument unset there.
 * Functions that take an Activity start the screen from it, which lets a request code return a
 * result or a custom enter animation play; the others start with no caller context. No state is
 * kept between calls.
 */
package com.dradatec.hanbook.core.route

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.dradatec.hanbook.core.R
import com.dradatec.hanbook.core.core.AppConfig

object NavigationUtils {

    //主页-网页
    fun goWebViewActivity(webUrl: String, showFeedback: Boolean = false) {
        // showFeedback defaults to false; in this object only goFeedBackListActivity passes true.
        ARouter.getInstance().build(RouterConstants.MAIN_WEB).withString("webUrl", webUrl).withBoolean("showFeedback", showFeedback).navigation()
    }

    //主页
    fun goMainActivity(index: Int = 0) {
        // The fixed intent action main_flag_inner_jump_action is set next to index, so the home
        // screen can tell these launches apart by their action string; index defaults to 0.
        ARouter.getInstance().build(RouterConstants.MAIN_HOME).withInt("index", index).withAction("main_flag_inner_jump_action").navigation()
    }

    //主页-选图
    fun goSelectPicActivity(activity: Activity, requestCode: Int = -1) {
        // With the default requestCode of -1, ARouter starts the picker without expecting a
        // result; a value of 0 or more starts it for a result delivered to the given activity's
        // onActivityResult.
        ARouter.getInstance().build(RouterConstants.MAIN_PIC_SELECT).navigation(activity, requestCode)
    }

    //主页-升级
    fun goUpgradeActivity() {
        ARouter.getInstance().build(RouterConstants.MAIN_UPGRADE).navigation()
    }

    //VIP-建议反馈
    fun goFeedBackActivity() {
        ARouter.getInstance().build(RouterConstants.VIP_FEEDBACK).navigation()
    }

    fun goFeedbackCaptureActivity(screenshotUri: Uri, wid: String) {
        // Uri is Parcelable, so the intent carries a reference to the screenshot, not the image
        // bytes.
        val router = ARouter.getInstance()
            .build(RouterConstants.VIP_FEEDBACK_CAPTURE)
            .withParcelable("screenshotUri", screenshotUri)
            .withString("wid", wid)
        router.navigation()
    }
    //VIP-意见反馈列表
    fun goFeedBackListActivity() {
        // Opens an H5 page in the web screen instead of a native route. The path is appended
        // directly to AppConfig.h5URL, so that base must end with a slash for the URL to join;
        // showFeedback is passed as true.
        goWebViewActivity("${AppConfig.h5URL}app/feedback", true)
    }

    //VIP-消息
    fun goMessageCenterActivity() {
        ARouter.getInstance().build(RouterConstants.VIP_MESSAGE).navigation()
    }

    //VIP-设置
    fun goSettingActivity() {
        ARouter.getInstance().build(RouterConstants.VIP_SETTING).navigation()
    }

    //个人-学习记录
    fun goHistoryForStudy() {
        ARouter.getInstance().build(RouterConstants.PERSONAL_HISTORY).navigation()
    }

    //汉语-搜索
    fun goSearchActivity(inputType: Int = 0) {
        ARouter.getInstance().build(RouterConstants.SEARCH_MAIN).withInt("inputType", inputType).navigation()
    }

    //汉语-翻译
    fun goTranslateActivity(source: String) {
        ARouter.getInstance().build(RouterConstants.SEARCH_TRANS).withString("source", source).navigation()
    }

    //汉语-拍照
    fun goTakePhotoActivity(activity: Activity, requestCode: Int) {
        ARouter.getInstance().build(RouterConstants.SEARCH_PHOTO).navigation(activity, requestCode)
    }

    //闪卡-书籍详情
    fun goBookDetailActivity(bid: String, name: String) {
        ARouter.getInstance().build(RouterConstants.FLASH_BOOK_DETAIL).withString("bid", bid).withString("name", name).navigation()
    }

    //闪卡-书架
    fun goBookShelfActivity(albumId: String = "", bookId: String = "") {
        // Both ids default to empty strings, so both extras are always present, and the shelf
        // screen gets "" rather than a missing key when no album or book is given.
        ARouter.getInstance().build(RouterConstants.FLASH_BOOK_SHELF).withString("albumId", albumId).withString("bookId", bookId).navigation()
    }

    //闪卡-我的书架
    fun goMyBookShelfActivity() {
        ARouter.getInstance().build(RouterConstants.FLASH_MY_BOOK_SHELF).navigation()
    }

    //闪卡-生词列表
    fun goWordsListActivity(ubid: String, bname: String) {
        ARouter.getInstance().build(RouterConstants.FLASH_WORD_LIST).withString("ubid", ubid).withString("bname", bname).navigation()
    }

    //闪卡-收藏
    fun goCollectActivity() {
        ARouter.getInstance().build(RouterConstants.FLASH_COLLECT).navigation()
    }

    //闪卡-口语指导
    fun goSpeakGuideActivity(bid: String) {
        ARouter.getInstance().build(RouterConstants.FLASH_SPEAK_GUIDE).withString("bid", bid).navigation()
    }


    //辞典-查词页面
    fun goDictionaryActivity(wid: String, source: String, query: String = "") {
        // query defaults to "", so the dictionary screen always gets the key even when only wid
        // and source are known.
        ARouter.getInstance().build(RouterConstants.DICT_MAIN).withString("wid", wid).withString("source", source).withString("query", query).navigation()
    }

    //辞典-更多例句
    fun goExampleMoreActivity() {
        ARouter.getInstance().build(RouterConstants.DICT_EXAMPLE_MORE).navigation()
    }

    //辞典-更多近反义词
    fun goSimilarMoreActivity() {
        ARouter.getInstance().build(RouterConstants.DICT_SIMILAR_MORE).navigation()
    }

    //辞典-词语内容
    fun goWordMoreActivity() {
        ARouter.getInstance().build(RouterConstants.DICT_PHRASE_MORE).navigation()
    }


    //教程-部首
    fun goWordRadicalActivity(activity: Activity, id: String = "", radical: String = "", wid: String = "") {
        // Each with call returns the Postcard, which is reassigned to router step by step. The
        // transition sets activity_bottom_in as the enter animation and 0 (none) as the exit
        // animation; ARouter applies it because navigation receives an Activity.
        var router = ARouter.getInstance().build(RouterConstants.GUIDE_RADICAL)
        router = router.withString("id", id)
        router = router.withString("radical", radical)
        router = router.withString("wid", wid)
        router = router.withTransition(R.anim.activity_bottom_in, 0)
        router.navigation(activity)
    }

    //教程-笔顺
    fun goWordStrokeActivity(activity: Activity, id: String = "", stroke: String = "") {
        // Same pattern as goWordRadicalActivity: empty defaults for id and stroke, the bottom-in
        // enter animation, and a launch from the given Activity.
        var router = ARouter.getInstance().build(RouterConstants.GUIDE_STROKE)
        router = router.withString("id", id)
        router = router.withString("stroke", stroke)
        router = router.withTransition(R.anim.activity_bottom_in, 0)
        router.navigation(activity)
    }

    //教程-汉词结构
    fun goStructureActivity(activity: Activity, structure: String) {
        var router = ARouter.getInstance().build(RouterConstants.GUIDE_STRUCTURE)
        router = router.withString("structure", structure)
        router = router.withTransition(R.anim.activity_bottom_in, 0)
        router.navigation(activity)
    }

    //教程-汉词拼音
    fun goWordSoundActivity(activity: Activity, pinyin: String) {
        var router = ARouter.getInstance().build(RouterConstants.GUIDE_WORD_PINYIN)
        router = router.withString("pinyin", pinyin)
        router = router.withTransition(R.anim.activity_bottom_in, 0)
        router.navigation(activity)
    }

    //教程-发音示范
    fun goWordSoundVideoActivity(activity: Activity, pinyin: String) {
        var router = ARouter.getInstance().build(RouterConstants.GUIDE_WORD_SOUND_VIDEO)
        router = router.withString("pinyin", pinyin)
        router = router.withTransition(R.anim.activity_bottom_in, 0)
        router.navigation(activity)
    }

    //教程-视频
    fun goWordVideoActivity(videoPath: String, vsize: String) {
        // The videoPath argument is stored under the key "path", not "videoPath", so the receiver
        // must read "path".
        ARouter.getInstance().build(RouterConstants.GUIDE_WORD_VIDEO).withString("path", videoPath).withString("vsize", vsize).navigation()
    }


    //个人-绑定邮箱
    fun goBindEmailActivity() {
        ARouter.getInstance().build(RouterConstants.PERSONAL_BIND_EMAIL).navigation()
    }

    //个人-邀请朋友
    fun goInviteActivity(regcode: String, isBasic: Boolean = false) {
        ARouter.getInstance().build(RouterConstants.PERSONAL_INVITE).withString("regcode", regcode).withBoolean("isBasic", isBasic).navigation()
    }

    //个人-登录
    fun goLoginActivity() {
        ARouter.getInstance().build(RouterConstants.PERSONAL_LOGIN).navigation()
    }

    //个人信息页
    fun goProfileActivity() {
        ARouter.getInstance().build(RouterConstants.PERSONAL_PROFILE).navigation()
    }

    //个人信息头像裁剪
    fun goPortraitCrop(sourceType: String) {
        ARouter.getInstance().build(RouterConstants.PERSONAL_PORTRAIT_CROP).withString("sourceType", sourceType).navigation()
    }

    //个人信息地区选择
    fun goRegionsActivity() {
        ARouter.getInstance().build(RouterConstants.PERSONAL_REGION_SELECT).navigation()
    }

    //个人信息修改昵称
    fun goNicknameActivity() {
        ARouter.getInstance().build(RouterConstants.PERSONAL_CHANGE_NICKNAME).navigation()
    }

    //练习-朗读
    fun goReadActivity(type: String, id: String, source: String) {
        ARouter.getInstance().build(RouterConstants.READ_MAIN).withString("type", type).withString("id", id).withString("source", source).navigation()
    }

    //练习-朗读结果
    fun goReadResultActivity(readId: Int, useLocal: Boolean, bundle: Bundle = Bundle(), source: String) {
        // bundle defaults to a new empty Bundle and is nested as one extra under the key "bundle";
        // the receiver reads its values from that inner Bundle.
        ARouter.getInstance().build(RouterConstants.READ_RESULT).withInt("readId", readId).withBoolean("useLocal", useLocal).withBundle("bundle", bundle).withString("source", source)
            .navigation()
    }

    //练习-朗读单字点评
    fun goReadSingleWordActivity(activity: Activity, name: String, py: String, readId: Int, index: Int) {
        // Passing the Activity starts the screen from it, with no request code and no custom
        // transition.
        ARouter.getInstance().build(RouterConstants.READ_SINGLE)
            .withString("name", name)
            .withString("py", py)
            .withInt("readId", readId)
            .withInt("index", index)
            .navigation(activity)
    }

    //练习-写字
    fun goWriteActivity(wid: String, source: String = "1", immediate: Boolean = false) {
        // source defaults to "1" here and in both goWriteResultActivity overloads; immediate
        // defaults to false.
        ARouter.getInstance().build(RouterConstants.WRITE_MAIN).withString("wid", wid).withBoolean("immediate", immediate).withString("source", source).navigation()
    }

    //练习-写字结果
    fun goWriteResultActivity(historyId: Int, source: String = "1") {
        // History variant: only the stored record id is sent, under "id", with isHistory true;
        // unlike the overload below, it sends no wid and no params bundle.
        ARouter.getInstance().build(RouterConstants.WRITE_RESULT).withInt("id", historyId).withBoolean("isHistory", true).withString("source", source).navigation()
    }

    /**
     * Fresh-result overload: isHistory is false and the write parameters are nested under "params"
     * (reading results use "bundle"), while historyId still goes under "id". Example:
     * goWriteResultActivity("w1", b, 5) sends wid=w1, isHistory=false, params=b, source="1", id=5.
     */
    fun goWriteResultActivity(wid: String, bundle: Bundle, historyId: Int, source: String = "1") {
        ARouter.getInstance().build(RouterConstants.WRITE_RESULT)
            .withString("wid", wid)
            .withBoolean("isHistory", false)
            .withBundle("params", bundle)
            .withString("source", source)
            .withInt("id", historyId)
            .navigation()
    }

    //练习-写字数字化
    fun goWriteSimpleActivity(activity: Activity, wid: String, traditional: String) {
        // Like the guide screens, this one enters with activity_bottom_in and needs the calling
        // Activity for the animation to apply.
        ARouter.getInstance().build(RouterConstants.WRITE_SIMPLE)
            .withString("wid", wid)
            .withString("traditional", traditional)
            .withTransition(R.anim.activity_bottom_in, 0)
            .navigation(activity)
    }

    //口语卡片
    fun goSpeakingCardActivity(bid: String, again: Boolean = false) {
        ARouter.getInstance().build(RouterConstants.STUDY_SPEAKING).withString("bid", bid).withBoolean("again", again).navigation()
    }

    //课本卡片
    fun goWorkBookCardActivity(ubid: String, uwid: String = "", scanModel: String) {
        // uwid defaults to "" but scanModel has no default and comes after it, so a caller that
        // omits uwid must name the argument, as in goWorkBookCardActivity(ubid, scanModel = m).
        ARouter.getInstance().build(RouterConstants.STUDY_WORKBOOK)
            .withString("ubid", ubid)
            .withString("uwid", uwid)
            .withString("scanModel", scanModel)
            .navigation()
    }

}
