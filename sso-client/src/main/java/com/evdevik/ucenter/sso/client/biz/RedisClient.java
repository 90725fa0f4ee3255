package com.evdevik.ucenter.sso.client.biz;

import java.util.List;
import java.util.Set;

/**
 * Redis operations for the SSO client. RedisClientImpl reports every failed call, including an
 * unsuccessful remote result, as a BizException, so a returned null or false comes from the remote
 * data itself.
 */
public interface RedisClient {

    /**
     * 存入信息
     * @param exp 过期时间（秒）
     */
    Boolean set(String key, String value, int exp);

    /**
     * 设置过期时间
     * @param exp 过期时间（秒）
     */
    Boolean expireTime(String key, long exp);

    /**
     * 获取信息
     */
    String get(String key);

    /**
     * 移除key
     */
    Boolean remove(String key);

    /**
     * list插入头元素
     */
    Boolean lpush(String key, String value);

    /**
     * 列表大小
     */
    Long lSize(String key);

    /**
     * 列表删除
     * @param count 删除数量
     * @param value 删除的元素
     */
    Long lrem(String key, long count, String value);

    /**
     * 查询队列值
     * @param start 起始下标
     * @param end 结束下标
     */
    List lrange(String key, long start, long end);

    /**
     * set存入值，同时设置过期时间
     * @param exp 过期时间（秒）
     */
    Long sadd(String key, String value, int exp);

    /**
     * Set的大小
     */
    Long sSize(String key);

    /**
     * 显示所有member
     */
    Set smembers(String key);

    /**
     * 删除某些值
     */
    Long sremove(String key, String... values);

}
