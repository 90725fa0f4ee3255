/*
 * Wires Shiro into a Spring Boot client of a central SSO server. Remote facades are Feign clients
 * pointed at sso.server.url. Sessions come from a custom factory, are kept through a DAO built on
 * the RedisClient bean, and are tracked by a domain-wide cookie. Every request enters through a
 * DelegatingFilterProxy that resolves the shiroFilter bean. That bean runs the SSO authentication
 * and force-logout filters on the configured path and leaves credential checks to UcenterRealm
 * through the security manager. An advisor and an auto-proxy creator enable Shiro's authorization
 * annotations.
 */
package com.evdevik.ucenter.sso.client.shiro.config;

import com.evdevik.sso.facade.user.UserControllerService;
import com.evdevik.ucenter.common.facade.api.RedisControllerService;
import com.evdevik.ucenter.common.facade.api.UcenterControllerService;
import com.evdevik.ucenter.sso.client.biz.RedisClient;
import com.evdevik.ucenter.sso.client.biz.UcenterBizService;
import com.evdevik.ucenter.sso.client.biz.impl.RedisClientImpl;
import com.evdevik.ucenter.sso.client.biz.impl.UcenterBizServiceImpl;
import com.evdevik.ucenter.sso.client.listener.SSOSessionListener;
import com.evdevik.ucenter.sso.client.session.ShiroSessionManager;
import com.evdevik.ucenter.sso.client.session.UcenterCredentialsMatcher;
import com.evdevik.ucenter.sso.client.session.UcenterSessionDAO;
import com.evdevik.ucenter.sso.client.session.UcenterSessionFactory;
import com.evdevik.ucenter.sso.client.session.UcenterSessionIdGenerator;
import com.evdevik.ucenter.sso.client.shiro.filter.SSOAuthenticationFilter;
import com.evdevik.ucenter.sso.client.shiro.filter.SessionForceLogoutFilter;
import com.evdevik.ucenter.sso.client.shiro.realm.UcenterRealm;
import com.evdevik.ucenter.sso.facade.enums.EnvType;
import com.evdevik.ucenter.sso.facade.enums.SsoConstant;

import feign.Feign;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.Filter;

import org.apache.shiro.authc.credential.CredentialsMatcher;
import org.apache.shiro.session.SessionListener;
import org.apache.shiro.session.SessionListenerAdapter;
import org.apache.shiro.spring.security.interceptor.AuthorizationAttributeSourceAdvisor;
import org.apache.shiro.spring.web.ShiroFilterFactoryBean;
import org.apache.shiro.web.mgt.DefaultWebSecurityManager;
import org.apache.shiro.web.servlet.Cookie;
import org.apache.shiro.web.servlet.SimpleCookie;
import org.apache.shiro.web.session.mgt.DefaultWebSessionManager;
import org.springframework.aop.framework.autoproxy.DefaultAdvisorAutoProxyCreator;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.cloud.openfeign.FeignClientBuilder;
import org.springframework.cloud.openfeign.FeignAutoConfiguration;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.filter.DelegatingFilterProxy;

/**
 * Loaded only when Feign is on the classpath, and ordered after Spring Cloud's Feign
 * auto-configuration, which FeignClientBuilder draws on.
 */
@Configuration
@ConditionalOnClass({Feign.class})
@AutoConfigureAfter({FeignAutoConfiguration.class})
public class ShiroConfig {

    // Milliseconds. The default 604800000 is seven days, and simpleCookie divides it by 1000 for
    // the cookie max age, giving 604800 seconds.
    @Value("${sso.global.session.timeout:604800000}")
    private long globalSessionTimeout;

    @Value("${sso.server.url}")
    private String ssoServerUrl;

    @Value("${sso.authc.url:/**}")
    private String authcUrl;

    // Shares the sso.anon.url key with InterceptorConfig. With the lone-comma default only
    // defaultAnonUrl's patterns remain, and because that list ends in a comma, a configured value
    // joins as its own entry.
    @Value("${sso.anon.url:,}")
    private String ssoAnonUrl;

    private String defaultAnonUrl = "/sso/**,/actuator/**,/**/*.html,/**/*.js,/**/*.css,/favicon.ico,/error,";


    @Value("${sso.client.domain}")
    private String domain;

    // UcenterRealm compares this with SsoClientTypeEnum.CLIENT's type to decide whether it looks
    // the user up on the server side.
    @Value("${sso.client.type:client}")
    private String ssoClientType;

    // getSsoCookieId prefixes the cookie name with this value when it equals the DEV or SIT type.
    @Value("${env}")
    private String env;

    @Value("${spring.application.name}")
    private String appName;


    @Bean
    public UcenterSessionFactory ucenterSessionFactory() {
        return new UcenterSessionFactory();
    }

