/*
 * Holds the route path strings used with ARouter, each built as a two-level "/group/name" from a
 * private group prefix, so the first segment names the ARouter group. Lookup matches the exact
 * string, so each value must equal the path declared in the target screen's route annotation. All
 * values are const val, which Kotlin inlines into callers at compile time, so a changed value
 * needs those callers rebuilt.
 */
package com.dradatec.hanbook.core.route

object RouterConstants {
    /**
     * HOME_MAIN (/home/main) and MAIN_HOME (/main/home) are different routes in different groups;
     * goMainActivity uses MAIN_HOME.
     */
    private const val HOME = "/home"
    const val HOME_MAIN = "$HOME/main"

    private const val MAIN = "/main"
    const val MAIN_WEB = "$MAIN/webview"
    const val MAIN_HOME = "$MAIN/home"
    const val MAIN_PIC_SELECT = "$MAIN/picselect"
    const val MAIN_UPGRADE = "$MAIN/upgrade"


    private const val FLASH = "/flash"
    const val FLASH_MAIN = "$FLASH/main"

    //口语产品
    const val FLASH_SPEAKING = "$FLASH/speaking"

    //收藏
    const val FLASH_COLLECT = "$FLASH/collect"

    //书籍详情
    const val FLASH_BOOK_DETAIL = "$FLASH/bookdetail"

    //书架
    const val FLASH_BOOK_SHELF = "$FLASH/bookshelf"

    //我的书架
    const val FLASH_MY_BOOK_SHELF = "$FLASH/mybookshelf"

    //生词表
    const val FLASH_WORD_LIST = "$FLASH/wrods"

    //口语指导
    const val FLASH_SPEAK_GUIDE = "$FLASH/guide"

    //课本产品
    const val FLASH_WORKBOOKS = "$FLASH/workbooks"

    /**
     * The group segment is "/person", not "/personal", so PERSONAL_LOGIN, for example, is
     * "/person/login".
     */
    private const val PERSONAL = "/person"

    //登录
    const val PERSONAL_LOGIN = "$PERSONAL/login"

    //绑定邮箱
    const val PERSONAL_BIND_EMAIL = "$PERSONAL/bindemail"

    //邀请朋友
    const val PERSONAL_INVITE = "$PERSONAL/invite"

    //学习记录
    const val PERSONAL_HISTORY = "$PERSONAL/history"

    //个人信息
    const val PERSONAL_PROFILE = "$PERSONAL/profile"

    //修改昵称
    const val PERSONAL_CHANGE_NICKNAME = "$PERSONAL/nickname"

    //头像裁剪
    const val PERSONAL_PORTRAIT_CROP = "$PERSONAL/portraitCrop"

    //区域选择
    const val PERSONAL_REGION_SELECT = "$PERSONAL/regions"

    private const val SEARCH = "/search"

    //主搜索
    const val SEARCH_MAIN = "$SEARCH/main"

    //拍照
    const val SEARCH_PHOTO = "$SEARCH/photo"

    //翻译
    const val SEARCH_TRANS = "$SEARCH/trans"

    private const val READ = "/read"

    //朗读
    const val READ_MAIN = "$READ/main"

    //朗读结果
    const val READ_RESULT = "$READ/result"

    //单字详情
    const val READ_SINGLE = "$READ/single"

    private const val WRITE = "/write"

    //写字
    const val WRITE_MAIN = "$WRITE/main"

    //写字结果
    const val WRITE_RESULT = "$WRITE/result"

    //写字数位化
    const val WRITE_SIMPLE = "$WRITE/simple"

    private const val DICT = "/dict"

    //辞典内容
    const val DICT_MAIN = "$DICT/main"

    //更多例句
    const val DICT_EXAMPLE_MORE = "$DICT/examplemore"

    //相似词
    const val DICT_SIMILAR_MORE = "$DICT/similarmore"

    //更多词语
    const val DICT_PHRASE_MORE = "$DICT/phrasemore"

    private const val GUIDE = "/guide"

    //教程部首页
    const val GUIDE_RADICAL = "$GUIDE/radical"

    //教程笔顺页
    const val GUIDE_STROKE = "$GUIDE/stroke"

    //教程文字结构
    const val GUIDE_STRUCTURE = "$GUIDE/struck"

    //教程朗读拼音
    const val GUIDE_WORD_PINYIN = "$GUIDE/pinyin"

    //教程发音示范
    const val GUIDE_WORD_SOUND_VIDEO = "$GUIDE/soundvideo"

    //教程视频
    const val GUIDE_WORD_VIDEO = "$GUIDE/video"


    /**
     * The VIP group also holds the feedback, message and setting screens, e.g. VIP_SETTING is
     * "/vip/setting".
     */
    private const val VIP = "/vip"

    //VIP主页面
    const val VIP_MAIN = "$VIP/main"

    //意见反馈
    const val VIP_FEEDBACK = "$VIP/feedback"

    //意见反馈截屏功能
    const val VIP_FEEDBACK_CAPTURE = "$VIP/feedbackCapture"

    //意见反馈气泡
    const val VIP_FEEDBACK_BUBBLE = "$VIP/feedbubble"

    //消息中心
    const val VIP_MESSAGE = "$VIP/message"

    //设置
    const val VIP_SETTING = "$VIP/setting"

    /**
     * STUDY_SPEAKING (/study/speaking) is a separate route from FLASH_SPEAKING (/flash/speaking);
     * goSpeakingCardActivity opens the study one.
     */
    private const val STUDY = "/study"

    //口语卡片
    const val STUDY_SPEAKING = "$STUDY/speaking"

    //课本卡片
    const val STUDY_WORKBOOK = "$STUDY/workbook"
}
