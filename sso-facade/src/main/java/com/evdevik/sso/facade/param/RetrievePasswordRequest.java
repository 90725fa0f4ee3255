/*
 * A request bean holding a username and a code, with getters and setters that JSON binding uses.
 */
package com.evdevik.sso.facade.param;

public class RetrievePasswordRequest {

    private String username;

    private String code;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
