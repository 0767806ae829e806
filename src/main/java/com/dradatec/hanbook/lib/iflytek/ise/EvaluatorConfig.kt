/*
 * Groups fixed string settings for speech evaluation as plain constants: language, sentence or
 * syllable category, result level, age groups and difficulty degrees.
 */
package com.dradatec.hanbook.lib.iflytek.ise

object EvaluatorConfig {
    val language = "zh_cn"
    val category_sentence = "read_sentence"
    val category_syllable = "read_syllable"
    val result_level = "complete"
    val evalGroup = "youth"
    val eval_adult = "adult"
    val eval_youth = "youth"
    val eval_pupil = "pupil"
    val degree_hard = "hard"
    val degree_common = "common"
    val degree_easy = "easy"
}
