/*
 * Implements RedisClient by forwarding each call to a RedisControllerService bean looked up from
 * the Spring ApplicationContext, rather than holding a Redis connection itself. Every method
 * follows one pattern. It records a start time and calls the service. An unsuccessful BaseResult
 * becomes a BizException carrying SYSTEM_ERROR and the response description, any other Exception
 * is wrapped the same way, and a finally block logs one timing line. Callers therefore get either
 * the response data, which may be null, or a BizException. The context is the only state shared
 * between calls.
 */
package com.evdevik.ucenter.sso.client.biz.impl;

import com.evdevik.common.web.exception.BizException;
import com.evdevik.common.web.model.BaseResult;
import com.evdevik.ucenter.common.facade.api.RedisControllerService;
import com.evdevik.ucenter.common.facade.result.JsonCodeEnum;
import com.evdevik.ucenter.sso.client.biz.RedisClient;

import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;

public class RedisClientImpl implements RedisClient {

    private static final Logger LOGGER = LoggerFactory.getLogger(RedisClientImpl.class);

    /**
     * Source of the RedisControllerService bean; assigned once by the constructor and read by
     * getRedisClient on every call.
     */
    private ApplicationContext context;

    /**
     * The context is only stored and no bean is resolved here, so construction succeeds even if no
     * RedisControllerService bean exists; such a lookup failure would surface on the first call
     * instead, wrapped as a BizException.
     */
    public RedisClientImpl(ApplicationContext context) {
        this.context = context;
    }

    @Override
    public String get(String key) {
        // Method name used in both the error log and the timing line, so each method sets its own
        // value.
        String interfaceName = "get";
        // Starts as Y and is switched to N in either catch block before the finally block reads
        // it, so the timing line shows whether the call failed.
        String success = "Y";
        // Start time in milliseconds; the finally block logs the difference, e.g. started at 1000
        // and finished at 1012 logs 12.
        long currentTime = System.currentTimeMillis();
        try {
            // The bean lookup runs inside the try, so a missing or ambiguous bean, which makes
            // Spring's getBean throw a BeansException, is caught below and wrapped like any other
            // failure.
            BaseResult<String> resp = getRedisClient().get(key);
            // An unsuccessful response is never returned to the caller; its description becomes
            // the BizException message under the generic SYSTEM_ERROR code.
            if (!resp.isSuccess()) {
                throw new BizException(JsonCodeEnum.SYSTEM_ERROR.getCode(), resp.getDesc());
            }
            return resp.getData();
        } catch (BizException e) {
            success = "N";
            LOGGER.error("call {} error occur biz exception, key:{}" , interfaceName, key, e);
            throw e;
        } catch (Exception e) {
            success = "N";
            LOGGER.error("call {} error, key:{}", interfaceName, key, e);
            throw new BizException(JsonCodeEnum.SYSTEM_ERROR.getCode(), e);
        } finally {
            LOGGER.info("[{}|{}|{}|{}]", "sso-server", interfaceName, success, System.currentTimeMillis() - currentTime);
        }
    }

    @Override
    public Boolean set(String key, String value, int seconds) {
        String interfaceName = "set";
        String success = "Y";
        long currentTime = System.currentTimeMillis();
        try {
            // set is served by the service's setExpireTime, with key, value and seconds passed in
            // the same order; a response that succeeds but carries false or null data is returned
            // as-is, not raised.
            BaseResult<Boolean> resp = getRedisClient().setExpireTime(key, value, seconds);
            if (!resp.isSuccess()) {
                throw new BizException(JsonCodeEnum.SYSTEM_ERROR.getCode(), resp.getDesc());
            }
            return resp.getData();
        } catch (BizException e) {
            success = "N";
            LOGGER.error("call {} error occur biz exception, key:{}" , interfaceName, key, e);
            throw e;
        } catch (Exception e) {
            success = "N";
            LOGGER.error("call {} error occur exception, key:{}", interfaceName, key, e);
            throw new BizException(JsonCodeEnum.SYSTEM_ERROR.getCode(), e);
        } finally {
            LOGGER.info("[{}|{}|{}|{}]", "sso-server", interfaceName, success, System.currentTimeMillis() - currentTime);
        }
    }

    @Override
    public Boolean expireTime(String key, long seconds) {
        String interfaceName = "expireTime";
        String success = "Y";
        long currentTime = System.currentTimeMillis();
        try {
            // seconds is a long here while set and sadd take an int; it is forwarded unchanged to
            // the service's expireTime.
            BaseResult<Boolean> resp = getRedisClient().expireTime(key, seconds);
            if (!resp.isSuccess()) {
                throw new BizException(JsonCodeEnum.SYSTEM_ERROR.getCode(), resp.getDesc());
            }
            return resp.getData();
        } catch (BizException e) {
            success = "N";
            LOGGER.error("call {} error occur biz exception, key:{}" , interfaceName, key, e);
            throw e;
        } catch (Exception e) {
            success = "N";
            LOGGER.error("call {} error occur exception, key:{}", interfaceName, key, e);
            throw new BizException(JsonCodeEnum.SYSTEM_ERROR.getCode(), e);
        } finally {
            LOGGER.info("[{}|{}|{}|{}]", "sso-server", interfaceName, success, System.currentTimeMillis() - currentTime);
        }
    }

