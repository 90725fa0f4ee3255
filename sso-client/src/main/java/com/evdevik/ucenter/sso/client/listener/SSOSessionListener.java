/*
 * Receives Shiro's session start, stop and expiration callbacks and only writes each session id to
 * the debug log; it keeps no state and changes nothing in the session.
 */
package com.evdevik.ucenter.sso.client.listener;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.session.Session;
import org.apache.shiro.session.SessionListener;

public class SSOSessionListener implements SessionListener{
    private static final Logger log = LogManager.getLogger(SSOSessionListener.class);

    @Override
    public void onStart(Session session) {
        log.debug("create session："+session.getId());
    }

    @Override
    public void onStop(Session session) {
        log.debug("stop session："+session.getId());
    }

    @Override
    public void onExpiration(Session session) {
        log.debug("session expiration："+session.getId());
    }
}
