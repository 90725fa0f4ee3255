/*
 * Stand-in for the SSO server's redis API (/feign/redis): strings, lists and sets held in memory,
 * each key with its expiry, answering as the operations of a redis server would.
 */
package com.evdevik.ucenter.sso.stub;

import static com.evdevik.ucenter.sso.stub.Results.ok;

import com.evdevik.common.web.model.BaseResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/feign/redis")
public class RedisController {

    private final Map<String, Object> store = new HashMap<>();

    private final Map<String, Long> expireAt = new HashMap<>();

    @PostMapping("/string/setExpireTime")
    public synchronized BaseResult<Boolean> setExpireTime(@RequestParam String key, @RequestParam String value, @RequestParam long expireTime) {
        store.put(key, value);
        expire(key, expireTime);
        return ok(true);
    }

    @PostMapping("/string/get")
    public synchronized BaseResult<String> get(@RequestParam String key) {
        return ok((String) value(key));
    }

    @PostMapping("/string/delete")
    public synchronized BaseResult<Boolean> delete(@RequestParam String key) {
        boolean present = null != value(key);
        store.remove(key);
        expireAt.remove(key);
        return ok(present);
    }

    @PostMapping("/string/expireTime")
    public synchronized BaseResult<Boolean> expireTime(@RequestParam String key, @RequestParam long seconds) {
        return ok(expire(key, seconds));
    }

    @PostMapping("/list/leftPush")
    public synchronized BaseResult<Boolean> leftPush(@RequestParam String key, @RequestParam String value) {
        // A key that holds a string makes this throw ClassCastException, where redis answers a
        // WRONGTYPE error.
        this.<LinkedList<String>>created(key, LinkedList::new).addFirst(value);
        return ok(true);
    }

    @PostMapping("/list/size")
    public synchronized BaseResult<Long> lSize(@RequestParam String key) {
        return ok((long) list(key).size());
    }

    /**
     * Removes up to |count| occurrences, from the head for a positive count and from the tail for
     * a negative one; 0 removes them all.
     */
    @PostMapping("/list/rem")
    public synchronized BaseResult<Long> lrem(@RequestParam String key, @RequestParam long count, @RequestParam String value) {
        LinkedList<String> list = list(key);
        Iterator<String> iterator = count < 0 ? list.descendingIterator() : list.iterator();
        long removed = 0;
        while (iterator.hasNext() && (count == 0 || removed < Math.abs(count))) {
            if (iterator.next().equals(value)) {
                // An emptied list stays stored here, unlike redis, which deletes a key once its
                // list or set is empty; so afterwards delete still answers true and expireTime
                // still sets an expiry.
                iterator.remove();
                removed++;
            }
        }
        return ok(removed);
    }

    /**
     * Both ends inclusive; a negative index counts from the tail.
     */
    @PostMapping("/list/range")
    public synchronized BaseResult<List<String>> lrange(@RequestParam String key, @RequestParam long start, @RequestParam long end) {
        LinkedList<String> list = list(key);
        int size = list.size();
        int from = (int) Math.max(start < 0 ? size + start : start, 0);
        int to = (int) Math.min(end < 0 ? size + end : end, size - 1);
        return ok(from > to ? new ArrayList<>() : new ArrayList<>(list.subList(from, to + 1)));
    }

    @PostMapping("/set/addAndTime")
    public synchronized BaseResult<Long> sSetAndTime(@RequestParam String key, @RequestParam long time, @RequestParam String... values) {
        Set<String> set = created(key, HashSet::new);
        long added = Arrays.stream(values).filter(set::add).count();
        expire(key, time);
        return ok(added);
    }

    @PostMapping("/set/size")
    public synchronized BaseResult<Long> sSize(@RequestParam String key) {
        return ok((long) set(key).size());
    }

    @PostMapping("/set/members")
    public synchronized BaseResult<Set<String>> smembers(@RequestParam String key) {
        return ok(new HashSet<>(set(key)));
    }

    @PostMapping("/set/remove")
    public synchronized BaseResult<Long> sremove(@RequestParam String key, @RequestParam String... values) {
        Set<String> set = set(key);
        // As with lists, a set emptied here keeps its key, where redis would drop it.
        return ok(Arrays.stream(values).filter(set::remove).count());
    }

    private Object value(String key) {
        Long time = expireAt.get(key);
        if (null != time && time <= System.currentTimeMillis()) {
            store.remove(key);
            expireAt.remove(key);
        }
        return store.get(key);
    }

    private boolean expire(String key, long seconds) {
        if (null == value(key)) {
            return false;
        }
        expireAt.put(key, System.currentTimeMillis() + seconds * 1000);
        return true;
    }

    @SuppressWarnings("unchecked")
    private <T> T created(String key, Supplier<T> empty) {
        Object value = value(key);
        if (null == value) {
            value = empty.get();
            store.put(key, value);
        }
        return (T) value;
    }

    @SuppressWarnings("unchecked")
    private LinkedList<String> list(String key) {
        Object list = value(key);
        return null == list ? new LinkedList<>() : (LinkedList<String>) list;
    }

    @SuppressWarnings("unchecked")
    private Set<String> set(String key) {
        Object set = value(key);
        return null == set ? new HashSet<>() : (Set<String>) set;
    }
}
