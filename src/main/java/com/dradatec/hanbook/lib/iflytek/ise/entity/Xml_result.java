/*
 * Sits under Root and holds two separately settable references, a Parsererror and a Read_sentence;
 * either may be null, and nothing here requires exactly one of them.
 */
package com.dradatec.hanbook.lib.iflytek.ise.entity;

/**
 * 评测结果实体类
 */
public class Xml_result {
    private Parsererror parsererror;

    public Parsererror getParsererror() {
        return parsererror;
    }

    public void setParsererror(Parsererror parsererror) {
        this.parsererror = parsererror;
    }

    private Read_sentence read_sentence;

    public Read_sentence getRead_sentence() {
        return read_sentence;
    }

    public void setRead_sentence(Read_sentence read_sentence) {
        this.read_sentence = read_sentence;
    }
}
