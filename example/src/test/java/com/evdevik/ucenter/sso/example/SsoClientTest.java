/*
 * Starts three Spring Boot apps in one JVM, each on a random port: the SSO server with the
 * client's ShiroConfig and InterceptorConfig left out of its auto-configuration, and two copies of
 * the example app pointed at it, one in default client mode and one with sso.client.type=server.
 * Tests drive them over real HTTP with a client that neither follows redirects nor keeps cookies,
 * so each Location and Set-Cookie is read by hand and the session cookie is sent explicitly. Redis
 * state is inspected through the server's RedisController bean and access logs through its
 * UserController. The contexts are shared static state, so most tests log in a fresh session
 * rather than reuse another test's.
 */
package com.evdevik.ucenter.sso.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evdevik.common.web.exception.BizException;
import com.evdevik.sso.facade.param.UcenterUserRequest;
import com.evdevik.sso.facade.param.notify.NotifyParam;
import com.evdevik.sso.facade.param.notify.wechat.WechatMessage;
import com.evdevik.sso.facade.param.notify.wechat.WechatTextCard;
import com.evdevik.sso.facade.user.UserControllerService;
import com.evdevik.ucenter.common.facade.api.NotifyControllerService;
import com.evdevik.ucenter.common.facade.model.UcenterLog;
import com.evdevik.ucenter.common.facade.result.Paginate;
import com.evdevik.ucenter.sso.client.biz.RedisClient;
import com.evdevik.ucenter.sso.client.biz.UcenterBizService;
import com.evdevik.ucenter.sso.client.interceptor.LogInterceptor;
import com.evdevik.ucenter.sso.client.session.UcenterSession;
import com.evdevik.ucenter.sso.client.session.UcenterSessionDAO;
import com.evdevik.ucenter.sso.client.shiro.config.InterceptorConfig;
import com.evdevik.ucenter.sso.client.shiro.config.ShiroConfig;
import com.evdevik.ucenter.sso.client.util.SerializableUtil;
import com.evdevik.ucenter.sso.stub.RedisController;
import com.evdevik.ucenter.sso.stub.SsoServerApplication;
import com.evdevik.ucenter.sso.stub.UserController;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import feign.FeignException;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.apache.shiro.session.Session;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.web.context.WebServerApplicationContext;
import org.springframework.cloud.openfeign.FeignClientBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.util.StreamUtils;

/**
 * The example host and the stand-in SSO server, both started in this JVM; the example runs once in
 * client mode and once in server mode.
 */
class SsoClientTest {

    /**
     * Session cookie name; send writes it into the Cookie header and reads it back out of
     * Set-Cookie.
     */
    private static final String COOKIE = "dev_evdevik_sso_ticket";

    /**
     * Without redirect handling a 302 comes back as is, so its Location can be asserted; without
     * cookie management no session leaks from one request into the next.
     */
    private static final CloseableHttpClient HTTP = HttpClients.custom().disableRedirectHandling().disableCookieManagement().build();

    /**
     * The SSO server context, whose beans give direct access to its redis and access-log records.
     */
    private static ConfigurableApplicationContext server;

    /**
     * Example app in the default client mode, which exchanges sso_code values for logins.
     */
    private static ConfigurableApplicationContext client;

    /**
     * Example app started with sso.client.type=server, used for password login with an auth code.
     */
    private static ConfigurableApplicationContext serverMode;

    /**
     * Base URL of the SSO server with no trailing path, prefixed to its login paths.
     */
    private static String serverUrl;

    @BeforeAll
    static void start() {
        // The server starts first because both example apps need its URL, which is known only
        // after the random port is bound.
        server = new SpringApplicationBuilder(SsoServerApplication.class).run("--server.port=0",
                "--spring.autoconfigure.exclude=" + ShiroConfig.class.getName() + "," + InterceptorConfig.class.getName());
        serverUrl = url(server, "");
        client = SpringApplication.run(ExampleApplication.class, "--server.port=0", "--sso.server.url=" + serverUrl);
        serverMode = SpringApplication.run(ExampleApplication.class, "--server.port=0", "--sso.server.url=" + serverUrl,
                "--sso.client.type=server");
    }

