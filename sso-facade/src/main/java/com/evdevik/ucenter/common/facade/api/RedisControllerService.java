/*
 * Remote key-value access over HTTP under /feign/redis, grouped by data shape: string keys with
 * set, get, append, size, numeric increment, expiry and delete; lists with left push, size, remove
 * and range; and sets with add, members, size and remove. Every call is a POST whose arguments all
 * go as query parameters, and each answer is wrapped in BaseResult.
 */
package com.evdevik.ucenter.common.facade.api;

import com.evdevik.common.web.model.BaseResult;

import java.util.List;
import java.util.Set;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@RequestMapping("/feign/redis")
public interface RedisControllerService {
    /**
     * The Java parameter val is sent under the query name value.
     */
    @PostMapping("/string/set")
    BaseResult<Boolean> set(@RequestParam("key") String key, @RequestParam("value") String val);

    @PostMapping("/string/expireTime")
    BaseResult<Boolean> expireTime(@RequestParam String key, @RequestParam long seconds);

    @PostMapping("/string/setExpireTime")
    BaseResult<Boolean> setExpireTime(@RequestParam  String key, @RequestParam  String value, @RequestParam  long expireTime);

    @PostMapping("/string/get")
    BaseResult<String> get(@RequestParam  String key);

    @PostMapping("/string/append")
    BaseResult<Integer> append(@RequestParam  String key, @RequestParam  String value);

    @PostMapping("/string/size")
    BaseResult<Long> size(@RequestParam String key);

    @PostMapping("/string/double/increment")
    BaseResult<Double> increment(@RequestParam String key, @RequestParam  double delta);

    /**
     * Overloads the double increment; the two differ only by path, so the delta's Java type
     * decides which endpoint is called.
     */
    @PostMapping("/string/long/increment")
    BaseResult<Long> increment(@RequestParam String key,@RequestParam long delta);

    @PostMapping("/string/delete")
    BaseResult<Boolean> delete(@RequestParam  String key);

    @PostMapping("/list/leftPush")
    BaseResult<Boolean> leftPush(@RequestParam String key, @RequestParam String value);

    @PostMapping("/list/size")
    BaseResult<Long> lSize(@RequestParam String key);

    @PostMapping("/list/rem")
    BaseResult<Long> lrem(@RequestParam String key, @RequestParam long count, @RequestParam String value);

    /**
     * Returns a raw List, so element types are not checked at compile time.
     */
    @PostMapping("/list/range")
    BaseResult<List> lrange(@RequestParam String key, @RequestParam long start, @RequestParam long end);

    @PostMapping("/set/size")
    BaseResult<Long> sSize(@RequestParam String key);

    @PostMapping("/set/add")
    BaseResult<Long> sadd(@RequestParam String key, @RequestParam  String... values);

    @PostMapping("/set/addAndTime")
    BaseResult<Long> sSetAndTime(@RequestParam String key, @RequestParam long time, @RequestParam String... values);

    @PostMapping("/set/members")
    BaseResult<Set> smembers(@RequestParam String key);

    @PostMapping("/set/remove")
    BaseResult<Long> sremove(@RequestParam String key, @RequestParam String... values);

}
