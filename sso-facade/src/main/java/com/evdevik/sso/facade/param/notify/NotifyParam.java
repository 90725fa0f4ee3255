package com.evdevik.sso.facade.param.notify;

/**
 * The body of NotifyControllerService.sendMessage: the message to send.
 */
public class NotifyParam {

    private Message message;

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }
}
