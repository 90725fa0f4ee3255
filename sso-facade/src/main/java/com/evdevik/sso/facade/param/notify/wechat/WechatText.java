/*
 * A text message body for WechatMessageContent: msgType is fixed per instance to the code of
 * WechatMsgTypeEnum.TEXT and has no setter, so only content varies.
 */
package com.evdevik.sso.facade.param.notify.wechat;

/**
 * 企业微信文本消息
 */
public class WechatText implements WechatMessageContent {

    private final String msgType = WechatMsgTypeEnum.TEXT.getCode();

    private String content;

    @Override
    public String getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