    @AfterAll
    static void stop() {
        // Contexts close in the reverse of their start order.
        serverMode.close();
        client.close();
        server.close();
    }

    @Test
    void ssoLoginByCodeKeepsTheSession() throws Exception {
        // The x=1 query makes the returned backUrl keep a query string, so the code must be
        // appended with & rather than ?.
        String hello = url(client, "/hello?x=1");
        Reply denied = send(new HttpGet(hello), null);
        String backUrl = URLEncoder.encode(hello, "UTF-8");
        // backUrl is encoded once here and once more inside the expected Location, so the redirect
        // carries the original URL encoded twice.
        assertEquals(serverUrl + "/sso/login/#/?backUrl=" + URLEncoder.encode(backUrl, "UTF-8"), denied.location);

        // The server login takes the backUrl as a form field and answers with a redirect to it
        // carrying a new sso_code.
        Reply login = send(post(serverUrl + "/sso/login", "username", "alice", "password", "alice123", "backUrl", backUrl), null);
        // The code is whatever follows sso_code= in the Location.
        String code = login.location.substring(login.location.indexOf("sso_code=") + "sso_code=".length());
        assertEquals(hello + "&sso_code=" + code, login.location);

        // Following the redirect lets the client filter trade the code for a login; it answers
        // with a redirect back to the URL without sso_code and a Set-Cookie with the new session.
        Reply exchanged = send(new HttpGet(login.location), null);
        assertEquals(hello, exchanged.location);
        String session = exchanged.session;
        // These three checks cover the registrations the filter writes: session id to code, code
        // to its set of sessions, and the global list of session ids.
        assertEquals(code, redis().get("ucenter-client-session-id_" + session).getData());
        assertTrue(redis().smembers("ucenter-client-session-ids_" + code).getData().contains(session));
        assertTrue(redis().lrange("ucenter-client-session-ids", 0, -1).getData().contains(session));

        // Two rounds show the cookie alone keeps the user logged in without another code exchange.
        for (int i = 0; i < 2; i++) {
            Reply reply = send(new HttpGet(hello), session);
            assertEquals(200, reply.status);
            assertEquals("alice", reply.body);
        }
    }

    @Test
    void unknownCodeIsSentToLoginWhileAnonPathsPass() throws Exception {
        // A code with no username behind it cannot log anyone in, so the filter redirects to
        // login.
        Reply unknown = send(new HttpGet(url(client, "/hello?sso_code=bogus")), null);
        assertTrue(unknown.location.startsWith(serverUrl + "/sso/login/#/?backUrl="));
        // A 404 instead of a login redirect shows this path got past the filter to Spring MVC,
        // which maps nothing there.
        assertEquals(404, send(new HttpGet(url(client, "/sso/nothing")), null).status);
    }

    @Test
    void globalLogoutSendsTheSessionToLogin() throws Exception {
        String session = ssoLogin("alice");
        // Deleting the client-session key leaves the session as a server-side global logout does.
        redis().delete("ucenter-client-session-id_" + session);

        // The filter finds no registration, logs the subject out and redirects; the logout also
        // removes the stored Shiro session, checked next.
        assertTrue(send(new HttpGet(url(client, "/hello")), session).location.startsWith(serverUrl + "/sso/login/"));
        assertNull(redis().get("ucenter-shiro-session-id_" + session).getData());
    }

    @Test
    void logoutEndsTheSessionAndItsRegistration() throws Exception {
        String session = ssoLogin("alice");
        String code = redis().get("ucenter-client-session-id_" + session).getData();

        // After logout the session's code mapping, its membership in the code's set and its stored
        // Shiro session must all be gone.
        assertEquals(200, send(new HttpGet(url(client, "/logout")), session).status);
        assertNull(redis().get("ucenter-client-session-id_" + session).getData());
        assertFalse(redis().smembers("ucenter-client-session-ids_" + code).getData().contains(session));
        assertNull(redis().get("ucenter-shiro-session-id_" + session).getData());
    }

