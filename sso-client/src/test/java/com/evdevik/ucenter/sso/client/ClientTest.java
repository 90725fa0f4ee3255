/*
 * Checks without any Spring context that a session keeps its id, host, online status and
 * attributes through SerializableUtil, that LoginType lookup matches exactly, and that the client
 * IP comes from the first X-Forwarded-For entry before the remote address.
 */
package com.evdevik.ucenter.sso.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.evdevik.ucenter.sso.client.enums.LoginType;
import com.evdevik.ucenter.sso.client.session.UcenterSession;
import com.evdevik.ucenter.sso.client.session.UcenterSessionFactory;
import com.evdevik.ucenter.sso.client.util.RequestUtil;
import com.evdevik.ucenter.sso.client.util.SerializableUtil;

import org.apache.shiro.session.mgt.DefaultSessionContext;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class ClientTest {

    @Test
    void sessionSurvivesTheTripThroughSerializableUtil() {
        DefaultSessionContext context = new DefaultSessionContext();
        context.setHost("10.0.0.1");
        // Built through the factory so the host comes from the context.
        UcenterSession session = (UcenterSession) new UcenterSessionFactory().createSession(context);
        session.setId("s1");
        // A new session starts ON_LINE before the status is changed and serialized.
        assertSame(UcenterSession.OnlineStatus.ON_LINE, session.getStatus());
        session.setStatus(UcenterSession.OnlineStatus.FORCE_LOGOUT);
        session.setAttribute("FORCE_LOGOUT", true);

        UcenterSession copy = (UcenterSession) SerializableUtil.deserialize(SerializableUtil.serialize(session));
        // All four fields are joined into one string so one assertion covers the whole round trip.
        assertEquals("s1|10.0.0.1|FORCE_LOGOUT|true", copy.getId() + "|" + copy.getHost() + "|" + copy.getStatus()
                + "|" + copy.getAttribute("FORCE_LOGOUT"));
        // A null string gives a null session rather than an exception.
        assertNull(SerializableUtil.deserialize(null));
    }

    @Test
    void loginTypeLookupMatchesExactly() {
        // "nopassword" finds NOPASSWD, while null and a differently cased name give null.
        assertSame(LoginType.NOPASSWD, LoginType.getInstance("nopassword"));
        assertNull(LoginType.getInstance(null));
        assertNull(LoginType.getInstance("PASSWORD"));
    }

    @Test
    void ipIsTheFirstForwardedEntryElseTheRemoteAddress() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.setRemoteAddr("10.0.0.9");
        assertEquals("10.0.0.9", RequestUtil.getIpAddr(request));
        // The header is added to the same request, so the second check shows it takes priority
        // over the remote address.
        request.addHeader("X-Forwarded-For", "203.0.113.7, 10.0.0.2");
        assertEquals("203.0.113.7", RequestUtil.getIpAddr(request));
    }
}
