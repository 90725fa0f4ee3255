/*
 * Reads a request's base URL and the client's IP address.
 */
package com.evdevik.ucenter.sso.client.util;

import com.evdevik.ucenter.sso.facade.enums.SsoConstant;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;

public class RequestUtil {

    private static final String X_FORWARDED_FOR = "X-Forwarded-For";

    /**
     * 请求的根路径：scheme://host:port/contextPath
     */
    public static String getBasePath(HttpServletRequest request) {
        return request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort()
                + request.getContextPath();
    }

    /**
     * 客户端ip：经过代理时取 X-Forwarded-For 的第一个地址
     */
    public static String getIpAddr(HttpServletRequest request) {
        String forwarded = request.getHeader(X_FORWARDED_FOR);
        if (StringUtils.isNotBlank(forwarded)) {
            return StringUtils.substringBefore(forwarded, SsoConstant.CHAR_COMMA).trim();
        }
        return request.getRemoteAddr();
    }
}
