package com.evdevik.ucenter.sso.client.session;

import java.io.Serializable;
import java.util.UUID;

import org.apache.shiro.session.Session;
import org.apache.shiro.session.mgt.eis.SessionIdGenerator;

public class UcenterSessionIdGenerator implements SessionIdGenerator {

    @Override
    public Serializable generateId(Session session) {
        // Random UUID without its dashes, so 32 hex characters, used as session id in cookies and
        // redis keys.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
