package com.dradatec.hanbook.core.model.convert;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * Phone
 */
@XStreamAlias("phone")
public class Phone {
    /**
     * 音素开始时间(begpos)
     */
    @XStreamAsAttribute
    public String beg_pos = "";

    /**
     * 音素文本内容(content)
     */
    @XStreamAsAttribute
    public String content = "";

    /**
     * 音素记录(dpmessage)
     */
    @XStreamAsAttribute
    public String dp_message = "";

    /**
     * 音素结束时间(endpos)
     */
    @XStreamAsAttribute
    public String end_pos = "";

    /**
     * 是否为韵母(isyun)
     */
    @XStreamAsAttribute
    public String is_yun = "";

    /**
     * 单韵母重读预判(monotone)
     */
    @XStreamAsAttribute
    public String mono_tone = "";

    /**
     * 音素异常错误等级(perrlevelmsg)
     */
    @XStreamAsAttribute
    public String perr_level_msg = "";

    /**
     * 声韵母异常错误类型(perrmsg)
     */
    @XStreamAsAttribute
    public String perr_msg = "";

    /**
     * 声韵母识别节点类型(recnodetype)
     */
    @XStreamAsAttribute
    public String rec_node_type = "";

    /**
     * 声韵母识别此声/韵母时间长度(timelen)
     */
    @XStreamAsAttribute
    public String time_len = "";
}
