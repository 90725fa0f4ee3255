/*
 * Lists the channels a notice can be sent by: SMS, email and WeChat Work. getType resolves a
 * lowercase type string to its constant.
 */
package com.evdevik.ucenter.sso.facade.enums;

import org.springframework.util.StringUtils;

/**
*@discription 通知方式
*/
public enum NotifyType {

    SMS("sms", "短信"),
    EMAIL("email", "邮件"),
    WECHAT("wechat", "企业微信"),
    ;
    private String type;
    private String desc;



    NotifyType(String type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public static NotifyType getType(String type) {
        // A null or empty type returns null before the scan, so those inputs never throw.
        if (StringUtils.isEmpty(type)) {
            return null;
        }
        for (NotifyType notify : values()) {
            // The match is exact and case-sensitive: "sms" finds SMS, but "SMS" returns null.
            if (type.equals(notify.getType())) {
                return notify;
            }
        }
        return null;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