    @Test
    void serverModePasswordLoginNeedsTheAuthCodeAndLocksAfterThreeFailures() throws Exception {
        String login = url(serverMode, "/sso/login");
        // Auth code 123456 is accepted, and the session cookie from this reply reaches the
        // protected endpoint.
        Reply ok = send(post(login, "username", "alice", "password", "alice123", "authCode", "123456"), null);
        assertEquals("alice", send(new HttpGet(url(serverMode, "/hello")), ok.session).body);

        // The right password with a wrong auth code still fails as bad credentials, and counts as
        // the first failure.
        assertEquals("IncorrectCredentialsException", send(post(login, "username", "bob", "password", "bob123", "authCode", "0"), null).body);
        // Two wrong passwords make three failures in all, so the fourth attempt, now with the
        // right password and code, meets a locked account.
        for (int i = 0; i < 2; i++) {
            assertEquals(401, send(post(login, "username", "bob", "password", "wrong", "authCode", "654321"), null).status);
        }
        assertEquals("LockedAccountException", send(post(login, "username", "bob", "password", "bob123", "authCode", "654321"), null).body);
    }

    @Test
    void permissionsDecideAccessAndTheAccessLogReachesTheServer() throws Exception {
        // The first user lacks hello:view, so the forbidden handler answers 403; the second has
        // it.
        assertEquals(403, send(new HttpGet(url(client, "/hello")), ssoLogin("bob")).status);
        assertEquals(200, send(new HttpGet(url(client, "/hello?log=1")), ssoLogin("alice")).status);

        // The log=1 query marks the entry written for this request among all others.
        UcenterLog log = accessLog(l -> "log=1".equals(l.getParameter()));
        // All checked fields are joined into one string so a single assertion reports every
        // mismatch at once.
        assertEquals("example|alice|/hello|say hello|hello:view|200", log.getAppname() + "|" + log.getUsername() + "|"
                + log.getUri() + "|" + log.getDescription() + "|" + log.getPermissions() + "|" + log.getResult());

        // A server-mode login is logged with its form parameters as a JSON map of name to value
        // arrays.
        send(post(url(serverMode, "/sso/login"), "username", "alice", "password", "alice123", "authCode", "123456"), null);
        assertEquals("POST", accessLog(l -> "/sso/login".equals(l.getUri())
                && "{\"username\":[\"alice\"],\"password\":[\"alice123\"],\"authCode\":[\"123456\"]}".equals(l.getParameter())).getMethod());

        // two requests that overlap in the one interceptor each keep their own start time
        LogInterceptor interceptor = client.getBean(LogInterceptor.class);
        // The first request starts, 200 ms pass, a second request starts on the same interceptor,
        // then the first ends; if the second start overwrote a shared start time, /first would
        // report close to 0 ms.
        MockHttpServletRequest first = new MockHttpServletRequest("GET", "/first");
        first.setUserPrincipal(() -> "alice");
        interceptor.preHandle(first, new MockHttpServletResponse(), null);
        Thread.sleep(200);
        interceptor.preHandle(new MockHttpServletRequest("GET", "/second"), new MockHttpServletResponse(), null);
        interceptor.afterCompletion(first, new MockHttpServletResponse(), null, null);
        assertTrue(accessLog(l -> "/first".equals(l.getUri())).getSpendTime() >= 200);
    }

