/*
 * Extends Shiro's hashed-password check with a per-login-name failure counter in Redis and a
 * second auth-code check. Password logins are refused once the counter reaches the retry limit. A
 * success clears the counter and a failure raises it. Passwordless tokens pass unchecked, and
 * other token types use the inherited hash comparison.
 */
package com.evdevik.ucenter.sso.client.session;

import com.evdevik.ucenter.sso.client.biz.RedisClient;
import com.evdevik.ucenter.sso.client.biz.UcenterBizService;
import com.evdevik.ucenter.sso.client.enums.LoginType;
import com.evdevik.ucenter.sso.facade.enums.SsoConstant;

import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.LockedAccountException;
import org.apache.shiro.authc.credential.HashedCredentialsMatcher;

public class UcenterCredentialsMatcher extends HashedCredentialsMatcher {

    private final RedisClient redisClient;

    private final UcenterBizService ucenterBizService;

    public UcenterCredentialsMatcher(RedisClient redisClient, UcenterBizService ucenterBizService) {
        this.redisClient = redisClient;
        this.ucenterBizService = ucenterBizService;
    }

    @Override
    public boolean doCredentialsMatch(AuthenticationToken token, AuthenticationInfo info) {
        if (token instanceof UcenterToken) {
            UcenterToken customizedToken = (UcenterToken) token;
            String loginName = (String) customizedToken.getPrincipal();
            LoginType loginType = customizedToken.getLoginType();
            AtomicInteger errorNum = new AtomicInteger(0);
            if (loginType.equals(LoginType.PASSWORD)) {
                // The count is stored as text; a missing or blank value counts as zero.
                String value = redisClient.get("login:error:" + loginName);
                if (StringUtils.isNotBlank(value)) {
                    errorNum = new AtomicInteger(Integer.parseInt(value));
                }
                // At or above the retry limit the account is reported locked before any credential
                // is compared.
                if (errorNum.get() >= SsoConstant.LOGIN_RETRY_CNT) {
                    throw new LockedAccountException();
                }
                // The hash match and the auth code must both succeed; the auth code is verified
                // even when the password has already failed.
                boolean matches = super.doCredentialsMatch(customizedToken, info);
                boolean authCode = ucenterBizService.verifyAuthCode(customizedToken.getUsername(),customizedToken.getAuthCode());
                matches &= authCode;
                if (matches) {
                    redisClient.remove("login:error:" + loginName);
                } else {
                    // Raises the stored count, e.g. "2" becomes "3", and resets its expiry to 1800
                    // on every failure.
                    redisClient.set("login:error:" + loginName, errorNum.incrementAndGet() + "", 1800);
                }
                return matches;
            } else if (loginType.equals(LoginType.NOPASSWD)) {
                // NOPASSWD tokens are accepted without comparing any credential.
                return true;
            }
        }
        return super.doCredentialsMatch(token, info);
    }
}
