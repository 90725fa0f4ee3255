package com.evdevik.ucenter.sso.client.util;

import java.util.Base64;

import org.apache.shiro.session.Session;
import org.springframework.util.SerializationUtils;

/**
 * Session 与字符串互转：Java 序列化后做 URL 安全的 Base64，可以作为请求参数发给远程 redis 接口
 */
public class SerializableUtil {

    public static String serialize(Session session) {
        // The URL-safe alphabet and no padding keep the string free of +, / and =, and the URL
        // decoder accepts it without padding.
        return Base64.getUrlEncoder().withoutPadding().encodeToString(SerializationUtils.serialize(session));
    }

    public static Session deserialize(String session) {
        // null maps to null, so a missing redis value reads as no session.
        if (null == session) {
            return null;
        }
        return (Session) SerializationUtils.deserialize(Base64.getUrlDecoder().decode(session));
    }
}
