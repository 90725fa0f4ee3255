/*
 * Maps an account's status code to a constant: "yes" for an account in use and "no" for a
 * cancelled one.
 */
package com.evdevik.ucenter.sso.facade.enums;

public enum AccountStatusTypeEnum {
    USED("yes", "使用中"),
    UNUSED("no", "已注销"),

    ;
    private String code;
    private String desc;

    AccountStatusTypeEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
    *@discription 根据code获取类型
    */
    public static AccountStatusTypeEnum getByCode(String code) {
        for (AccountStatusTypeEnum type : values()) {
            // code must be non-null, because equals is called on it. An unknown code returns null.
            if (code.equals(type.getCode())) {
                return type;
            }
        }
        return null;
    }
}
