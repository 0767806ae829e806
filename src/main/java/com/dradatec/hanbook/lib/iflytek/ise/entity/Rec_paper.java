/*
 * Wraps a single Read_sentence by reference, giving that node a second parent besides Xml_result.
 */
package com.dradatec.hanbook.lib.iflytek.ise.entity;

/**
 * 评测结果实体类
 */
public class Rec_paper {
    private Read_sentence read_sentence;

    public Read_sentence getRead_sentence() {
        return read_sentence;
    }

    public void setRead_sentence(Read_sentence read_sentence) {
        this.read_sentence = read_sentence;
    }
}
