/*
 * Names the two run environments, each constant carrying a lowercase type code and a description;
 * nothing here looks a constant up by its code.
 */
package com.evdevik.ucenter.sso.facade.enums;

/**
*@discription 运行环境
*/
public enum EnvType {

    DEV("dev", "开发环境"),
    SIT("sit", "测试环境"),
    ;
    private String type;
    private String desc;

    EnvType(String type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
