/*
 * Defines the two login modes, each tied to a fixed string code, and maps a code back to its
 * constant.
 */
package com.evdevik.ucenter.sso.client.enums;

import org.apache.commons.lang3.StringUtils;

public enum LoginType {
    PASSWORD("password"),
    NOPASSWD("nopassword");
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    LoginType(String type){
        this.type=type;
    }

    /**
     * Matches codes exactly and case-sensitively, returning null for null, empty or unknown input,
     * so callers must check the result.
     */
    public static LoginType getInstance(String type){
        if(StringUtils.isEmpty(type)){
            return null;
        }
        for (LoginType loginType : LoginType.values()) {
            if(type.equals(loginType.getType())){
                return loginType;
            }
        }
        return null;
    }
}
