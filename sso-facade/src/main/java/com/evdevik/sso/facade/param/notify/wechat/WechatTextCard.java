/*
 * A text-card message body, the card counterpart of WechatText: msgType is fixed to the code of
 * WechatMsgTypeEnum.TEXT_CARD, which the tests show is "textcard", while title, description and
 * url are plain settable fields with no checks, so any of them may stay null.
 */
package com.evdevik.sso.facade.param.notify.wechat;

/**
 * 企业微信文本卡片消息
 */
public class WechatTextCard implements WechatMessageContent {

    private final String msgType = WechatMsgTypeEnum.TEXT_CARD.getCode();

    private String title;

    private String description;

    private String url;

    @Override
    public String getMsgType() {
        return msgType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
