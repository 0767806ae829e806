package com.dradatec.hanbook.core.model.convert;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * ReadSentenceOut
 */
@XStreamAlias("readsentence")
public class ReadSentenceOut {
    /**
     * 语种类型(lan)
     */
    @XStreamAsAttribute
    public String lan = "";

    /**
     * 类型(type)
     */
    @XStreamAsAttribute
    public String type = "";

    /**
     * 评测版本(version)
     */
    @XStreamAsAttribute
    public String version = "";

    /**
     * recpaper
     */
    @XStreamAlias("recpaper")
    public RecPaper rec_paper = new RecPaper();

    /**
     * rectree
     */
    @XStreamAlias("rectree")
    public RecTree rec_tree = new RecTree();
}
