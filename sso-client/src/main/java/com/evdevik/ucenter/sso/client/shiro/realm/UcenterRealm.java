/*
 * Shiro realm that maps a username to its roles and permissions for this application and decides
 * which expected credential each login is checked against. Authorization fetches the user's detail
 * for appName and keeps the non-blank role and permission codes. Authentication returns the
 * submitted password itself for no-password tokens and in client mode. Otherwise it returns the
 * server-side user's stored password, and the credentials matcher installed in the constructor
 * does the comparison.
 */
package com.evdevik.ucenter.sso.client.shiro.realm;

import com.evdevik.ucenter.common.facade.model.UcenterPermission;
import com.evdevik.ucenter.common.facade.model.UcenterRole;
import com.evdevik.ucenter.common.facade.model.UcenterUser;
import com.evdevik.ucenter.sso.client.biz.UcenterBizService;
import com.evdevik.ucenter.sso.client.enums.LoginType;
import com.evdevik.ucenter.sso.client.session.UcenterToken;
import com.evdevik.ucenter.sso.facade.enums.SsoClientTypeEnum;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.authc.credential.CredentialsMatcher;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;

public class UcenterRealm extends AuthorizingRealm {

    private static final Logger log = LogManager.getLogger(UcenterRealm.class);

    private final String ssoClientType;

    private final UcenterBizService ucenterService;

    private final String appName;

    public UcenterRealm(String ssoClientType, UcenterBizService ucenterBizService, CredentialsMatcher credentialsMatcher,String appName) {
        this.appName = appName;
        // The matcher installed here checks every result of doGetAuthenticationInfo. ssoClientType
        // picks that method's branch, and appName scopes the authorization lookup.
        this.setCredentialsMatcher(credentialsMatcher);
        this.ssoClientType = ssoClientType;
        this.ucenterService = ucenterBizService;
    }

    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principalCollection) {

        // The primary principal is the username string that doGetAuthenticationInfo put into its
        // SimpleAuthenticationInfo.
        String username = (String) principalCollection.getPrimaryPrincipal();

        UcenterUser user = ucenterService.selectUserDetailByAppname(username, appName);
        // The sets drop duplicates and the blank checks drop empty codes. For example, role codes
        // "admin", "" and "admin" give {"admin"}.
        Set<String> roles = new HashSet<>();
        for (UcenterRole upmsRole : user.getRoles()) {
            if (StringUtils.isNotBlank(upmsRole.getRoleCode())) {
                roles.add(upmsRole.getRoleCode());
            }
        }
        Set<String> permissions = new HashSet<>();
        for (UcenterPermission ucenterPermission : user.getPermissions()) {
            if (StringUtils.isNotBlank(ucenterPermission.getPermissionCode())) {
                permissions.add(ucenterPermission.getPermissionCode());
            }
        }
        SimpleAuthorizationInfo simpleAuthorizationInfo = new SimpleAuthorizationInfo();
        simpleAuthorizationInfo.setStringPermissions(permissions);
        simpleAuthorizationInfo.setRoles(roles);

        return simpleAuthorizationInfo;
    }

    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken authenticationToken)
            throws AuthenticationException {

        String username = (String) authenticationToken.getPrincipal();

        // Requires the token's credentials to be a char array, as with UsernamePasswordToken; any
        // other type fails this cast.
        String password = new String((char[]) authenticationToken.getCredentials());

        //免密登录
        if (authenticationToken instanceof UcenterToken) {
            UcenterToken token = (UcenterToken) authenticationToken;
            // A no-password token gets its own submitted password back as the expected credential,
            // with no lookup. Because this check comes before the client-mode branch, it applies
            // in either mode.
            if (token.getLoginType().equals(LoginType.NOPASSWD)) {
                return new SimpleAuthenticationInfo(username, password, getName());
            }
        }

        //客户端模式
        if (this.ssoClientType.equals(SsoClientTypeEnum.CLIENT.getType())) {
            // In client mode no user is fetched; the submitted password becomes the expected
            // credential, and what is then verified depends on the credentials matcher.
            return new SimpleAuthenticationInfo(username, password, getName());
        }

        // In server mode a null user raises UnknownAccountException. Otherwise the stored pswd is
        // what the matcher compares against the submitted password, using the md5 settings from
        // ShiroConfig.
        UcenterUser ucenterUser = this.ucenterService.selectUser(username);
        if (null == ucenterUser) {
            throw new UnknownAccountException();
        }

        return new SimpleAuthenticationInfo(username, ucenterUser.getPswd(), getName());

    }
}
