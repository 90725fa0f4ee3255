/*
 * Declares a Spring web mapping contract with one GET operation that takes a login code as a query
 * parameter and returns the matching UcenterUser wrapped in a BaseResult.
 */
package com.evdevik.ucenter.common.facade.api;

import com.evdevik.common.web.model.BaseResult;
import com.evdevik.ucenter.common.facade.model.UcenterUser;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The method's full path joins this prefix with its own mapping, giving
 * /feign/wecp/user/oauth2/code?code=... for each call.
 */
@RequestMapping(value = "/feign/wecp/user")
public interface WeCpUserControllerService {

    /**
     * 通过登录code获取用户信息
     */
    @GetMapping("/oauth2/code")
    BaseResult<UcenterUser> getByWeCpCode(@RequestParam("code") String code);

}
