package com.dradatec.hanbook.core.utils.analytics

object HanAnalyticsKey {

    //tab
    const val TAB = "tab"

    //index
    const val INDEX_SEARCH = "index_search" //搜索2
    const val INDEX_TUIJIAN = "index_tuijian"//热门推荐3

    //shankou
    const val SHANKA_INDEX = "shanka_index"//闪卡首页
    const val SHANKA_INDEX_WORD = "shanka_index_word" //闪卡 - 单字 2
    const val SHANKA_INDEX_SPEAK = "shanka_index_speak"//闪卡 - 语词 4

    //cidian
    const val CIDIAN_BOOK = "cidian_book" //词典页
    const val CIDIAN_TRANS = "cidian_trans" // 详情 - 读音释义
    const val CIDIAN_TRANS_COPY = "cidian_trans_copy" // 详情 - 读音释义 复制
    const val CIDIAN_SHU_XIE = "cidian_shuxie" // 详情 - 书写练习
    const val CIDIAN_DUYIDU = "cidian_duyidu" // 详情页点击查看跟读度测评
    const val CIDIAN_DUYIDU_DONE = "cidian_duyidu_done" // 开始跟读
    const val CIDIAN_DUYIDU_VIP = "cidian_duyidu_vip" // 详情页点击查看跟读度测评VIP专属弹窗
    const val CIDIAN_XIEYIXIE = "cidian_xieyixie" // 详情页点击开始写一写
    const val CIDIAN_XIEYIXIE_DONE = "cidian_xieyixie_done" // 开始写一写
    const val CIDIAN_XIEYIXIE_VIP = "cidian_xieyixie_vip" // 写一写VIP专列弹窗
    const val CIDIAN_TOPIC_TOP = "cidian_topic_top" // 同音字点击
    const val CIDIAN_TOPIC_COPY = "cidian_topic_copy" //近形字点击
    const val CIDIAN_TOPIC_HIDE_TYPE = "cidian_topic_hidetype"//反义词点击
    const val CIDIAN_TOPIC_MORE = "cidian_topic_more" //查看更多
    const val CIDIAN_TOPIC_VIP = "cidian_topic_vip" //相关用语专属弹窗
    const val CIDIAN_TOPIC_OTHER = "cidian_topic_other" //词义最下方专题
    const val CIDIAN_TOPIC_POP = "cidian_topic_pop" // 查看更多弹出框 的点击
    const val CIDIAN_FAYIN = "cidian_fayin" //古文字发音

    //zi to cidian
    const val CIDIAN_RADICAL = "cidian_radical"//查看部首 4
    const val CIDIAN_STRUCTURE = "cidian_structure"//结构 5
    const val CIDIAN_STROKE = "cidian_stroke" //笔画 6
    const val CIDIAN_USAGE_LOGIN = "cidian_usage_login" //开发者模式使用情况-登陆-用户量


    //search
//首页搜索框
    const val SEARCH_LIST = "search_list"//搜索列表页 2
    const val SEARCH_TYPE = "search_type"//搜索结果点击 3
    const val SEARCH_XUNFEI_TINDXIE = "search_xunfei_tingxie" //听写语音输入 4
    const val SEARCH_XUNFEI_MP3 = "search_xunfei_mp3" //音文识别
    const val SEARCH_XUNFEI_PINGCE = "search_xunfei_pingce" //英文语音评测
    const val SEARCH_XUNFEI_TTS = "search_xunfei_tts"
    const val SEARCH_XUNFEI_PAIZHAO = "search_xunfei_paizhao" //英文拍照识别
    const val SEARCH_SHOU_XIE = "search_shouxie" // 首页 手写识别 输入


    //公共
    const val MISC_DEVICE_GENERATE = "misc_uuid" //设备id 生成方式
    const val MISC_NETWORK = "misc_network" // 请求网络时间


    //vip
    const val USER_VIP = "user_vip" //个人中心 Vip

    //user
    const val USER_LOGIN = "user_login" // 登录,1
    const val USER_BIND_EMAIL = "user_bindemail"  //绑定公众号,2
    const val USER_INVITE = "user_invite" //邀请好友,3
    const val USER_YINDAO = "user_yingdao" //开机引导


    const val WORDBOOKS_TOPIC = "wordbooks_topic" // 闪卡 语词专题
    const val WORDBOOKS_TOPIC_VIP = "wordbooks_topic_vip"// 闪卡 专属弹窗
    const val WORDBOOKS_TOPIC_EXIT = "wordbooks_topic_exit" // 闪卡 退出弹窗

    const val SPEAKING_TOPIC = "speaking_topic" // 闪卡 语词引导弹窗
    const val SPEAKING_TOPIC_GUIDE = "speaking_topic_guide"// 闪卡 语词专题 引导多产弹窗
    const val SPEAKING_TOPIC_GUIDE_VIP = "speaking_topic_guide_vip"// 闪卡 语词专题 引导多产弹窗 专属弹窗
    const val SPEAKING_TOPIC_CONFIRM = "speaking_topic_confirm"// 闪卡 语词专题 专题确认弹窗
    const val SPEAKING_TOPIC_EXIT = "speaking_topic_exit" // 闪卡 语词专题退出弹窗

}
