/*
 * Top of the result tree: it holds one Xml_result, null until setXml_result is called.
 */
package com.dradatec.hanbook.lib.iflytek.ise.entity;

/**
 * 评测结果实体类
 */
public class Root {
    private Xml_result xml_result;

    public Xml_result getXml_result() {
        return xml_result;
    }

    public void setXml_result(Xml_result xml_result) {
        this.xml_result = xml_result;
    }
}
