/*
 * Product-scoped WeChat Work contract: every endpoint sits under /feign/wxcp/v2/{product}, so each
 * call names its product in the URL path. It covers configuration lookup, conversion of
 * third-party or plain external user ids to union ids, union id lists per job number, relation
 * queries between a union id and employees, cache removal for one union id, and media id
 * conversion. Both job-number list endpoints are marked deprecated.
 */
package com.evdevik.ucenter.common.facade.api;

import com.evdevik.common.web.model.BaseResult;
import com.evdevik.sso.facade.model.WxCpConfigModel;
import com.evdevik.ucenter.common.facade.model.UcenterWxCpRelationParam;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@RequestMapping("/feign/wxcp/v2/{product}")
public interface WxCpV2ControllerService {

    /**
     * 通过appName 获取配置
     *
     * @param product
     * @return
     */
    @GetMapping("/config")
    BaseResult<WxCpConfigModel> getWxConfig(@PathVariable String product);

    /**
     * thirdExternalUserId 转unionId
     * @param product
     * @param thirdExternalUserId
     * @return
     */
    @GetMapping("/getUnionIdByThirdExternalUserId")
    BaseResult<String> getUnionIdByThirdExternalUserId(@PathVariable String product, @RequestParam("thirdExternalUserId") String thirdExternalUserId);


    /**
     * 根据externalUserId换取unionId
     *
     * @param product
     * @param externalId
     * @return
     */
    @GetMapping("/getUnionIdByExternalUserId")
    BaseResult<String> getUnionIdByExternalUserId(@PathVariable String product, @RequestParam("externalId") String externalId);


    /**
     * 根据jobNumber查询对应的外部用户人员unionId列表（此jobnumber为域账号jobnumber）
     * @param product
     * @param jobNumber
     * @return
     */
    @GetMapping("/getUnionIdListByJobNumber")
    @Deprecated
    BaseResult<List<String>> getUnionIdListByJobNumber(@PathVariable String product, @RequestParam("jobNumber") String jobNumber);

    /**
     * 根据jobNumber查询对应的外部用户人员unionId列表（此jobnumber为域账号jobnumber）
     * @param product
     * @param jobNumber
     * @return
     */
    @GetMapping("/getUnionIdListByJobNumberV2")
    @Deprecated
    BaseResult<List<String>> getUnionIdListByJobNumberV2(@PathVariable String product, @RequestParam("jobNumber") String jobNumber);

    /**
     * 查询外部用户关系表与用户关系
     * @param product
     * @param unionId
     * @return
     */
    @GetMapping("/queryExternalUserRelation")
    BaseResult<List<String>> queryExternalUserRelation(@PathVariable String product,@RequestParam("unionId") String unionId);



    /**
     * 根据unionId 查询所有与之关系的员工
     *
     * @param product
     * @param param
     * @return
     */
    @PostMapping("/getJobNumberListByUnionIdRelationship")
    BaseResult<List<String>> getJobNumberListByUnionIdRelationship(@PathVariable String product, @RequestBody UcenterWxCpRelationParam param);

    /**
     * 删除缓存
     *
     * @param unionId
     * @return
     */
    @GetMapping("/delRelationCache")
    BaseResult<Boolean> delRelationCache(@RequestParam("unionId") String unionId,@PathVariable("product") String product);

    /**
     * mediaid 转OSS
     * @param product
     * @param mediaId
     * @return
     */
    @GetMapping("/mediaConvertOss")
    BaseResult<String> mediaConvertOss(@PathVariable String product,@RequestParam("mediaId") String mediaId);
}
