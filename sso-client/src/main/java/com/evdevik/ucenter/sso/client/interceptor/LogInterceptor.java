/*
 * Spring MVC interceptor that writes an audit record through the business service, holding app
 * name, client address, method, parameters, status, elapsed time, URI, URL, user agent and
 * principal. preHandle stores the start time as a request attribute. For any URI ending in
 * /logout, preHandle also writes its record at once, before the handler runs. afterCompletion
 * writes a record only when the request has a user principal, reading back that start time. It
 * also copies the handler method's ApiOperation text and RequiresPermissions values when they are
 * present.
 */
package com.evdevik.ucenter.sso.client.interceptor;

import com.evdevik.sso.facade.annotation.ApiOperation;
import com.evdevik.ucenter.common.facade.model.UcenterLog;
import com.evdevik.ucenter.sso.client.biz.UcenterBizService;
import com.evdevik.ucenter.sso.client.util.DateUtils;
import com.evdevik.ucenter.sso.client.util.RequestUtil;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.reflect.Method;
import java.security.Principal;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

public class LogInterceptor implements HandlerInterceptor {

    private static final Logger log = LogManager.getLogger(LogInterceptor.class);

    /**
     * Request attribute key that carries the start time from preHandle to afterCompletion; the
     * class-name prefix keeps it apart from other attributes.
     */
    private static final String START_TIME = LogInterceptor.class.getName() + ".startTime";
    /**
     * One mapper is shared by all requests; Jackson's ObjectMapper can be used from many threads
     * once configured.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private UcenterBizService bizService;

    private String appName;

    public LogInterceptor(UcenterBizService bizService, String appName) {
        this.bizService = bizService;
        this.appName = appName;
    }

    private static final String LOGOUT_URI = "/logout";
    private static final String HTTP_GET = "GET";
    private static final String USER_AGENT = "User-Agent";

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        log.debug("doBeforeInServiceLayer");
        long startTime = System.currentTimeMillis();
        request.setAttribute(START_TIME, startTime);
        String uri = request.getRequestURI();
        // Logout is recorded here, before the handler runs, so the status and elapsed time are
        // those at this moment and not of the finished response.
        if (uri.endsWith(LOGOUT_URI)) {
            Principal username = request.getUserPrincipal();
            UcenterLog ucenterLog = new UcenterLog();
            ucenterLog.setAppname(appName);
            int status = response.getStatus();
            long endTime = System.currentTimeMillis();
            log.debug("doAround>>>status={},耗时：{}", status, endTime - startTime);
            ucenterLog.setBasePath(RequestUtil.getBasePath(request));
            ucenterLog.setIp(RequestUtil.getIpAddr(request));
            ucenterLog.setMethod(request.getMethod());
            // GET stores the raw query string, which is null when there is none; other methods
            // store the parameter map as JSON, e.g. {"a":["1"]}.
            if (HTTP_GET.equalsIgnoreCase(request.getMethod())) {
                ucenterLog.setParameter(request.getQueryString());
            } else {
                ucenterLog.setParameter(MAPPER.writeValueAsString(request.getParameterMap()));
            }
            ucenterLog.setResult(String.valueOf(status));
            ucenterLog.setSpendTime((int) (endTime - startTime));
            ucenterLog.setGmtStart(DateUtils.parseTime(new Date(startTime)));
            ucenterLog.setUri(request.getRequestURI());
            ucenterLog.setUrl(String.valueOf(request.getRequestURL()));
            ucenterLog.setUserAgent(request.getHeader(USER_AGENT));
            // String.valueOf turns a missing principal into the text "null" rather than leaving
            // the field null.
            ucenterLog.setUsername(String.valueOf(username));
            bizService.insertLog(ucenterLog);
        }
        return true;
    }

    @Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView) throws Exception {
        log.debug("doAfterInServiceLayer");
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) throws Exception {
        // Anonymous requests are not recorded.
        Principal username = request.getUserPrincipal();
        if (null == username) {
            return;
        }
        UcenterLog ucenterLog = new UcenterLog();
        ucenterLog.setAppname(appName);
        int status = response.getStatus();
        // Unboxes the value stored by preHandle; if preHandle did not run for this request, the
        // attribute is null and this line throws NullPointerException.
        long startTime = (Long) request.getAttribute(START_TIME);
        long endTime = System.currentTimeMillis();
        log.debug("doAround>>>status={},耗时：{}", status, endTime - startTime);
        ucenterLog.setBasePath(RequestUtil.getBasePath(request));
        ucenterLog.setIp(RequestUtil.getIpAddr(request));
        ucenterLog.setMethod(request.getMethod());
        if (HTTP_GET.equalsIgnoreCase(request.getMethod())) {
            ucenterLog.setParameter(request.getQueryString());
        } else {
            ucenterLog.setParameter(MAPPER.writeValueAsString(request.getParameterMap()));
        }
        // Only handler methods carry annotations to read; other handler types skip this block.
        if(handler instanceof HandlerMethod){
            Method method= ((HandlerMethod) handler).getMethod();
            if(method.isAnnotationPresent(ApiOperation.class)){
                ApiOperation apiOperation= method.getAnnotation(ApiOperation.class);
                ucenterLog.setDescription(apiOperation.value());
            }
            if(method.isAnnotationPresent(RequiresPermissions.class)){
                RequiresPermissions requiresPermissions=method.getAnnotation(RequiresPermissions.class);
                String[] permissions=requiresPermissions.value();
                // Joins the permissions with commas, e.g. {"user:read","user:edit"} becomes
                // "user:read,user:edit"; an empty array leaves the field unset.
                if(permissions.length>0) {
                    ucenterLog.setPermissions(String.join(",", permissions));
                }
            }
        }
        ucenterLog.setResult(String.valueOf(status));
        // Elapsed time runs from preHandle to completion, including view rendering.
        ucenterLog.setSpendTime((int) (endTime - startTime));
        ucenterLog.setGmtStart(DateUtils.parseTime(new Date(startTime)));
        ucenterLog.setUri(request.getRequestURI());
        ucenterLog.setUrl(String.valueOf(request.getRequestURL()));
        ucenterLog.setUserAgent(request.getHeader(USER_AGENT));
        ucenterLog.setUsername(String.valueOf(username));
        bizService.insertLog(ucenterLog);
    }

}