    @Override
    public Boolean remove(String key) {
        String interfaceName = "remove";
        String success = "Y";
        long currentTime = System.currentTimeMillis();
        try {
            // remove delegates to the service's delete; only an unsuccessful response raises
            // BizException, so a false or null Boolean data value reaches the caller as-is.
            BaseResult<Boolean> resp = getRedisClient().delete(key);
            if (!resp.isSuccess()) {
                throw new BizException(JsonCodeEnum.SYSTEM_ERROR.getCode(), resp.getDesc());
            }
            return resp.getData();
        } catch (BizException e) {
            success = "N";
            LOGGER.error("call {} error occur biz exception, key:{}" , interfaceName, key, e);
            throw e;
        } catch (Exception e) {
            success = "N";
            LOGGER.error("call {} error occur exception, key:{}", interfaceName, key, e);
            throw new BizException(JsonCodeEnum.SYSTEM_ERROR.getCode(), e);
        } finally {
            LOGGER.info("[{}|{}|{}|{}]", "sso-server", interfaceName, success, System.currentTimeMillis() - currentTime);
        }
    }

    @Override
    public Boolean lpush(String key, String values) {
        String interfaceName = "lpush";
        String success = "Y";
        long currentTime = System.currentTimeMillis();
        try {
            // The single string is forwarded as the value argument of the service's leftPush; the
            // interface names this parameter value, here it is values.
            BaseResult<Boolean> resp = getRedisClient().leftPush(key, values);
            if (!resp.isSuccess()) {
                throw new BizException(JsonCodeEnum.SYSTEM_ERROR.getCode(), resp.getDesc());
            }
            return resp.getData();
        } catch (BizException e) {
            success = "N";
            LOGGER.error("call {} error occur biz exception, key:{}", interfaceName, key, e);
            throw e;
        } catch (Exception e) {
            success = "N";
            LOGGER.error("call {} error occur exception, key:{}", interfaceName, key, e);
            throw new BizException(JsonCodeEnum.SYSTEM_ERROR.getCode(), e);
        } finally {
            LOGGER.info("[{}|{}|{}|{}]", "sso-server", interfaceName, success, System.currentTimeMillis() - currentTime);
        }
    }

    @Override
    public Long lSize(String key) {
        String interfaceName = "lSize";
        String success = "Y";
        long currentTime = System.currentTimeMillis();
        try {
            // The Long is returned boxed; a caller unboxing it to long gets a NullPointerException
            // if the response data was null.
            BaseResult<Long> resp = getRedisClient().lSize(key);
            if (!resp.isSuccess()) {
                throw new BizException(JsonCodeEnum.SYSTEM_ERROR.getCode(), resp.getDesc());
            }
            return resp.getData();
        } catch (BizException e) {
            success = "N";
            LOGGER.error("call {} error occur biz exception, key:{}", interfaceName, key, e);
            throw e;
        } catch (Exception e) {
            success = "N";
            LOGGER.error("call {} error occur exception, key:{}", interfaceName, key, e);
            throw new BizException(JsonCodeEnum.SYSTEM_ERROR.getCode(), e);
        } finally {
            LOGGER.info("[{}|{}|{}|{}]", "sso-server", interfaceName, success, System.currentTimeMillis() - currentTime);
        }
    }

    @Override
    public Long lrem(String key, long count, String value) {
        String interfaceName = "lrem";
        String success = "Y";
        long currentTime = System.currentTimeMillis();
        try {
            // count and value are forwarded in the same positions to the service's lrem; how count
            // selects occurrences is decided by that service.
            BaseResult<Long> resp = getRedisClient().lrem(key, count, value);
            if (!resp.isSuccess()) {
                throw new BizException(JsonCodeEnum.SYSTEM_ERROR.getCode(), resp.getDesc());
            }
            return resp.getData();
        } catch (BizException e) {
            success = "N";
            LOGGER.error("call {} error occur biz exception, key:{}", interfaceName, key, e);
            throw e;
        } catch (Exception e) {
            success = "N";
            LOGGER.error("call {} error occur exception, key:{}", interfaceName, key, e);
            throw new BizException(JsonCodeEnum.SYSTEM_ERROR.getCode(), e);
        } finally {
            LOGGER.info("[{}|{}|{}|{}]", "sso-server", interfaceName, success, System.currentTimeMillis() - currentTime);
        }
    }

    @Override
    public List lrange(String key, long start, long end) {
        String interfaceName = "lrange";
        String success = "Y";
        long currentTime = System.currentTimeMillis();
        try {
            // The raw List type from BaseResult<List> is passed through without element typing, so
            // callers must cast the elements themselves.
            BaseResult<List> resp = getRedisClient().lrange(key, start, end);
            if (!resp.isSuccess()) {
                throw new BizException(JsonCodeEnum.SYSTEM_ERROR.getCode(), resp.getDesc());
            }
            return resp.getData();
        } catch (BizException e) {
            success = "N";
            LOGGER.error("call {} error occur biz exception, key:{}", interfaceName, key, e);
            throw e;
        } catch (Exception e) {
            success = "N";
            LOGGER.error("call {} error occur exception, key:{}", interfaceName, key, e);
            throw new BizException(JsonCodeEnum.SYSTEM_ERROR.getCode(), e);
        } finally {
            LOGGER.info("[{}|{}|{}|{}]", "sso-server", interfaceName, success, System.currentTimeMillis() - currentTime);
        }
    }

