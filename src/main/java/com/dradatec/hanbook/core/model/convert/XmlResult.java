package com.dradatec.hanbook.core.model.convert;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * XmlResult
 */
@XStreamAlias("xmlresult")
public class XmlResult {

    /**
     * readsentence
     */
    @XStreamAlias("readsentence")
    public ReadSentenceOut read_sentence = new ReadSentenceOut();
}
