package com.dradatec.hanbook.core.model.convert;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * Word
 */
@XStreamAlias("word")
public class Word {
    /**
     * 词开始时间(begpos)
     */
    @XStreamAsAttribute
    public String beg_pos = "";

    /**
     * 词文本内容(content)
     */
    @XStreamAsAttribute
    public String content = "";

    /**
     * 词结束时间(endpos)
     */
    @XStreamAsAttribute
    public String end_pos = "";

    /**
     * 词标记(symbol)
     */
    @XStreamAsAttribute
    public String symbol = "";

    /**
     * 词时间(timelen)
     */
    @XStreamAsAttribute
    public String time_len = "";

    /**
     * syll List
     */
    @XStreamAlias("syll")
    @XStreamImplicit
    public ArrayList<Syll> syll = new ArrayList<>();

    /**
     * 记录此word是否使用
     */
    public int hasUse = 0;
}
