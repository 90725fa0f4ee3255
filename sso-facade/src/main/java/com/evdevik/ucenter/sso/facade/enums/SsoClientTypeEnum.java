/*
 * Tells the client side of single sign-on from the server side, each constant carrying a lowercase
 * type code and a description.
 */
package com.evdevik.ucenter.sso.facade.enums;

/**
*@discription 单点登录端类型
*/
public enum SsoClientTypeEnum {

    CLIENT("client", "客户端"),
    SERVER("server", "服务端"),
    ;
    private String type;
    private String desc;

    SsoClientTypeEnum(String type, String desc) {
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
