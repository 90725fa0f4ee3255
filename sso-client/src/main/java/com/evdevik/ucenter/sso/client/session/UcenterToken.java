/*
 * Shiro username/password token that also carries a login mode and an auth code, which the
 * credentials matcher reads to choose between the limited password-plus-code check and
 * passwordless acceptance.
 */
package com.evdevik.ucenter.sso.client.session;

import com.evdevik.ucenter.sso.client.enums.LoginType;

import org.apache.shiro.authc.UsernamePasswordToken;

public class UcenterToken extends UsernamePasswordToken {
    private LoginType loginType;
    private String authCode;

    /**
     * Leaves loginType null; the matcher calls equals on it, so it must be set before
     * authentication.
     */
    public UcenterToken() {
        super();
    }

    public UcenterToken(String username, String password, LoginType type,boolean rememberMe, String host) {
        super(username, password, rememberMe, host);
        this.loginType = type;
    }

    /**
     * Empty password, no remember-me and no host; NOPASSWD makes the matcher accept without any
     * check.
     */
    public UcenterToken(String username) {
        super(username, "", false, null);
        this.loginType = LoginType.NOPASSWD;
    }

    /**
     * authCode stays null unless set, and the matcher verifies it alongside the password.
     */
    public UcenterToken(String username, String password) {
        super(username, password, false, null);
        this.loginType = LoginType.PASSWORD;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
