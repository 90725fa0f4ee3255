/*
 * Single-endpoint contract that posts a NotifyParam as a JSON body to /sendMessage; with no
 * class-level @RequestMapping the path carries no prefix.
 */
package com.evdevik.ucenter.common.facade.api;

import com.evdevik.common.web.model.BaseResult;
import com.evdevik.sso.facade.param.notify.NotifyParam;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

public interface NotifyControllerService {
    /**
     * 推送消息
     *
     * @param notifyParam 推送消息
     * @return true or false
     */
    @PostMapping("/sendMessage")
    BaseResult<Boolean> sendMessage(@RequestBody NotifyParam notifyParam);
}
