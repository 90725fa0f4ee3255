/*
 * User lookup contract rooted at /api/sso/user rather than a /feign prefix: single-user lookups by
 * job number, phone, nickname, or username with an application name; batch lookups by phone list
 * or parent department ids; a full user listing; plus log insertion, permission lookup by role
 * codes and password change. Single keys go as query parameters while lists and records go as JSON
 * bodies, and each result is wrapped in BaseResult.
 */
package com.evdevik.ucenter.common.facade.api;

import com.evdevik.common.web.model.BaseResult;
import com.evdevik.ucenter.common.facade.model.UcenterLog;
import com.evdevik.ucenter.common.facade.model.UcenterPermission;
import com.evdevik.ucenter.common.facade.model.UcenterUser;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * selectUser, selectUserByJobNumber and the deprecated selectUserDetail all take a job number but
 * reach different paths, so the method chosen decides which server handler runs.
 */
@RequestMapping("/api/sso/user")
public interface UcenterControllerService {


    /**
     * 通过工号查询用户信息--权限
     * @param jobNumber
     * @return
     */
    @Deprecated
    @GetMapping("/selectUserDetail")
    BaseResult<UcenterUser> selectUserDetail(@RequestParam String jobNumber);

    /**
     * 通过用户名查询用户信息--权限
     * @param username
     * @param appName
     * @return
     */
    @GetMapping("/selectUserDetailByAppname")
    BaseResult<UcenterUser> selectUserDetailByAppname(@RequestParam("username") String username,@RequestParam("appName") String appName);

    /**
     * 通过工号查询用户信息
     *
     * @param jobNumber
     * @return
     */
    @GetMapping("/selectUser")
    BaseResult<UcenterUser> selectUser(@RequestParam String jobNumber);

    /**
     * 通过手机号查询用户信息
     *
     * @param phone
     * @return
     */
    @GetMapping("/selectUserByPhone")
    BaseResult<UcenterUser> selectUserByPhone(@RequestParam String phone);

    /**
     * 通过昵称查询用户信息
     *
     * @param nickname
     * @return
     */
    @GetMapping("/selectUserByNickname")
    BaseResult<UcenterUser> selectUserByNickname(@RequestParam String nickname);

    /**
     * 通过工号查询用户信息
     *
     * @param jobNumber
     * @return
     */
    @GetMapping("/selectUserByJobNumber")
    BaseResult<UcenterUser> selectUserByJobNumber(@RequestParam String jobNumber);

    /**
     * 通过手机号查询用户信息
     *
     * @param phones
     * @return
     */
    @PostMapping("/listByPhones")
    BaseResult<List<UcenterUser>> selectUserByPhones(@RequestBody List<String> phones);


    /**
     * 查询全部用户
     *
     * @param
     * @return
     */
    @GetMapping("/findAll")
    BaseResult<List<UcenterUser>> findAll();

    /**
     * Unlike the other paths here this one has no leading slash; Spring's path combining still
     * places it under /api/sso/user.
     */
    @PostMapping("findByParentDeptIds")
    BaseResult<List<UcenterUser>> findByParentDeptIds(@RequestBody List<String> parentDeptIds);

    /**
     * 插入日志
     *
     * @param log
     * @return
     */
    @PostMapping("/insertLog")
    BaseResult<Boolean> insertLog(@RequestBody UcenterLog log);

    /**
     * 通过角色查询权限
     *
     * @return
     */
    @PostMapping("/findByRole")
    BaseResult<List<UcenterPermission>> findByRole(@RequestBody List<String> roleCodes);

    /**
     * 修改用户密码
     *
     * @param username
     * @param pswd
     * @return
     */
    @PostMapping("/changePswd")
    public BaseResult<Boolean> changePswd(@RequestParam("username") String username, @RequestParam("pswd") String pswd);
}