    /**
     * Polls the server's recorded logs up to 50 times, 100 ms apart, so about 5 seconds, because
     * an entry may arrive after the HTTP reply; answers the first match in list order, or null
     * once time runs out.
     */
    private static UcenterLog accessLog(Predicate<UcenterLog> filter) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Optional<UcenterLog> found = server.getBean(UserController.class).getLogs().stream().filter(filter).findFirst();
            if (found.isPresent()) {
                return found.get();
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    void sessionDaoListsUpdatesAndForcesOutSessions() throws Exception {
        // Two sessions for the same user; deleting the second one's stored Shiro session leaves
        // its id in the global list with nothing behind it.
        String session = ssoLogin("alice");
        String stale = ssoLogin("alice");
        redis().delete("ucenter-shiro-session-id_" + stale);
        UcenterSessionDAO dao = client.getBean(UcenterSessionDAO.class);

        // Page 0 of size 1000 is large enough to hold every session the tests create.
        Paginate<Session> page = dao.getActiveSessions(0, 1000);
        assertTrue(page.getRecords().stream().anyMatch(s -> s.getId().equals(session)));
        // The listing's total equals its records, and it prunes the id of the session that no
        // longer exists from the global list.
        assertEquals(page.getRecords().size(), page.getTotal());
        assertFalse(redis().lrange("ucenter-client-session-ids", 0, -1).getData().contains(stale));

        // The status change is written to redis, so reading the stored session back sees OFF_LINE.
        dao.updateStatus(session, UcenterSession.OnlineStatus.OFF_LINE);
        assertEquals(UcenterSession.OnlineStatus.OFF_LINE, ((UcenterSession) stored(session)).getStatus());

        // forceout reports one session ended, after which the cookie only earns a login redirect.
        assertEquals(1, dao.forceout(session));
        assertTrue(send(new HttpGet(url(client, "/hello")), session).location.startsWith(serverUrl + "/sso/login/"));
    }

    @Test
    void sessionMarkedForceLogoutIsSentToLoginWithForceLogout() throws Exception {
        String session = ssoLogin("alice");
        // The stored session gets the force-logout attribute and is written back with a 600 second
        // expiry, as a server-side force logout leaves it.
        Session stored = stored(session);
        stored.setAttribute("FORCE_LOGOUT", true);
        redis().setExpireTime("ucenter-shiro-session-id_" + session, SerializableUtil.serialize(stored), 600);

        // SessionForceLogoutFilter logs the subject out, which deletes the stored session, and
        // redirects with forceLogout=1.
        assertTrue(send(new HttpGet(url(client, "/hello")), session).location.endsWith("/sso/login/#/?forceLogout=1"));
        assertNull(redis().get("ucenter-shiro-session-id_" + session).getData());
    }

    @Test
    void failedRemoteCallsSurfaceAsBizException() {
        // The server's refusal for an unknown user arrives as a BizException carrying the server's
        // message.
        BizException refused = assertThrows(BizException.class, () -> client.getBean(UcenterBizService.class).selectUser("nobody"));
        assertEquals("user not found: nobody", refused.getMessage());

        RedisClient redisClient = client.getBean(RedisClient.class);
        // A key holding a plain string makes the list-size call fail on the server; the Feign
        // error is kept as the BizException's cause.
        redisClient.set("plain-string", "v", 60);
        assertTrue(assertThrows(BizException.class, () -> redisClient.lSize("plain-string")).getCause() instanceof FeignException);
    }

    /**
     * The facade's contracts, built as a caller builds them, against a local recorder of requests.
     */
    @Test
    void facadeContractsSendTheirRequestBodies() throws Exception {
        // Keyed by request path, so each contract's body can be looked up by the path it posts to.
        Map<String, String> received = new ConcurrentHashMap<>();
        HttpServer recorder = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        recorder.createContext("/", exchange -> {
            received.put(exchange.getRequestURI().getPath(), StreamUtils.copyToString(exchange.getRequestBody(), StandardCharsets.UTF_8));
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // Content length 2 is the byte count of the "{}" reply body.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        recorder.start();
        try {
            // Clients are built from the example app's context, as a calling app would, with the
            // URL pointed at the recorder.
            FeignClientBuilder feign = new FeignClientBuilder(client);
            String url = "http://localhost:" + recorder.getAddress().getPort();
            WechatTextCard card = new WechatTextCard();
            card.setTitle("Leave");
            card.setDescription("approved");
            card.setUrl("http://oa/1");
            WechatMessage message = new WechatMessage();
            message.setWechatMessageContent(card);
            NotifyParam notifyParam = new NotifyParam();
            notifyParam.setMessage(message);
            feign.forType(NotifyControllerService.class, "notify").url(url).build().sendMessage(notifyParam);
            feign.forType(UserControllerService.class, "user").url(url).build().search(new UcenterUserRequest());

            // Reading the body back as NotifyParam and casting the message parts shows the nested
            // text card keeps its concrete types through JSON.
            NotifyParam sent = new ObjectMapper().readValue(received.get("/sendMessage"), NotifyParam.class);
            WechatTextCard sentCard = (WechatTextCard) ((WechatMessage) sent.getMessage()).getWechatMessageContent();
            assertEquals("Leave|approved|http://oa/1", sentCard.getTitle() + "|" + sentCard.getDescription() + "|" + sentCard.getUrl());
            // An empty search request is still sent as the JSON body {}.
            assertEquals("{}", received.get("/feign/user/search"));
        } finally {
            recorder.stop(0);
        }
    }

    /**
     * Calls the server's redis controller bean directly, not over HTTP.
     */
    private static RedisController redis() {
        return server.getBean(RedisController.class);
    }

    /**
     * Reads the stored Shiro session for an id and deserializes it; null when nothing is stored.
     */
    private static Session stored(String session) {
        return SerializableUtil.deserialize(redis().get("ucenter-shiro-session-id_" + session).getData());
    }

    /**
     * Logs in at the stand-in and hands the code to the example; answers the example's session id.
     */
    private static String ssoLogin(String username) throws IOException {
        // The password is the username followed by 123, matching the test users; the session comes
        // from the cookie set during the code exchange.
        String backUrl = url(client, "/hello");
        Reply login = send(post(serverUrl + "/sso/login", "username", username, "password", username + "123", "backUrl", backUrl), null);
        return send(new HttpGet(login.location), null).session;
    }

    private static String url(ConfigurableApplicationContext context, String path) {
        // The port is read from the running web server because every app starts on port 0.
        return "http://localhost:" + ((WebServerApplicationContext) context).getWebServer().getPort() + path;
    }

    /**
     * form holds alternating names and values, e.g. ("username", "u", "password", "p") gives two
     * pairs; an odd count throws at form[i + 1].
     */
    private static HttpPost post(String url, String... form) throws IOException {
        List<NameValuePair> pairs = new ArrayList<>();
        for (int i = 0; i < form.length; i += 2) {
            pairs.add(new BasicNameValuePair(form[i], form[i + 1]));
        }
        HttpPost post = new HttpPost(url);
        post.setEntity(new UrlEncodedFormEntity(pairs));
        return post;
    }

    /**
     * A non-null session is sent as the only cookie; the response is read fully inside
     * try-with-resources so its connection is released.
     */
    private static Reply send(HttpRequestBase request, String session) throws IOException {
        if (null != session) {
            request.setHeader("Cookie", COOKIE + "=" + session);
        }
        try (CloseableHttpResponse response = HTTP.execute(request)) {
            Reply reply = new Reply();
            reply.status = response.getStatusLine().getStatusCode();
            Header location = response.getFirstHeader("Location");
            reply.location = null == location ? null : location.getValue();
            reply.body = null == response.getEntity() ? null : EntityUtils.toString(response.getEntity());
            for (Header cookie : response.getHeaders("Set-Cookie")) {
                if (cookie.getValue().startsWith(COOKIE + "=")) {
                    // The session id is the text between "name=" and the first ';', e.g.
                    // "dev_evdevik_sso_ticket=ab12; Path=/" gives ab12.
                    reply.session = cookie.getValue().substring(COOKIE.length() + 1, cookie.getValue().indexOf(';'));
                }
            }
            return reply;
        }
    }

    /**
     * Status, Location, body and session of one reply; session stays null when no session cookie
     * was set.
     */
    private static class Reply {
        int status;
        String location;
        String body;
        String session;
    }
}