    @Override
    public Long sadd(String key, String value, int exp) {
        String interfaceName = "sadd";
        String success = "Y";
        long currentTime = System.currentTimeMillis();
        try {
            // Argument order changes here: the interface takes (key, value, exp) but sSetAndTime
            // receives (key, exp, value), so this order must be kept when editing the call.
            BaseResult<Long> resp = getRedisClient().sSetAndTime(key, exp, value);
            if (!resp.isSuccess()) {
                throw new BizException(JsonCodeEnum.SYSTEM_ERROR.getCode(), resp.getDesc());
            }
            return resp.getData();
        } catch (BizException e) {
            success = "N";
            LOGGER.error("call {} error occur biz exception, key:{}" , interfaceName, key, e);
            throw e;
        } catch (Exception e) {
            success = "N";
            LOGGER.error("call {} error occur exception, key:{}", interfaceName, key, e);
            throw new BizException(JsonCodeEnum.SYSTEM_ERROR.getCode(), e);
        } finally {
            LOGGER.info("[{}|{}|{}|{}]", "sso-server", interfaceName, success, System.currentTimeMillis() - currentTime);
        }
    }

    @Override
    public Long sSize(String key) {
        String interfaceName = "sSize";
        String success = "Y";
        long currentTime = System.currentTimeMillis();
        try {
            // The set size comes back from the service method of the same name as a Long, which
            // may be null if the response data was null.
            BaseResult<Long> resp = getRedisClient().sSize(key);
            if (!resp.isSuccess()) {
                throw new BizException(JsonCodeEnum.SYSTEM_ERROR.getCode(), resp.getDesc());
            }
            return resp.getData();
        } catch (BizException e) {
            success = "N";
            LOGGER.error("call {} error occur biz exception, key:{}" , interfaceName, key, e);
            throw e;
        } catch (Exception e) {
            success = "N";
            LOGGER.error("call {} error occur exception, key:{}", interfaceName, key, e);
            throw new BizException(JsonCodeEnum.SYSTEM_ERROR.getCode(), e);
        } finally {
            LOGGER.info("[{}|{}|{}|{}]", "sso-server", interfaceName, success, System.currentTimeMillis() - currentTime);
        }
    }

    @Override
    public Set smembers(String key) {
        String interfaceName = "smembers";
        String success = "Y";
        long currentTime = System.currentTimeMillis();
        try {
            // As with lrange, the raw Set is returned untyped, so callers cast its members.
            BaseResult<Set> resp = getRedisClient().smembers(key);
            if (!resp.isSuccess()) {
                throw new BizException(JsonCodeEnum.SYSTEM_ERROR.getCode(), resp.getDesc());
            }
            return resp.getData();
        } catch (BizException e) {
            success = "N";
            LOGGER.error("call {} error occur biz exception, key:{}" , interfaceName, key, e);
            throw e;
        } catch (Exception e) {
            success = "N";
            LOGGER.error("call {} error occur exception, key:{}", interfaceName, key, e);
            throw new BizException(JsonCodeEnum.SYSTEM_ERROR.getCode(), e);
        } finally {
            LOGGER.info("[{}|{}|{}|{}]", "sso-server", interfaceName, success, System.currentTimeMillis() - currentTime);
        }
    }

    @Override
    public Long sremove(String key, String... values) {
        String interfaceName = "sremove";
        String success = "Y";
        long currentTime = System.currentTimeMillis();
        try {
            // The varargs array is forwarded whole, so sremove(key) with no values passes an empty
            // array to the service.
            BaseResult<Long> resp = getRedisClient().sremove(key, values);
            if (!resp.isSuccess()) {
                throw new BizException(JsonCodeEnum.SYSTEM_ERROR.getCode(), resp.getDesc());
            }
            return resp.getData();
        } catch (BizException e) {
            success = "N";
            LOGGER.error("call {} error occur biz exception, key:{}" , interfaceName, key, e);
            throw e;
        } catch (Exception e) {
            success = "N";
            LOGGER.error("call {} error occur exception, key:{}", interfaceName, key, e);
            throw new BizException(JsonCodeEnum.SYSTEM_ERROR.getCode(), e);
        } finally {
            LOGGER.info("[{}|{}|{}|{}]", "sso-server", interfaceName, success, System.currentTimeMillis() - currentTime);
        }
    }

    /**
     * Resolved from the context on every call rather than cached in a field; because each caller
     * invokes it inside its try block, a lookup exception is wrapped into a BizException there.
     */
    private RedisControllerService getRedisClient() {
        return context.getBean(RedisControllerService.class);
    }
}
