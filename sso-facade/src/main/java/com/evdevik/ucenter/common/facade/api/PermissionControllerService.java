/*
 * Permission management contract under /feign/permission: lookups by application name, by parent
 * permission code and by role codes, plus create, update, delete, detail and up or down moves
 * addressed by id. Single keys travel as query parameters while role code lists and permission
 * records travel as JSON bodies. Results come wrapped in BaseResult, with a Boolean for every
 * write operation.
 */
package com.evdevik.ucenter.common.facade.api;

import com.evdevik.common.web.model.BaseResult;
import com.evdevik.ucenter.common.facade.model.UcenterPermission;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@RequestMapping("/feign/permission")
public interface PermissionControllerService {

    /**
     * 查询权限tree
     *
     * @return
     */
    @PostMapping("/search")
    BaseResult<List<UcenterPermission>> search(@RequestParam("appname") String appName);


    /**
     * 查询直接下级权限
     *
     * @param permissionCode 权限编码
     * @return
     */
    @PostMapping("/findChild")
    BaseResult<List<UcenterPermission>> findChild(@RequestParam("permissionCode") String permissionCode);

    /**
     * 通过角色查询权限
     *
     * @return
     */
    @PostMapping("/findByRole")
    BaseResult<List<UcenterPermission>> findByRole(@RequestBody List<String> roleCodes);

    /**
     * 创建权限
     *
     * @param permission 权限
     * @return
     */
    @PostMapping("/create")
    BaseResult<Boolean> create(@RequestBody UcenterPermission permission);

    /**
     * 编辑权限
     *
     * @param permission 权限
     * @return
     */
    @PostMapping("/update")
    BaseResult<Boolean> update(@RequestBody UcenterPermission permission);

    /**
     * 上移
     *
     * @return
     */
    @PostMapping("/up")
    BaseResult<Boolean> up(@RequestParam String id);

    /**
     * 下移
     *
     * @return
     */
    @PostMapping("/down")
    BaseResult<Boolean> down(@RequestParam String id);

    /**
     * 删除
     *
     * @return
     */
    @PostMapping("/delete")
    BaseResult<Boolean> delete(@RequestParam String id);

    /**
     * 详情
     *
     * @return
     */
    @PostMapping("/detail")
    BaseResult<UcenterPermission> detail(@RequestParam String id);

    /**
     * 联合入口数据查询
     * @return
     */
    @GetMapping("/unionEntrance")
    BaseResult<List<UcenterPermission>> unionEntrance();
}
