/*
 * Shiro SimpleSession that also carries an online status, starting at ON_LINE; the status is a
 * field of the session, so it survives serialization with it.
 */
package com.evdevik.ucenter.sso.client.session;

import org.apache.shiro.session.mgt.SimpleSession;

/**
 * 带在线状态的会话，新建时在线
 */
public class UcenterSession extends SimpleSession {

    public enum OnlineStatus {
        ON_LINE, OFF_LINE, FORCE_LOGOUT
    }

    private OnlineStatus status = OnlineStatus.ON_LINE;

    public UcenterSession(String host) {
        super(host);
    }

    public OnlineStatus getStatus() {
        return status;
    }

    public void setStatus(OnlineStatus status) {
        this.status = status;
    }
}