    // Each of the three facade beans below is a Feign proxy built by ssoServerClient against
    // sso.server.url.
    @Bean
    public RedisControllerService redisControllerService(ApplicationContext context) {
        return ssoServerClient(context, RedisControllerService.class);
    }

    @Bean
    public UcenterControllerService ucenterControllerService(ApplicationContext context) {
        return ssoServerClient(context, UcenterControllerService.class);
    }

    @Bean
    public UserControllerService userControllerService(ApplicationContext context) {
        return ssoServerClient(context, UserControllerService.class);
    }

    @Bean
    public RedisClient redisClient(ApplicationContext context) {

        return new RedisClientImpl(context);
    }

    @Bean
    public SSOAuthenticationFilter ssoAuthenticationFilter(RedisClient redisClient) {
        // The anonymous patterns reach the filter as one comma-joined string, defaultAnonUrl
        // followed by sso.anon.url.
        return new SSOAuthenticationFilter(ssoClientType, ssoServerUrl, redisClient, defaultAnonUrl + ssoAnonUrl);
    }

    @Bean
    public SessionForceLogoutFilter sessionForceLogoutFilter(){
        return new SessionForceLogoutFilter();
    }


    @Bean
    public UcenterSessionDAO ucenterSessionDAO(RedisClient redisClient) {
        return new UcenterSessionDAO(redisClient);
    }


    @Bean
    public SSOSessionListener ssoSessionListener() {
        return new SSOSessionListener();
    }


    @Bean
    public SessionListenerAdapter sessionListenerAdapter() {

        return new SessionListenerAdapter();
    }

    // List order is the order Shiro notifies listeners: SSOSessionListener comes first, then
    // Shiro's SessionListenerAdapter, whose callbacks do nothing unless overridden.
    @Bean
    public List<SessionListener> listeners(SSOSessionListener ssoSessionListener, SessionListenerAdapter sessionListenerAdapter) {
        List<SessionListener> sessionListeners = new ArrayList<>(2);
        sessionListeners.add(ssoSessionListener);
        sessionListeners.add(sessionListenerAdapter);
        return sessionListeners;
    }

    @Bean
    public UcenterBizService ucenterBizService(ApplicationContext context) {
        return new UcenterBizServiceImpl(context);
    }


    @Bean
    public UcenterRealm ucenterRealm(UcenterBizService ucenterBizService, CredentialsMatcher credentialsMatcher) {

        return new UcenterRealm(ssoClientType, ucenterBizService, credentialsMatcher, appName);
    }

    // The bean is named credentialsMatcher, and ucenterRealm receives it through its
    // CredentialsMatcher parameter. It is built from the Redis client and the biz service, with
    // md5 and a single iteration as its hashing settings.
    @Bean(name = "credentialsMatcher")
    public UcenterCredentialsMatcher ucenterCredentialsMatcher(RedisClient redisClient, UcenterBizService ucenterBizService) {
        UcenterCredentialsMatcher ucenterCredentialsMatcher = new UcenterCredentialsMatcher(redisClient, ucenterBizService);
        ucenterCredentialsMatcher.setHashAlgorithmName("md5");
        ucenterCredentialsMatcher.setHashIterations(1);
        return ucenterCredentialsMatcher;
    }

    @Bean
    public ShiroSessionManager sessionManager(UcenterSessionFactory sessionFactory, UcenterSessionDAO sessionDAO, List<SessionListener> listeners) {


        ShiroSessionManager sessionManager = new ShiroSessionManager();
        sessionManager.setGlobalSessionTimeout(globalSessionTimeout);
        sessionManager.setSessionIdCookieEnabled(true);
        // In this @Configuration class, the call returns the container's cookie bean, so the
        // manager shares that single instance.
        sessionManager.setSessionIdCookie(simpleCookie());
        // With the validation scheduler off, Shiro runs no periodic sweep for expired sessions;
        // expiry is noticed only when a session is accessed.
        sessionManager.setSessionValidationSchedulerEnabled(false);
        sessionManager.setSessionListeners(listeners);
        sessionManager.setSessionFactory(sessionFactory);
        // The id generator goes on the DAO because Shiro's session DAO assigns the id when it
        // creates a session. It must be set before the DAO handles its first session.
        sessionDAO.setSessionIdGenerator(new UcenterSessionIdGenerator());
        sessionManager.setSessionDAO(sessionDAO);
        return sessionManager;
    }


    @Bean
    public DefaultWebSecurityManager securityManager(DefaultWebSessionManager sessionManager, UcenterRealm upmsRealm) {

        DefaultWebSecurityManager manager = new DefaultWebSecurityManager();
        // upmsRealm is resolved by type and receives the UcenterRealm bean.
        manager.setRealm(upmsRealm);
        manager.setSessionManager(sessionManager);
        return manager;
    }

