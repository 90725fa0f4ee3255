/*
 * Declares the user-center operations the SSO client relies on: looking up a user by username,
 * with or without an app name, inserting a log record and checking a verification code.
 */
package com.evdevik.ucenter.sso.client.biz;

import com.evdevik.ucenter.common.facade.model.UcenterLog;
import com.evdevik.ucenter.common.facade.model.UcenterUser;

public interface UcenterBizService {

    /**
     * 根据 appName & username 查询用户信息
     */
    UcenterUser selectUserDetailByAppname(String username, String appName);

    /**
     * 根据 username 查询用户信息
     */
    UcenterUser selectUser(String username);

    boolean insertLog(UcenterLog record);

    /**
     * 验证码校验
     */
    boolean verifyAuthCode(String username, String code);
}
