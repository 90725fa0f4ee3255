/*
 * Role management contract under /feign/role: a paged search from a UcenterRoleRequest body,
 * lookups by permission code or application name, a grouped view keyed by string, and create,
 * update, delete and detail operations. Role records travel as JSON bodies, single keys as query
 * parameters, and every response is wrapped in BaseResult.
 */
package com.evdevik.ucenter.common.facade.api;

import com.evdevik.common.web.model.BaseResult;
import com.evdevik.sso.facade.param.UcenterRoleRequest;
import com.evdevik.ucenter.common.facade.model.UcenterRole;
import com.evdevik.ucenter.common.facade.result.Paginate;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@RequestMapping("/feign/role")
public interface RoleControllerService {

    /**
     * 搜索角色
     *
     * @param roleRequest
     * @return
     */
    @PostMapping("/search")
    BaseResult<Paginate<UcenterRole>> search(@RequestBody UcenterRoleRequest roleRequest);

    /**
     * 通过权限查询所有角色
     *
     * @param permissionCode 权限编码
     * @return
     */
    @GetMapping("/findByPermissionCode")
    BaseResult<List<UcenterRole>> findByPermissionCode(@RequestParam String permissionCode);

    /**
     * 查询所有角色
     *
     * @return
     */
    @GetMapping("/findAll")
    BaseResult<List<UcenterRole>> findAll(@RequestParam String appName);

    /**
     * 查询所有角色
     *
     * @return
     */
    @GetMapping("/findTree")
    BaseResult<Map<String, List<UcenterRole>>> findTree();


    /**
     * 新增角色
     *
     * @param role UcenterRole
     * @return
     */
    @PostMapping("/create")
    BaseResult<Boolean> create(@RequestBody UcenterRole role);

    /**
     * 编辑角色
     *
     * @param role UcenterRole
     * @return
     */
    @PostMapping("/update")
    BaseResult<Boolean> update(@RequestBody UcenterRole role);

    /**
     * 删除角色
     *
     * @param id 主键
     * @return
     */
    @PostMapping("/delete")
    BaseResult<Boolean> delete(@RequestParam String id);


    /**
     * 角色详情
     *
     * @param id 主键
     * @return
     */
    @GetMapping("/detail")
    BaseResult<UcenterRole> detail(@RequestParam String id);


}
