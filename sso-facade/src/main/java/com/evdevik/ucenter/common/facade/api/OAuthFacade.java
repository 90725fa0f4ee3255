/*
 * Contract for one POST endpoint, /feign/user/oauth/code/generate, which sends userName as a query
 * parameter and gets an OAuthModel back inside BaseResult.
 */
package com.evdevik.ucenter.common.facade.api;

import com.evdevik.common.web.model.BaseResult;
import com.evdevik.ucenter.common.facade.model.OAuthModel;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@RequestMapping("/feign/user/oauth/code")
public interface OAuthFacade {

    /**
     * 微信免登授权接口
     * @param userName
     * @return
     */
    @PostMapping("/generate")
    BaseResult<OAuthModel> generate(@RequestParam("userName") String userName);

}
