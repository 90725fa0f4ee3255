/*
 * Implements UcenterBizService by delegating to two Spring beans resolved from the
 * ApplicationContext: UcenterControllerService for user lookup and log insertion, and
 * UserControllerService for verification codes. The three UcenterControllerService calls share one
 * pattern. Each times the call and turns an unsuccessful BaseResult into a SYSTEM_ERROR
 * BizException. Other exceptions are wrapped the same way, and each call ends with a timing line.
 * verifyAuthCode differs: a missing UserControllerService bean or an unsuccessful response yields
 * false rather than an error.
 */
package com.evdevik.ucenter.sso.client.biz.impl;

import com.evdevik.common.web.exception.BizException;
import com.evdevik.common.web.model.BaseResult;
import com.evdevik.sso.facade.param.RetrievePasswordRequest;
import com.evdevik.sso.facade.user.UserControllerService;
import com.evdevik.ucenter.common.facade.api.UcenterControllerService;
import com.evdevik.ucenter.common.facade.model.UcenterLog;
import com.evdevik.ucenter.common.facade.model.UcenterUser;
import com.evdevik.ucenter.common.facade.result.JsonCodeEnum;
import com.evdevik.ucenter.sso.client.biz.UcenterBizService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;

public class UcenterBizServiceImpl implements UcenterBizService {

    /**
     * Holds the context for per-call bean lookups; assigned once in the constructor.
     */
    private final ApplicationContext context;

    private static final Logger LOGGER = LoggerFactory.getLogger(UcenterBizServiceImpl.class);

    public UcenterBizServiceImpl(ApplicationContext context) {
        this.context = context;
    }

    @Override
    public UcenterUser selectUserDetailByAppname(String username, String appName) {
        String interfaceName = "selectUserDetailByAppname";
        String success = "Y";
        long currentTime = System.currentTimeMillis();
        try {
            // The lookup through getUcenterService is inside the try, so a missing
            // UcenterControllerService surfaces as a wrapped BizException rather than a Spring
            // exception.
            BaseResult<UcenterUser> resp = getUcenterService().selectUserDetailByAppname(username, appName);
            if (!resp.isSuccess()) {
                throw new BizException(JsonCodeEnum.SYSTEM_ERROR.getCode(), resp.getDesc());
            }
            return resp.getData();
        } catch (BizException e) {
            success = "N";
            // The error log carries only the method name and the exception, not the username or
            // appName.
            LOGGER.error("call " + interfaceName + " error", e);
            throw e;
        } catch (Exception e) {
            success = "N";
            LOGGER.error("call " + interfaceName + " error", e);
            throw new BizException(JsonCodeEnum.SYSTEM_ERROR.getCode(), e);
        } finally {
            LOGGER.info("[{}|{}|{}|{}]", "sso-server", interfaceName, success, System.currentTimeMillis() - currentTime);
        }
    }

    @Override
    public UcenterUser selectUser(String username) {
        String interfaceName = "selectUser";
        String success = "Y";
        long currentTime = System.currentTimeMillis();
        try {
            BaseResult<UcenterUser> resp = getUcenterService().selectUser(username);
            if (!resp.isSuccess()) {
                throw new BizException(JsonCodeEnum.SYSTEM_ERROR.getCode(), resp.getDesc());
            }
            // A successful response whose data is null returns null to the caller.
            return resp.getData();
        } catch (BizException e) {
            success = "N";
            LOGGER.error("call " + interfaceName + " error", e);
            throw e;
        } catch (Exception e) {
            success = "N";
            LOGGER.error("call " + interfaceName + " error", e);
            throw new BizException(JsonCodeEnum.SYSTEM_ERROR.getCode(), e);
        } finally {
            LOGGER.info("[{}|{}|{}|{}]", "sso-server", interfaceName, success, System.currentTimeMillis() - currentTime);
        }
    }

    @Override
    public boolean insertLog(UcenterLog record) {
        String interfaceName = "insertLog";
        String success = "Y";
        long currentTime = System.currentTimeMillis();
        try {
            BaseResult<Boolean> resp = getUcenterService().insertLog(record);
            if (!resp.isSuccess()) {
                throw new BizException(JsonCodeEnum.SYSTEM_ERROR.getCode(), resp.getDesc());
            }
            // The Boolean data is unboxed for the boolean return; a null value throws
            // NullPointerException here, which the general catch wraps into a SYSTEM_ERROR
            // BizException.
            return resp.getData();
        } catch (BizException e) {
            success = "N";
            LOGGER.error("call " + interfaceName + " error", e);
            throw e;
        } catch (Exception e) {
            success = "N";
            LOGGER.error("call " + interfaceName + " error", e);
            throw new BizException(JsonCodeEnum.SYSTEM_ERROR.getCode(), e);
        } finally {
            LOGGER.info("[{}|{}|{}|{}]", "sso-server", interfaceName, success, System.currentTimeMillis() - currentTime);
        }
    }

    @Override
    public boolean verifyAuthCode(String username, String code) {
        // without the sso user service bean the code cannot be verified
        UserControllerService userControllerService = tryGetUserControllerService();
        // Checked before timing starts, so an absent bean returns false with no timing line or
        // error log.
        if (null == userControllerService) {
            return false;
        }
        String interfaceName = "verifyAuthCode";
        String success = "Y";
        long currentTime = System.currentTimeMillis();
        try {
            // The facade call takes a RetrievePasswordRequest, so a new one is filled with code
            // and username on each call.
            RetrievePasswordRequest passwordRequest = new RetrievePasswordRequest();
            passwordRequest.setCode(code);
            passwordRequest.setUsername(username);
            BaseResult<String> resp = userControllerService.verifyAuthCode(passwordRequest);
            // Only the success flag is checked; the String data of the response is ignored.
            if (resp.isSuccess()) {
                return true;
            }
            // A rejected code is a normal outcome: it is logged at info level with the
            // description, reported as false, and success stays Y in the timing line.
            LOGGER.info("verify auth code failed:{}, msg:{}", username, resp.getDesc());
            return false;
        } catch (Exception e) {
            success = "N";
            LOGGER.error("call " + interfaceName + " error", e);
            // Unlike the other methods, the exception is rethrown unwrapped, so callers may
            // receive types other than BizException.
            throw e;
        } finally {
            LOGGER.info("[{}|{}|{}|{}]", "sso-server", interfaceName, success, System.currentTimeMillis() - currentTime);
        }
    }

    /**
     * Resolved on every call; a lookup failure is thrown inside the calling method's try block.
     */
    private UcenterControllerService getUcenterService() {
        return context.getBean(UcenterControllerService.class);
    }

    /**
     * Any exception from the lookup, such as no matching bean or several, is swallowed and
     * reported as null, which verifyAuthCode turns into false.
     */
    private UserControllerService tryGetUserControllerService() {
        try {
            return context.getBean(UserControllerService.class);
        }
        catch (Exception e) {
            return null;
        }
    }}
