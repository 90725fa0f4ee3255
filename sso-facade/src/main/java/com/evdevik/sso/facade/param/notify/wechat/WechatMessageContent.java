/*
 * Content body of a WeChat message; Jackson uses the "msgType" JSON property to choose
 * WechatTextCard for "textcard" or WechatText for "text".
 */
package com.evdevik.sso.facade.param.notify.wechat;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "msgType")
@JsonSubTypes({@JsonSubTypes.Type(value = WechatTextCard.class, name = "textcard"),
        @JsonSubTypes.Type(value = WechatText.class, name = "text")})
public interface WechatMessageContent {

    String getMsgType();
}
