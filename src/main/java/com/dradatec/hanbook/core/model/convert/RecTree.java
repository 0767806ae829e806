package com.dradatec.hanbook.core.model.convert;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * RecTree
 */
@XStreamAlias("rectree")
public class RecTree {
    /**
     * readsentence
     */
    @XStreamAlias("readsentence")
    public ReadSentenceIn read_sentence = new ReadSentenceIn();
}
