/*
 * Pairs one SpeakContent with an optional TalkHistory that defaults to null.
 */
package com.dradatec.hanbook.study.ui.model

data class TalkConcat(
   var speakContent: SpeakContent,
   var talkHistory: TalkHistory? = null,

   )
