/*
 * Holds a style string and a text string as a plain mutable pair; both start null and are never
 * checked.
 */
package com.dradatec.hanbook.lib.iflytek.ise.entity;

public class Div {
    private String style;

    public String getstyle() {
        return style;
    }

    public void setstyle(String style) {
        this.style = style;
    }

    private String text;

    public String gettext() {
        return text;
    }

    public void settext(String text) {
        this.text = text;
    }

}
