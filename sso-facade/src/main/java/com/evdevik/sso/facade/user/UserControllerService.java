package com.evdevik.sso.facade.user;

import com.evdevik.common.web.model.BaseResult;
import com.evdevik.sso.facade.model.ChannelModel;
import com.evdevik.sso.facade.model.SsoUserModel;
import com.evdevik.sso.facade.param.GetChannelParam;
import com.evdevik.sso.facade.param.NotifyRequest;
import com.evdevik.sso.facade.param.RetrievePasswordRequest;
import com.evdevik.sso.facade.param.UcenterUserRequest;
import com.evdevik.ucenter.common.facade.model.UcenterDept;
import com.evdevik.ucenter.common.facade.model.UcenterRole;
import com.evdevik.ucenter.common.facade.model.UcenterUser;
import com.evdevik.ucenter.common.facade.result.Paginate;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Every path here sits under /feign/user, and the quoted request parameter names are the wire
 * contract. Java parameter names can change freely where a quoted name is given. For example,
 * sendAuthCode sends phone as "username" and getLeaderByDeptId sends defaultDeptId as "deptId".
 * The two detail overloads and the two findUserByJobNumber methods are told apart on the wire only
 * by path: /detail and /detailByAppName, and /jobnumber and /findUserByJobNumber.
 * findUserByJobNumber(List) returns SsoUserModel, while findUserByJobNumbers returns UcenterUser,
 * so the two list lookups are not interchangeable. In findUserByDepartmentId, page and size are
 * primitive ints, so a value is always sent. asyncRefreshExternalUserRelation gives its parameters
 * no quoted names, so they go out under the compiled Java names userId and unionId. Renaming those
 * Java parameters changes the request. syncUser is mapped as GET on /syncUserV2 even though its
 * own comment says it creates and updates users.
 */
@RequestMapping("/feign/user")
public interface UserControllerService {

    /**
     * @param request
     * 搜索用户接口
     * @return
     */
    @PostMapping("/search")
    BaseResult<Paginate<UcenterUser>> search(@RequestBody UcenterUserRequest request);

    /**
     * 查询角色下面的所有用户
     *
     * @param roleCode 角色编码
     * @return
     */
    @GetMapping("/used")
    BaseResult<List<UcenterUser>> used(@RequestParam("roleCode") String roleCode);


    /**
     * 用户信息查询
     *
     * @param username
     * @return
     */
    @GetMapping("/detail")
    BaseResult<UcenterUser> detail(@RequestParam("username") String username);

    /**
     * 用户信息查询
     *
     * @param username
     * @return
     */
    @GetMapping("/detailByAppName")
    BaseResult<UcenterUser> detail(@RequestParam("username") String username, @RequestParam("appname") String appname);


    /**
     * 修改用户密码
     *
     * @param username
     * @param pswd
     * @return
     */
    @PostMapping("/changePswd")
    BaseResult<Boolean> changePswd(@RequestParam("username") String username, @RequestParam("pswd") String pswd);


    /**
     * 角色赋权
     *
     * @param roleCode 角色编码
     * @return
     */
    @PostMapping("/giveRole")
    BaseResult<Boolean> giveRole(@RequestParam("jobNumber") String jobNumber, @RequestParam("roleCode") String roleCode);

    /**
     * 角色删除
     *
     * @param jobNumber
     * @param roleCode
     * @return
     */
    @PostMapping("/removeRole")
    BaseResult<Boolean> removeRole(@RequestParam("jobNumber") String jobNumber, @RequestParam("roleCode") String roleCode);

    /**
     * 离职
     *
     * @param username
     * @return
     */
    @PostMapping("/logoff")
    BaseResult<Boolean> logoff(@RequestParam("username") String username);

    /**
     * 部门搜索
     *
     * @param departmentId
     * @param page
     * @param size
     * @return
     */
    @GetMapping("/depart")
    BaseResult<List<SsoUserModel>> findUserByDepartmentId(@RequestParam("departmentId") int departmentId, @RequestParam("page") int page, @RequestParam("size") int size);




    /**
     * @param jobNumbers
     * @return
     */
    @PostMapping("/jobnumber")
    BaseResult<List<SsoUserModel>> findUserByJobNumber(@RequestBody List<String> jobNumbers);

