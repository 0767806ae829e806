/*
 * Carries one read_sentence node: a span, its content, several score strings and a nested
 * Sentence. Xml_result and Rec_paper each point to an instance of it, and its Sentence leads on to
 * Word, Syll and Phone. Every field is a String or reference left null until set, and no method
 * derives one value from another.
 */
package com.dradatec.hanbook.lib.iflytek.ise.entity;

/**
 * 评测结果实体类
 */
public class Read_sentence {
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

    private String except_info;

    public String getexcept_info() {
        return except_info;
    }

    public void setexcept_info(String except_info) {
        this.except_info = except_info;
    }

    /**
     * Scores stay as text, so comparing them needs parsing first; comparing the strings directly
     * orders "9" after "10".
     */
    private String fluency_score;

    public String getfluency_score() {
        return fluency_score;
    }

    public void setfluency_score(String fluency_score) {
        this.fluency_score = fluency_score;
    }

    private String integrity_score;

    public String getintegrity_score() {
        return integrity_score;
    }

    public void setintegrity_score(String integrity_score) {
        this.integrity_score = integrity_score;
    }

    /**
     * is_rejected is text rather than a boolean, so a test on it must compare against the exact
     * string it was set with.
     */
    private String is_rejected;

    public String getis_rejected() {
        return is_rejected;
    }

    public void setis_rejected(String is_rejected) {
        this.is_rejected = is_rejected;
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
     * The Sentence is held by reference: setSentence stores the caller's object and getSentence
     * hands back that same object, so changes made through either are shared.
     */
    private Sentence sentence;

    public Sentence getSentence() {
        return sentence;
    }

    public void setSentence(Sentence sentence) {
        this.sentence = sentence;
    }
}
