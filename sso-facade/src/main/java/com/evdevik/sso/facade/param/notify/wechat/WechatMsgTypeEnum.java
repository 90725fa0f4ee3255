/*
 * WeChat content kinds, each pairing a wire code with a readable description; the codes match the
 * msgType subtype names.
 */
package com.evdevik.sso.facade.param.notify.wechat;

public enum WechatMsgTypeEnum {

    TEXT("text", "文字"),
    TEXT_CARD("textcard", "文本卡片"),
    ;

    WechatMsgTypeEnum(String code, String desc) {
     this.code=code;
     this.desc=desc;
    }

    private String code;
    private String desc;

    /**
     * Scans values() with an exact, case-sensitive match; null, empty or unknown codes give null,
     * e.g. "text" gives TEXT, "Text" gives null.
     */
    public static WechatMsgTypeEnum getByCode(String code) {

        if (null==code||code.length()==0){
            return null;
        }
        for (WechatMsgTypeEnum wechatMsgTypeEnum : values()) {
            if(code.equals(wechatMsgTypeEnum.getCode())){
                return wechatMsgTypeEnum;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
