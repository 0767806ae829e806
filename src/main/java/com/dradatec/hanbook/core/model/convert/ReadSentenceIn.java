package com.dradatec.hanbook.core.model.convert;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * ReadSentenceIn
 */
@XStreamAlias("readsentence")
public class ReadSentenceIn {
    /**
     * 推荐句子开始时间(begpos)
     */
    @XStreamAsAttribute
    public String beg_pos = "";

    /**
     * 推荐句子文本(content)
     */
    @XStreamAsAttribute
    public String content = "";

    /**
     * 推荐句子结束时间(endpos)
     */
    @XStreamAsAttribute
    public String end_pos = "";

    /**
     * 句子 /单词(词组)错误信息(exceptinfo)
     */
    @XStreamAsAttribute
    public String except_info = "";

    /**
     * 流利度分数(fluencyscore)
     */
    @XStreamAsAttribute
    public String fluency_score = "";

    /**
     * 完整度分数(integrityscore)
     */
    @XStreamAsAttribute
    public String integrity_score = "";

    /**
     * 当句子为识别错的时候的判错信息(isrejected)
     */
    @XStreamAsAttribute
    public String is_rejected = "";

    /**
     * 准确度(phonescore)
     */
    @XStreamAsAttribute
    public String phone_score = "";

    /**
     * 此句子总共用时(timelen)
     */
    @XStreamAsAttribute
    public String time_len = "";

    /**
     * 声调分数(tonescore)
     */
    @XStreamAsAttribute
    public String tone_score = "";

    /**
     * 总分(totalscore)
     */
    @XStreamAsAttribute
    public String total_score = "";

    /**
     * sentence List
     */
    @XStreamAlias("sentence")
    @XStreamImplicit
    public ArrayList<Sentence> sentence = new ArrayList<>();
}
