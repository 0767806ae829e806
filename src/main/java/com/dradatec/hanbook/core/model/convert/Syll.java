package com.dradatec.hanbook.core.model.convert;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * Syll
 */
@XStreamAlias("syll")
public class Syll {
    /**
     * 音节开始时间(begpos)
     */
    @XStreamAsAttribute
    public String beg_pos = "";

    /**
     * 音节文本内容(content)
     */
    @XStreamAsAttribute
    public String content = "";

    /**
     * 音节记录(dpmessage)
     */
    @XStreamAsAttribute
    public String dp_message = "";

    /**
     * 音节结束时间(endpos)
     */
    @XStreamAsAttribute
    public String end_pos = "";

    /**
     * 识别节点类型(recnodetype)
     */
    @XStreamAsAttribute
    public String rec_node_type = "";

    /**
     * 音节时间长度(timelen)
     */
    @XStreamAsAttribute
    public String time_len = "";

    /**
     * 音节标记(symbol)
     */
    @XStreamAsAttribute
    public String symbol = "";

    /**
     * phone List
     */
    @XStreamAlias("phone")
    @XStreamImplicit
    public ArrayList<Phone> phone = new ArrayList<>();
}
