/*
 * Registers a logging interceptor on every Spring MVC path except built-in static, actuator,
 * favicon and error patterns, plus any extra patterns configured in sso.anon.url.
 */
package com.evdevik.ucenter.sso.client.shiro.config;

import com.evdevik.ucenter.sso.client.biz.UcenterBizService;
import com.evdevik.ucenter.sso.client.interceptor.LogInterceptor;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class InterceptorConfig implements WebMvcConfigurer {


    @Autowired
    private UcenterBizService bizService;

    @Value("${spring.application.name}")
    private String appName;

    private String interceptorUrl = "/**";

    @Value("${sso.anon.url:,}")
    private String excludeUrl;

    private String excludeDefaultPath = "/actuator/**,/**/*.html,/**/*.js,/**/*.css,/favicon.ico,/error,";


    @Bean
    public LogInterceptor getLogInterceptor(){
        return new LogInterceptor(bizService, appName);
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // Because the class is a @Configuration, calling getLogInterceptor() here goes through
        // Spring's proxy, so the container's singleton is registered rather than a second
        // instance.
        registry.addInterceptor(getLogInterceptor())
                .addPathPatterns(interceptorUrl)
                .excludePathPatterns(StringUtils.split(excludeDefaultPath+excludeUrl,","));
    }

}
