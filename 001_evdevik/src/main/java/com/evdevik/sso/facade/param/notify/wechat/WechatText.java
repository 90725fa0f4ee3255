package com.evdevik.sso.facade.param.notify.wechat;

/**
 * 企业微信文本消息
 */
public class WechatText implements WechatMessageContent {

    private String content;

    @Override
    public String getMsgType() {
        return WechatMsgTypeEnum.TEXT.getCode();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
