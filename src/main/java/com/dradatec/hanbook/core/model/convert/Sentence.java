package com.dradatec.hanbook.core.model.convert;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * Sentence
 */
@XStreamAlias("sentence")
public class Sentence {
    /**
     * 当前句子开始时间(begpos)
     */
    @XStreamAsAttribute
    public String beg_pos = "";

    /**
     * 当前句子内容(content)
     */
    @XStreamAsAttribute
    public String content = "";

    /**
     * 当前句子结束时间(endpos)
     */
    @XStreamAsAttribute
    public String end_pos = "";

    /**
     * 句子流利度分数(fluencyscore)
     */
    @XStreamAsAttribute
    public String fluency_score = "";

    /**
     * 句子准确度(phonescore)
     */
    @XStreamAsAttribute
    public String phone_score = "";

    /**
     * 句子时间(timelen)
     */
    @XStreamAsAttribute
    public String time_len = "";

    /**
     * 句子声调总分数(tonescore)
     */
    @XStreamAsAttribute
    public String tone_score = "";

    /**
     * 句子总分数(totalscore)
     */
    @XStreamAsAttribute
    public String total_score = "";

    /**
     * word List
     */
    @XStreamAlias("word")
    @XStreamImplicit
    public ArrayList<Word> word = new ArrayList<>();

    /**
     * 记录此已经使用了多少个word
     */
    public String hasUseWord = "";
}
