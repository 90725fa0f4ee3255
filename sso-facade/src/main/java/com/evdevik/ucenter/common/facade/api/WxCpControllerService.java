/*
 * Contract under /feign/wxcp for WeChat Work integration: resolving a user from an OAuth code,
 * fetching configuration and an authorization URL built from a redirect URL, forcing a token
 * refresh, mapping external user ids to union ids, converting a media id into a returned string,
 * and a group call keyed by unionid. Each input is a named query parameter, and results arrive
 * wrapped in BaseResult.
 */
package com.evdevik.ucenter.common.facade.api;

import com.evdevik.common.web.model.BaseResult;
import com.evdevik.sso.facade.model.WxCpConfigModel;
import com.evdevik.ucenter.common.facade.model.UcenterUser;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Takes no product in the path; product-scoped versions of the config, union id and media
 * endpoints are in WxCpV2ControllerService under /feign/wxcp/v2/{product}.
 */
@RequestMapping("/feign/wxcp")
public interface WxCpControllerService {

    /**
     * 根据微信code获取用户信息
     *
     * @param code
     * @return
     */
    @GetMapping("/oauth2/code")
    BaseResult<UcenterUser> getByWeCpCode(@RequestParam("code") String code);

    /**
     * 获取企业微信配置
     *
     * @return
     */
    @GetMapping("/config")
    BaseResult<WxCpConfigModel> getWxConfig();

    /**
     * 获取code url
     *
     * @param redirectUrl
     * @return
     */
    @GetMapping("/getOauth2CodeUrl")
    BaseResult<String> getOauth2CodeUrl(@RequestParam("redirectUrl") String redirectUrl);

    /**
     * 刷新微信list 校验错误接口
     * @return
     */
    @PostMapping("/forceRefreshWxToken")
    BaseResult<Boolean> forceRefreshWxToken();

    /**
     *  thirdExternalUserId 转unionId
     * @param thirdExternalUserId
     * @return
     */
    @GetMapping("/getUnionIdByThirdExternalUserId")
    BaseResult<String> getUnionIdByThirdExternalUserId(@RequestParam("thirdExternalUserId") String thirdExternalUserId);

    /**
     *  根据jobNumber查询对应的外部用户人员unionId列表（此jobnumber为域账号jobnumber）
     * @param jobNumber
     * @return
     */
    @GetMapping("/getUnionIdListByJobNumber")
    @Deprecated
    BaseResult<List<String>> getUnionIdListByJobNumber(@RequestParam("jobNumber") String jobNumber);


    /**
     *  mediaid 媒体数据
     * @param mediaId
     * @return
     */
    @GetMapping("/mediaConvertOss")
    BaseResult<String> mediaConvertOss(@RequestParam("mediaId") String mediaId);


    /**
     *  微信客服转发群聊
     * @param unionid
     * @return
     */
    @GetMapping("/group")
    BaseResult<Boolean> group(@RequestParam("unionid") String unionid);


}
