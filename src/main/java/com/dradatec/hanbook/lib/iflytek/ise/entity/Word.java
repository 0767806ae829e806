/*
 * Holds one Word node of a Sentence: span, content, symbol and time_len as strings, with an
 * ordered Syll list beneath it. Sentence keeps a list of these, and each Syll leads on to its
 * Phone.
 */
package com.dradatec.hanbook.lib.iflytek.ise.entity;

import java.util.List;

/**
 * 评测结果实体类
 */
public class Word {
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

    private String symbol;

    public String getsymbol() {
        return symbol;
    }

    public void setsymbol(String symbol) {
        this.symbol = symbol;
    }

    private String time_len;

    public String gettime_len() {
        return time_len;
    }

    public void settime_len(String time_len) {
        this.time_len = time_len;
    }

    /**
     * setSyll keeps the caller's list itself, so later edits to that list show up here; getSyll
     * returns null until it is set.
     */
    private List<Syll> syll;

    public List<Syll> getSyll() {
        return syll;
    }

    public void setSyll(List<Syll> syll) {
        this.syll = syll;
    }
}
