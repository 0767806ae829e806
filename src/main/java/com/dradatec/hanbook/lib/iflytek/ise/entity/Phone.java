/*
 * Leaf node of the result tree: a Syll holds one Phone through setPhone. All six values are kept
 * as unparsed strings, each null until its setter is called, and nothing here checks or relates
 * them to each other.
 */
package com.dradatec.hanbook.lib.iflytek.ise.entity;

/**
 *评测结果实体类
 */
public class Phone {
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

    private String dp_message;

    public String getdp_message() {
        return dp_message;
    }

    public void setdp_message(String dp_message) {
        this.dp_message = dp_message;
    }

    /**
     * No rule ties end_pos to beg_pos here; any ordering or numeric check belongs to whoever
     * parses these strings.
     */
    private String end_pos;

    public String getend_pos() {
        return end_pos;
    }

    public void setend_pos(String end_pos) {
        this.end_pos = end_pos;
    }

    private String rec_node_type;

    public String getrec_node_type() {
        return rec_node_type;
    }

    public void setrec_node_type(String rec_node_type) {
        this.rec_node_type = rec_node_type;
    }

    private String time_len;

    public String gettime_len() {
        return time_len;
    }

    public void settime_len(String time_len) {
        this.time_len = time_len;
    }
}
