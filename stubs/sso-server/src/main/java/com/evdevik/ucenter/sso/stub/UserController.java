/*
 * Stand-in for the SSO server's user API and login step: users from users.json in the resources
 * (md5 of the password, an auth code, roles and permissions per app name), access logs kept in
 * memory, and a login that hands out an sso_code.
 */
package com.evdevik.ucenter.sso.stub;

import static com.evdevik.ucenter.sso.stub.Results.fail;
import static com.evdevik.ucenter.sso.stub.Results.ok;

import com.evdevik.common.web.model.BaseResult;
import com.evdevik.sso.facade.param.RetrievePasswordRequest;
import com.evdevik.ucenter.common.facade.model.UcenterLog;
import com.evdevik.ucenter.common.facade.model.UcenterUser;
import com.evdevik.ucenter.common.util.JsonUtils;
import com.evdevik.ucenter.sso.facade.enums.SsoConstant;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.util.DigestUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class UserController {

    private static final Logger LOGGER = LoggerFactory.getLogger(UserController.class);

    private static final long CODE_SECONDS = 1800;

    private final Map<String, User> users;

    private final List<UcenterLog> logs = new CopyOnWriteArrayList<>();

    private final RedisController redis;

    public UserController(RedisController redis, ObjectMapper mapper) throws IOException {
        this.redis = redis;
        try (InputStream in = getClass().getResourceAsStream("/users.json")) {
            this.users = mapper.readValue(in, new TypeReference<Map<String, User>>() { });
        }
    }

    @GetMapping("/api/sso/user/selectUser")
    public BaseResult<UcenterUser> selectUser(@RequestParam String jobNumber) {
        User user = users.get(jobNumber);
        if (null == user) {
            return fail("user not found: " + jobNumber);
        }
        UcenterUser ucenterUser = new UcenterUser();
        ucenterUser.setPswd(user.pswd);
        return ok(ucenterUser);
    }

    @GetMapping("/api/sso/user/selectUserDetailByAppname")
    public BaseResult<UcenterUser> selectUserDetailByAppname(@RequestParam String username, @RequestParam String appName) {
        User user = users.get(username);
        if (null == user) {
            return fail("user not found: " + username);
        }
        UcenterUser detail = user.apps.get(appName);
        if (null == detail) {
            detail = new UcenterUser();
            detail.setRoles(Collections.emptyList());
            detail.setPermissions(Collections.emptyList());
        }
        return ok(detail);
    }

    @PostMapping("/api/sso/user/insertLog")
    public BaseResult<Boolean> insertLog(@RequestBody UcenterLog log) {
        logs.add(log);
        LOGGER.info("access log: {}", JsonUtils.toJSONString(log));
        return ok(true);
    }

    public List<UcenterLog> getLogs() {
        return logs;
    }

    @PostMapping("/feign/user/verifyAuthCode")
    public BaseResult<String> verifyAuthCode(@RequestBody RetrievePasswordRequest request) {
        User user = users.get(request.getUsername());
        if (null == user || !user.authCode.equals(request.getCode())) {
            return fail("invalid auth code");
        }
        return ok(request.getUsername());
    }

    /**
     * The login page's form: on the right password, a fresh code is kept for the username and the
     * browser goes back to backUrl with it. backUrl arrives still encoded once, as the client's
     * login link carries it.
     */
    @PostMapping("/sso/login")
    public ResponseEntity<Void> login(@RequestParam String username, @RequestParam String password, @RequestParam String backUrl) throws IOException {
        User user = users.get(username);
        if (null == user || !user.pswd.equals(DigestUtils.md5DigestAsHex(password.getBytes(StandardCharsets.UTF_8)))) {
            return ResponseEntity.status(HttpStatus.UNAUTHORIZED).build();
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        redis.setExpireTime(SsoConstant.UCENTER_SERVER_CODE + SsoConstant.CHAR_UNDERLINE + code, username, CODE_SECONDS);
        String target = URLDecoder.decode(backUrl, SsoConstant.SSO_CHARSET);
        String separator = target.contains(SsoConstant.CHAR_QUESTION) ? SsoConstant.CHAR_AND : SsoConstant.CHAR_QUESTION;
        URI location = URI.create(target + separator + SsoConstant.SSO_CODE_KEY + SsoConstant.CHAR_EQUALS + code);
        return ResponseEntity.status(HttpStatus.FOUND).location(location).build();
    }

    static class User {
        public String pswd;
        public String authCode;
        public Map<String, UcenterUser> apps;
    }
}