    /**
     *feign/user/findUserByJobNumber
     * @param jobNumber
     * @return
     */
    @PostMapping("/findUserByJobNumber")
    BaseResult<UcenterUser> findUserByJobNumber(@RequestParam("jobNumber") String jobNumber);

    /**
     * /feign/user/findUserByJobNumbers
     * @param jobNumbers
     * @return
     */
    @PostMapping("/findUserByJobNumbers")
     BaseResult<List<UcenterUser>> findUserByJobNumbers(@RequestBody List<String> jobNumbers);
    /**
     * 通过员工id查询用户信息
     */
    @PostMapping("/findByUserId")
    BaseResult<UcenterUser> findByUserId(@RequestParam("userId") String userId);


    /**
     * 通过员工工号查询企微userId
     *
     * @param param
     * @return
     */
    @PostMapping("/channelIds")
    BaseResult<List<ChannelModel>> getChannelIds(@RequestBody GetChannelParam param);

    /**
     * 废弃
     *
     * @param ids
     * @return
     */
    @PostMapping("/jobs")
    @Deprecated
    BaseResult<List<ChannelModel>> getJobs(@RequestBody List<String> ids);

    /**
     * v2 创建用户, 更新用户信息
     *
     * @return
     */
    @GetMapping("/syncUserV2")
    public BaseResult<List<UcenterUser>> syncUser();

    /**
     * 创建用户
     *
     * @param user UcenterUser
     * @return true or false
     */
    @PostMapping("/create")
    BaseResult<Boolean> create(@RequestBody UcenterUser user);

    /**
     * 更新用户信息
     *
     * @param user ucenterUser
     * @return true or false
     */
    @PostMapping("/update")
    BaseResult<Boolean> update(@RequestBody UcenterUser user);

    /**
     * 更新工号信息
     * @param user ucenterUser
     * @return true or false
     */
    @PostMapping("/updateJobInfo")
    BaseResult<Boolean> updateJobInfo(@RequestBody UcenterUser user);

    /**
     * 发送消息
     *
     * @param notifyRequest notifyRequest
     * @return true or false
     */
    @PostMapping("/notify")
    BaseResult<Boolean> notify(@RequestBody NotifyRequest notifyRequest);


    /**
     * 发送修改密码验证码
     *
     * @param phone
     * @return true or false
     */
    @PostMapping("/sendAuthCode")
    BaseResult<Boolean> sendAuthCode(@RequestParam("username") String phone);

    /**
     * 验证码
     *
     * @param param
     * @return true or false
     */
    @PostMapping("/verifyAuthCode")
    BaseResult<String> verifyAuthCode(@RequestBody RetrievePasswordRequest param);


    /**
     * 验证修改密码验证码，重置密码
     *
     * @param param
     * @return true or false
     */
    @PostMapping("/retrievePassword")
    BaseResult<Boolean> retrievePassword(@RequestBody RetrievePasswordRequest param);


    /**
     * 查询部门下的领导
     *
     * @param defaultDeptId
     * @return true or false
     */
    @PostMapping("/getLeaderByDeptId")
    BaseResult<List<UcenterUser>> getLeaderByDeptId(@RequestParam("deptId") String defaultDeptId);

    /**
     * 查询全部用户
     *
     * @param
     * @return
     */
    @GetMapping("/findAll")
    BaseResult<List<UcenterUser>> findAll();

    /**
     * 通过用户名查询
     * @param usernames
     * @return
     */
    @PostMapping("/findUserByUserNames")
    BaseResult<List<UcenterUser>> findUserByUserNames(@RequestBody List<String> usernames);

    /**
     * Returns every department in one list, with no paging or filter, even though the path sits
     * under /feign/user.
     */
    @GetMapping("/findAllDept")
    BaseResult<List<UcenterDept>> findAllDept();

    /**
     * 根据角色id查询人员
     * @param roleIds
     * @return
     */
    @PostMapping("/queryByRoleCodes")
    BaseResult<List<UcenterRole>> queryByRoleCodes(@RequestBody List<String> roleIds);

    /**
     * 微信企业之外用户unionId和用户系统相关信息关系
     * @return
     */
    @GetMapping("/asyncRefreshExternalUserRelation")
    BaseResult<Boolean> asyncRefreshExternalUserRelation(@RequestParam String userId, @RequestParam String unionId);
}
