package com.evdevik.ucenter.sso.client.session;

import org.apache.shiro.session.Session;
import org.apache.shiro.session.mgt.SessionContext;
import org.apache.shiro.session.mgt.SessionFactory;

public class UcenterSessionFactory implements SessionFactory {

    @Override
    public Session createSession(SessionContext initData) {
        // Each new Shiro session becomes a UcenterSession, with a null host when no context is
        // given.
        return new UcenterSession(null == initData ? null : initData.getHost());
    }
}
