/*
 * Decides for each request whether the subject may pass, and otherwise redirects to the SSO login
 * page or, in client mode, trades an sso_code for a login. Configured anonymous paths pass first,
 * then Shiro's authentication check; in client mode an authenticated session must also still have
 * its registration key in the remote redis, or it is logged out. A successful code exchange writes
 * three registrations that expire with the session and redirects to the same URL without sso_code,
 * so the next request passes.
 */
package com.evdevik.ucenter.sso.client.shiro.filter;

import com.evdevik.ucenter.sso.client.biz.RedisClient;
import com.evdevik.ucenter.sso.client.session.UcenterToken;
import com.evdevik.ucenter.sso.client.util.UrlUtils;
import com.evdevik.ucenter.sso.facade.enums.SsoClientTypeEnum;
import com.evdevik.ucenter.sso.facade.enums.SsoConstant;

import java.util.Map;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.utils.URIBuilder;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.web.filter.authc.AuthenticationFilter;
import org.apache.shiro.web.util.WebUtils;

/**
 * 单点登录认证：未登录时跳转 sso 登录页；客户端模式下用 sso_code 换取登录，并把会话注册到 sso 服务端的 redis
 */
public class SSOAuthenticationFilter extends AuthenticationFilter {

    private static final Logger log = LogManager.getLogger(SSOAuthenticationFilter.class);

    /**
     * Only the CLIENT type value turns on the code exchange and the registration check; any other
     * value leaves plain Shiro authentication.
     */
    private final String ssoClientType;

    private final String ssoServerUrl;

    private final RedisClient redisClient;

    private final String[] anonUrls;

    public SSOAuthenticationFilter(String ssoClientType, String ssoServerUrl, RedisClient redisClient, String anonUrls) {
        this.ssoClientType = ssoClientType;
        this.ssoServerUrl = ssoServerUrl;
        this.redisClient = redisClient;
        // Comma-separated path patterns, each matched with Shiro's path matching.
        this.anonUrls = StringUtils.split(anonUrls, SsoConstant.CHAR_COMMA);
    }

    @Override
    protected boolean isAccessAllowed(ServletRequest request, ServletResponse response, Object mappedValue) {
        // Checked before authentication, so an anonymous path never touches the subject or redis.
        for (String anonUrl : anonUrls) {
            if (pathsMatch(anonUrl, request)) {
                return true;
            }
        }
        if (!super.isAccessAllowed(request, response, mappedValue)) {
            return false;
        }
        // In server mode a Shiro-authenticated subject passes with no redis lookup.
        if (!isClient()) {
            return true;
        }
        //服务端全局退出后，客户端会话的注册已被删除
        Subject subject = getSubject(request, response);
        if (null != redisClient.get(SsoConstant.UCENTER_CLIENT_SESSION_ID + SsoConstant.CHAR_UNDERLINE + subject.getSession().getId())) {
            return true;
        }
        // Logging out drops the local session, so the login redirect in onAccessDenied follows and
        // the old cookie is not accepted again.
        subject.logout();
        return false;
    }

    @Override
    protected boolean onAccessDenied(ServletRequest request, ServletResponse response) throws Exception {
        HttpServletRequest httpRequest = WebUtils.toHttp(request);
        String requestUrl = httpRequest.getRequestURL().toString();
        String queryString = httpRequest.getQueryString();
        String backUrl = null == queryString ? requestUrl : requestUrl + SsoConstant.CHAR_QUESTION + queryString;
        String code = request.getParameter(SsoConstant.SSO_CODE_KEY);
        // A code maps to a username only in client mode and when non-blank; with no username the
        // request is sent to login.
        String username = isClient() && StringUtils.isNotBlank(code)
                ? redisClient.get(SsoConstant.UCENTER_SERVER_CODE + SsoConstant.CHAR_UNDERLINE + code) : null;
        if (null == username) {
            WebUtils.issueRedirect(request, response, UrlUtils.getWeworkCallbackUrl(ssoServerUrl, backUrl));
            return false;
        }
        Subject subject = getSubject(request, response);
        // The token carries only the username; no password is checked here.
        subject.login(new UcenterToken(username));
        Session session = subject.getSession();
        String sessionId = session.getId().toString();
        // Shiro timeouts are in milliseconds and redis expiry in seconds, e.g. 1800000 becomes
        // 1800.
        int timeout = (int) (session.getTimeout() / 1000);
        session.setAttribute(SsoConstant.SSO_CLIENT_TYPE, ssoClientType);
        // Session id to code, the key isAccessAllowed checks on each later request.
        redisClient.set(SsoConstant.UCENTER_CLIENT_SESSION_ID + SsoConstant.CHAR_UNDERLINE + sessionId, code, timeout);
        // All sessions opened with the same code share one set, so they can be found from the
        // code.
        redisClient.sadd(SsoConstant.UCENTER_CLIENT_SESSION_IDS + SsoConstant.CHAR_UNDERLINE + code, sessionId, timeout);
        redisClient.lpush(SsoConstant.UCENTER_CLIENT_SESSION_IDS, sessionId);
        // The global list's expiry is reset to this session's timeout on each login.
        redisClient.expireTime(SsoConstant.UCENTER_CLIENT_SESSION_IDS, timeout);
        log.debug("sso code login >>>>> username={}, sessionId={}", username, sessionId);
        //去掉 sso_code 回到原地址
        Map<String, String> params = UrlUtils.extractQueryParams(backUrl);
        params.remove(SsoConstant.SSO_CODE_KEY);
        URIBuilder uriBuilder = new URIBuilder(requestUrl);
        params.forEach(uriBuilder::addParameter);
        WebUtils.issueRedirect(request, response, uriBuilder.toString());
        // false ends the filter chain, since a redirect has already been written.
        return false;
    }

    private boolean isClient() {
        return SsoClientTypeEnum.CLIENT.getType().equals(ssoClientType);
    }
}
