/*
 * Blocks any request whose existing session carries the force-logout attribute: the subject is
 * logged out and redirected to the login URL with the force-logout flag added. getSession(false)
 * keeps anonymous requests from creating a session, and they always pass.
 */
package com.evdevik.ucenter.sso.client.shiro.filter;

import com.evdevik.ucenter.sso.facade.enums.SsoConstant;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.apache.shiro.session.Session;
import org.apache.shiro.web.filter.AccessControlFilter;
import org.apache.shiro.web.util.WebUtils;

/**
 * 会话被标记强制退出时，退出登录并跳转登录页（带 forceLogout=1）
 */
public class SessionForceLogoutFilter extends AccessControlFilter {

    @Override
    protected boolean isAccessAllowed(ServletRequest request, ServletResponse response, Object mappedValue) {
        Session session = getSubject(request, response).getSession(false);
        return null == session || null == session.getAttribute(SsoConstant.SSO_FORCE_LOGOUT_KEY);
    }

    @Override
    protected boolean onAccessDenied(ServletRequest request, ServletResponse response) throws Exception {
        getSubject(request, response).logout();
        String loginUrl = getLoginUrl();
        // The flag joins an existing query with & or starts one with ?, e.g. /sso/login/#/ becomes
        // /sso/login/#/?forceLogout=1.
        String separator = loginUrl.contains(SsoConstant.CHAR_QUESTION) ? SsoConstant.CHAR_AND : SsoConstant.CHAR_QUESTION;
        WebUtils.issueRedirect(request, response, loginUrl + separator + SsoConstant.SSO_FORCE_LOGOUT_PATH);
        return false;
    }
}
