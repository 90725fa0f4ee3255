/*
 * Polymorphic notification message: Jackson reads the "channel" JSON property to pick the
 * implementing class, and "wechat" maps to WechatMessage.
 */
package com.evdevik.sso.facade.param.notify;

import com.evdevik.sso.facade.param.notify.wechat.WechatMessage;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "channel")
@JsonSubTypes({@JsonSubTypes.Type(value = WechatMessage.class, name = "wechat")})
public interface Message {
    String getChannel();
}
