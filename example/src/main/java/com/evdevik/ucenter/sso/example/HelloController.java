/*
 * Serves one permission-guarded endpoint that answers the current Shiro principal, plus a password
 * login with an auth code and a logout, all acting on the subject Shiro binds to the request.
 * Shiro's authentication and authorization failures become 401 and 403 replies whose body is the
 * exception's simple class name.
 */
package com.evdevik.ucenter.sso.example;

import com.evdevik.sso.facade.annotation.ApiOperation;
import com.evdevik.ucenter.sso.client.session.UcenterToken;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authz.AuthorizationException;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class HelloController {

    /**
     * This description and the required permission are the values the access log records for this
     * endpoint; the tests expect "say hello" and "hello:view" there.
     */
    @ApiOperation("say hello")
    @RequiresPermissions("hello:view")
    @GetMapping("/hello")
    public String hello() {
        // String.valueOf gives the text "null" for a missing principal instead of throwing.
        return String.valueOf(SecurityUtils.getSubject().getPrincipal());
    }

    /**
     * Password login with an auth code, the SSO server's own login step (sso.client.type=server).
     */
    @PostMapping("/sso/login")
    public String login(@RequestParam String username, @RequestParam String password, @RequestParam String authCode) {
        UcenterToken token = new UcenterToken(username, password);
        token.setAuthCode(authCode);
        // A failed login throws an AuthenticationException subclass, which loginFailed turns into
        // a 401 reply.
        SecurityUtils.getSubject().login(token);
        // Answers the submitted username, not the principal Shiro stored.
        return username;
    }

    @GetMapping("/logout")
    public String logout() {
        SecurityUtils.getSubject().logout();
        return "logged out";
    }

    @ExceptionHandler(AuthenticationException.class)
    @ResponseStatus(HttpStatus.UNAUTHORIZED)
    public String loginFailed(AuthenticationException e) {
        // The tests compare this body against names such as IncorrectCredentialsException and
        // LockedAccountException, so it must stay the simple class name.
        return e.getClass().getSimpleName();
    }

    @ExceptionHandler(AuthorizationException.class)
    @ResponseStatus(HttpStatus.FORBIDDEN)
    public String forbidden(AuthorizationException e) {
        return e.getClass().getSimpleName();
    }
}
