package com.dradatec.hanbook.core.model.convert;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * RecPaper
 */
@XStreamAlias("recpaper")
public class RecPaper {
    /**
     * readsentence
     */
    @XStreamAlias("readsentence")
    public ReadSentenceIn read_sentence = new ReadSentenceIn();
}
