/*
 * Holds shared constants for single sign-on. They cover the ticket cookie name, the keys for
 * sessions and login codes cached on the server and client, and the login, home and code-check
 * paths. They also give request parameter and header names, separator characters, a login retry
 * count and the WeChat access flags.
 */
package com.evdevik.ucenter.sso.facade.enums;

/**
 *  单点登陆常量
 */
public interface SsoConstant {
    String EVDEVIK_SSO_COOKIEID = "evdevik_sso_ticket";

    /**
     * shiro中的session id，sso服务端存储
     */
    String UCENTER_SHIRO_SESSION_ID = "ucenter-shiro-session-id";
    /**
     * sso服务端缓存的用户session id
     */
    String UCENTER_SERVER_SESSION_ID = "ucenter-server-session-id";
    /**
     * sso服务端缓存的用户session ids
     */
    String UCENTER_SERVER_SESSION_IDS = "ucenter-server-session-ids";
    /**
     * sso服务端缓存的用户登录code
     */
    String  UCENTER_SERVER_CODE = "ucenter-server-code";

    /**
     * sso客户端session id
     */
    String UCENTER_CLIENT_SESSION_ID = "ucenter-client-session-id";
    /**
     * sso客户端session ids
     */
    String UCENTER_CLIENT_SESSION_IDS = "ucenter-client-session-ids";

    /**
     * sso服务端客户端区分key
     */
    String SSO_CLIENT_TYPE = "sso.client.type";

    /**
     * This path and UCENTER_SSO_LOGIN_PATH differ only by the trailing "login" after the "#/"
     * fragment marker.
     */
    String SSO_LOGIN_PATH = "/sso/login/#/";

    String UCENTER_SSO_LOGIN_PATH = "/sso/login/#/login";

    String SSO_HOME_PATH = "/sso/index";

    String ADMIN_HOME_PATH = "/index";

    String SSO_CODE_VERIFICATION_PATH = "/sso/code";

    /**
     * This is a whole key=value query pair, not a path, so it is appended after a "?" or "&"
     * separator.
     */
    String SSO_FORCE_LOGOUT_PATH = "forceLogout=1";

    String SSO_BACK_URL_KEY = "backUrl";

    String SSO_CODE_KEY = "sso_code";

    String SSO_USERNAME_KEY = "sso_username";

    String SSO_DATA_KEY = "data";

    String SSO_TOTAL_KEY = "total";

    String SSO_ROWS_KEY = "rows";

    String SSO_FORCE_LOGOUT_KEY = "FORCE_LOGOUT";

    String SSO_USER_AGENT_KEY = "User-Agent";

    String SSO_CHARSET= "utf-8";

    /**
     * These are single-character separators. CHAR_EMPTY is the empty string, and CHAR_OR is the
     * pipe character.
     */
    String CHAR_QUESTION = "?";
    String CHAR_EQUALS = "=";
    String CHAR_AND = "&";
    String CHAR_OR = "|";
    String CHAR_UNDERLINE = "_";
    String CHAR_EMPTY = "";
    String CHAR_COMMA = ",";


    Integer LOGIN_RETRY_CNT = 3;

    /**
     * 从企业微信中访问
     */
    String ACCESS_IN_WECHAT_KEY = "wechatFlag";

    String ACCESS_AUTH_CODE = "oAuthCode";

    /**
     * Ends with a colon, so the key built from it reads as the prefix followed directly by the
     * suffix.
     */
    String OAUTH_PREFIX = "ssoportal_oauth:";

    /**
     * This and NON_ACCESS_IN_WECHAT are the two values of the wechatFlag parameter. "1" means the
     * request came from within WeChat Work, and "0" means it did not.
     */
    String ACCESS_IN_WECHAT = "1";

    String NON_ACCESS_IN_WECHAT = "0";





}
