/*
 * Holds app-wide user data and cross-screen events in one ViewModel, each one an UnPeekLiveData
 * created through its Builder. Code elsewhere sets and observes these fields, so each field's name
 * and payload type are what the two sides share. Most of the channels carry a Boolean. The rest
 * carry a model object, a File, a String or a map. Besides the channels, the class keeps one plain
 * Int, userObserveShrink, which has its own setter.
 */
package com.dradatec.hanbook.core.appscope.viewmodel

import androidx.collection.ArrayMap
import androidx.lifecycle.ViewModel
import com.dradatec.hanbook.core.appscope.model.FlashCardInfo
import com.dradatec.hanbook.core.appscope.model.InitialInfo
import com.dradatec.hanbook.core.appscope.model.OcrResult
import com.dradatec.hanbook.core.appscope.model.ReadScore
import com.dradatec.hanbook.core.appscope.model.UpdateReadId
import com.dradatec.hanbook.core.appscope.model.UserInfo
import com.dradatec.hanbook.core.appscope.model.WriteScore
import com.dradatec.hanbook.core.livedata.UnPeekLiveData
import com.tencent.mm.opensdk.modelbase.BaseResp
import java.io.File

/**
 * 共享的数据与事件
 */
class AppScopeViewModel : ViewModel() {

  /**
   * This is the only field built with setAllowNullValue(true), which makes it the one channel set
   * up to carry null; every other field keeps the builder's defaults.
   */
  val userInfo: UnPeekLiveData<UserInfo?> = UnPeekLiveData.Builder<UserInfo?>().setAllowNullValue(true).build()
  val initialInfo: UnPeekLiveData<InitialInfo> = UnPeekLiveData.Builder<InitialInfo>().build()
  val eventRequestUser: UnPeekLiveData<Boolean> = UnPeekLiveData.Builder<Boolean>().build()
  val eventRequestInfo: UnPeekLiveData<Boolean> = UnPeekLiveData.Builder<Boolean>().build()
  val eventRefreshEmail: UnPeekLiveData<Boolean> = UnPeekLiveData.Builder<Boolean>().build()
  val eventRefreshName: UnPeekLiveData<Boolean> = UnPeekLiveData.Builder<Boolean>().build()
  /**
   * Carries the File itself rather than a Boolean flag, so observers receive the new portrait file
   * together with the refresh signal.
   */
  val eventRefreshPortrait: UnPeekLiveData<File> = UnPeekLiveData.Builder<File>().build()
  val eventRefreshRegion: UnPeekLiveData<Boolean> = UnPeekLiveData.Builder<Boolean>().build()
  /**
   * The payload is declared as the SDK's base response type, so observers receive only BaseResp
   * and not a more specific subclass type.
   */
  val eventWxSignPre: UnPeekLiveData<BaseResp> = UnPeekLiveData.Builder<BaseResp>().build()
  val eventFlashCardChange: UnPeekLiveData<FlashCardInfo> = UnPeekLiveData.Builder<FlashCardInfo>().build()
  //文章精读点词收藏或取消收藏
  val eventDictCollect: UnPeekLiveData<ArrayMap<String,Int>> = UnPeekLiveData.Builder<ArrayMap<String,Int>>().build()
  //文章精读标记完成
  val eventReadFinish: UnPeekLiveData<Boolean> = UnPeekLiveData.Builder<Boolean>().build()
  //文章精读答题评分
  val eventReadScore: UnPeekLiveData<ReadScore> = UnPeekLiveData.Builder<ReadScore>().build()
  //文章精读习题-写作批改完成反馈
  val eventWriteScore: UnPeekLiveData<WriteScore> = UnPeekLiveData.Builder<WriteScore>().build()
  //文章精读再读一次
  val eventReadAgain: UnPeekLiveData<Boolean> = UnPeekLiveData.Builder<Boolean>().build()
  //OCR 识别结果
  val eventOcrResult: UnPeekLiveData<OcrResult> = UnPeekLiveData.Builder<OcrResult>().build()
  //文章精读返回收藏页面刷新数据
  val eventFlashByCollect: UnPeekLiveData<Boolean> = UnPeekLiveData.Builder<Boolean>().build()
  //精读详情通知webview 刷新限时免费解锁看书按钮的状态
  val eventRefreshWebView: UnPeekLiveData<Boolean> = UnPeekLiveData.Builder<Boolean>().build()
  //精读详情通知 VipH5 刷新解锁或购买按钮的状态
  val eventRefreshVipH5: UnPeekLiveData<Boolean> = UnPeekLiveData.Builder<Boolean>().build()
  //文章精读到上一篇/下一篇 刷新状态
  val eventReadSingleState: UnPeekLiveData<Boolean> = UnPeekLiveData.Builder<Boolean>().build()
  //文章精读根据场景通知刷新 云端的精读详情数据
  val eventResultSubmitSyncReadId: UnPeekLiveData<UpdateReadId> = UnPeekLiveData.Builder<UpdateReadId>().build()
  //单词本口语训练删除或添加卡片，通知口语闪卡页面刷新数据
  val eventFlashSpeakingCardsChange: UnPeekLiveData<Boolean> = UnPeekLiveData.Builder<Boolean>().build()
  //闪卡口语刷新单词本数据
  val eventFlashWordBooksChange: UnPeekLiveData<String> = UnPeekLiveData.Builder<String>().build()
  //口语闪卡继续练习当前单词本
  val eventSpeakingCardsContinue: UnPeekLiveData<Boolean> = UnPeekLiveData.Builder<Boolean>().build()
  //口语闪卡练习完成
  val eventSpeakingCardsFinish: UnPeekLiveData<String> = UnPeekLiveData.Builder<String>().build()
  @JvmField
  var userObserveShrink = 0

  /**
   * Assigns the value unchanged and accepts any Int, including zero and negatives; the field stays
   * 0 until this is called or the field is written directly.
   */
  fun setUserObserveShrink(shrink: Int) {
    userObserveShrink = shrink
  }
}
