/*
 * Holds a sentence-level node: span, content, score strings and the ordered list of Word objects
 * beneath it. A Read_sentence reaches it through getSentence, and each Word in turn holds its Syll
 * list. Values are plain strings set one by one; the class computes nothing.
 */
package com.dradatec.hanbook.lib.iflytek.ise.entity;

import java.util.List;

/**
 * 评测结果实体类
 */
public class Sentence {
    private String beg_pos;

    public String getbeg_pos() {
        return beg_pos;
    }

    public void setbeg_pos(String beg_pos) {
        this.beg_pos = beg_pos;
    }

    private String content;

    public String getcontent() {
        return content;
    }

    public void setcontent(String content) {
        this.content = content;
    }

    private String end_pos;

    public String getend_pos() {
        return end_pos;
    }

    public void setend_pos(String end_pos) {
        this.end_pos = end_pos;
    }

    /**
     * As in Read_sentence, scores are stored unparsed, so totals or averages must be computed by
     * callers after converting them.
     */
    private String fluency_score;

    public String getfluency_score() {
        return fluency_score;
    }

    public void setfluency_score(String fluency_score) {
        this.fluency_score = fluency_score;
    }

    private String phone_score;

    public String getphone_score() {
        return phone_score;
    }

    public void setphone_score(String phone_score) {
        this.phone_score = phone_score;
    }

    private String time_len;

    public String gettime_len() {
        return time_len;
    }

    public void settime_len(String time_len) {
        this.time_len = time_len;
    }

    private String tone_score;

    public String gettone_score() {
        return tone_score;
    }

    public void settone_score(String tone_score) {
        this.tone_score = tone_score;
    }

    private String total_score;

    public String gettotal_score() {
        return total_score;
    }

    public void settotal_score(String total_score) {
        this.total_score = total_score;
    }

    /**
     * The list is stored and returned as the same object, not copied; it is null if never set, so
     * callers should check before iterating.
     */
    private List<Word> word;

    public List<Word> getWord() {
        return word;
    }

    public void setWord(List<Word> word) {
        this.word = word;
    }
}
