/*
 * WeChat notification payload holding one content object, whose own msgType property picks its
 * concrete kind when Jackson deserializes it.
 */
package com.evdevik.sso.facade.param.notify.wechat;

import com.evdevik.sso.facade.param.notify.Message;
import com.evdevik.ucenter.sso.facade.enums.NotifyType;

public class WechatMessage implements Message {
    /**
     * Set from the enum constant with no setter; getChannel returns it as the channel type
     * property.
     */
    private final String channel = NotifyType.WECHAT.getType();

    private WechatMessageContent wechatMessageContent;

    public WechatMessageContent getWechatMessageContent() {
        return wechatMessageContent;
    }

    public void setWechatMessageContent(WechatMessageContent wechatMessageContent) {
        this.wechatMessageContent = wechatMessageContent;
    }

    @Override
    public String getChannel() {
        return channel;
    }
}