    @Bean("shiroFilter")
    public ShiroFilterFactoryBean shiroFilterFactoryBean(DefaultWebSecurityManager securityManager, SSOAuthenticationFilter ssoAuthenticationFilter, SessionForceLogoutFilter sessionForceLogoutFilter) {
        ShiroFilterFactoryBean bean = new ShiroFilterFactoryBean();
        //必须设置 SecurityManager
        bean.setSecurityManager(securityManager);
        //如果不设置默认会自动寻找Web工程根目录下的"/login.jsp"页面
        bean.setLoginUrl("/sso/login/#/");
        //登录成功后要跳转的链接
        bean.setSuccessUrl("/index");

        //拦截器
        Map<String, String> filterChainDefinitions = new LinkedHashMap<>();
        // A single chain entry: each path matching authcUrl (every path by default) runs the authc
        // filter and then the logout filter, in the listed order.
        filterChainDefinitions.put(authcUrl, "authc,logout");
        bean.setFilterChainDefinitionMap(filterChainDefinitions);
        Map<String, Filter> filters = new LinkedHashMap<>();
        // These names replace Shiro's built-in authc and logout filters, so the chain above runs
        // SSOAuthenticationFilter and SessionForceLogoutFilter instead.
        filters.put("authc", ssoAuthenticationFilter);
        filters.put("logout", sessionForceLogoutFilter);
        bean.setFilters(filters);
        return bean;
    }


    @Bean
    SimpleCookie simpleCookie() {
        SimpleCookie simpleCookie = new SimpleCookie();
        simpleCookie.setHttpOnly(true);
        // The division happens before the cast: 604800000 / 1000 = 604800 seconds, which matches
        // the session lifetime.
        simpleCookie.setMaxAge((int) (globalSessionTimeout / 1000));
        simpleCookie.setName(getSsoCookieId());
        // Scoped to sso.client.domain with path "/", so every host under that domain receives the
        // same session id. SameSite NONE lets the browser send it on cross-site requests too.
        simpleCookie.setDomain(domain);
        simpleCookie.setSameSite(Cookie.SameSiteOptions.NONE);
        simpleCookie.setPath("/");
        return simpleCookie;
    }

    @Bean
    AuthorizationAttributeSourceAdvisor authorizationAttributeSourceAdvisor(DefaultWebSecurityManager securityManager) {

        // Together with the auto-proxy creator below, this makes Shiro's authorization annotations
        // on Spring beans get checked against this security manager.
        AuthorizationAttributeSourceAdvisor authorizationAttributeSourceAdvisor = new AuthorizationAttributeSourceAdvisor();
        authorizationAttributeSourceAdvisor.setSecurityManager(securityManager);
        return authorizationAttributeSourceAdvisor;
    }


    @Bean
    @ConditionalOnMissingBean
    public DefaultAdvisorAutoProxyCreator defaultAdvisorAutoProxyCreator() {
        // 使用基于类的代理
        DefaultAdvisorAutoProxyCreator defaultAAP = new DefaultAdvisorAutoProxyCreator();
        // Class-based proxies let beans that implement no interface be advised.
        // ConditionalOnMissingBean keeps any creator the application already defines.
        defaultAAP.setProxyTargetClass(true);
        return defaultAAP;
    }


    @Bean
    public FilterRegistrationBean shiroFilterRegistration() {
        FilterRegistrationBean registration = new FilterRegistrationBean();
        // The proxy looks up the bean named shiroFilter, which is the filter produced by the
        // ShiroFilterFactoryBean above, so the two names must match.
        registration.setFilter(new DelegatingFilterProxy("shiroFilter"));
        //  该值缺省为false,表示生命周期由SpringApplicationContext管理,设置为true则表示由ServletContainer管理
        registration.addInitParameter("targetFilterLifecycle", "true");
        registration.setEnabled(true);
        registration.addUrlPatterns("/*");
        return registration;
    }


    private <T> T ssoServerClient(ApplicationContext context, Class<T> type) {
        // "sso-server" only names the client, while the explicit url sends calls straight to
        // ssoServerUrl.
        return new FeignClientBuilder(context).forType(type, "sso-server").url(ssoServerUrl).build();
    }

    private String getSsoCookieId() {
        // The comparison is exact and case-sensitive, so a value that differs from the DEV or SIT
        // type only in case gets the unprefixed name.
        if (env.equals(EnvType.DEV.getType()) || env.equals(EnvType.SIT.getType())) {
            return env + "_" + SsoConstant.EVDEVIK_SSO_COOKIEID;
        }
        return SsoConstant.EVDEVIK_SSO_COOKIEID;

    }

}
