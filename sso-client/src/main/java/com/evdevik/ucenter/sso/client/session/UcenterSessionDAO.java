/*
 * Stores Shiro sessions in Redis as serialized strings under a prefixed session-id key, beneath
 * the in-memory cache that CachingSessionDAO keeps over these do* methods. Each write sets the
 * expiry from the session timeout. doDelete also clears index keys that link client and server
 * sessions to a shared code. The public helpers page through, force out or change the status of
 * sessions listed under the client session ids key. Updated sessions are cast to UcenterSession.
 */
package com.evdevik.ucenter.sso.client.session;

import com.evdevik.ucenter.common.facade.result.Paginate;
import com.evdevik.ucenter.sso.client.biz.RedisClient;
import com.evdevik.ucenter.sso.client.util.SerializableUtil;
import com.evdevik.ucenter.sso.facade.enums.SsoClientTypeEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.session.Session;
import org.apache.shiro.session.mgt.ValidatingSession;
import org.apache.shiro.session.mgt.eis.CachingSessionDAO;

public class UcenterSessionDAO extends CachingSessionDAO {

    private static final Logger log = LogManager.getLogger(UcenterSessionDAO.class);

    private RedisClient redisClient;

    public UcenterSessionDAO(RedisClient redisClient) {
        this.redisClient = redisClient;
    }

    @Override
    protected Serializable doCreate(Session session) {
        Serializable sessionId = this.generateSessionId(session);
        this.assignSessionId(session, sessionId);
        // Divides the millisecond timeout by 1000 for the expiry, e.g. 1800000 becomes 1800; the
        // cast to int happens before the division.
        redisClient.set("ucenter-shiro-session-id_" + sessionId, SerializableUtil.serialize(session)
                , (int) session.getTimeout() / 1000);
        log.debug("doCreate >>>>> sessionId={}", sessionId);
        return sessionId;
    }

    @Override
    protected Session doReadSession(Serializable sessionId) {
        String session = redisClient.get("ucenter-shiro-session-id_" + sessionId);
        log.debug("doReadSession >>>>> sessionId={}", sessionId);
        return SerializableUtil.deserialize(session);
    }

    @Override
    protected void doUpdate(Session session) {
        if (session instanceof ValidatingSession && !((ValidatingSession) session).isValid()) {
            return;
        }
        //如果会话过期/停止 没必要再更新了
        UcenterSession ucenterSession = (UcenterSession) session;
        // Status and FORCE_LOGOUT come from the Redis copy, so values written there directly, as
        // updateStatus does, survive when this in-memory session is saved back.
        UcenterSession cacheSession = (UcenterSession) doReadSession(session.getId());
        if(null!=cacheSession) {
            ucenterSession.setStatus(cacheSession.getStatus());
            ucenterSession.setAttribute("FORCE_LOGOUT",cacheSession.getAttribute("FORCE_LOGOUT"));
        }
        redisClient.set("ucenter-shiro-session-id_" + session.getId(), SerializableUtil.serialize(session)
                , (int) session.getTimeout() / 1000);
        log.debug("doUpdate >>>>> sessionId={}", session.getId());
    }

    @Override
    protected void doDelete(Session session) {
        String sessionId = session.getId().toString();
        // An absent attribute becomes "null", which matches neither type, so only the session key
        // itself is removed.
        String ssoClientType= String.valueOf(session.getAttribute("sso.client.type"));
        if(SsoClientTypeEnum.CLIENT.getType().equals(ssoClientType)) {
            // The code ties this client session to a set of client sessions registered under it;
            // this id is taken out of that set.
            String code = redisClient.get("ucenter-client-session-id_" + sessionId);
            redisClient.remove("ucenter-client-session-id_" + sessionId);
            redisClient.sremove("ucenter-client-session-ids_" + code, sessionId);
        }
        if(SsoClientTypeEnum.SERVER.getType().equals(ssoClientType)){
            String code = redisClient.get("ucenter-server-session-id_" + sessionId);
            redisClient.remove("ucenter-server-session-id_" + sessionId);
            // Ending a server session detaches every client session registered under its code,
            // deleting each mapping key and emptying the set.
            Set<String> clientSessionIds=redisClient.smembers("ucenter-client-session-ids_"+code);
            for (String clientSessionId : clientSessionIds) {
                redisClient.remove("ucenter-client-session-id_" + clientSessionId);
                redisClient.sremove("ucenter-client-session-ids_" + code, clientSessionId);
            }
            log.debug("当前code={}，对应的注册系统个数：{}个",code,redisClient.sSize("ucenter-client-session-ids_"+code));
            redisClient.lrem("ucenter-server-session-ids", 1L,sessionId);
        }
        redisClient.remove("ucenter-shiro-session-id_" + sessionId);
        log.debug("doUpdate >>>>> sessionId={}", sessionId);
    }

    /**
     * 获取活动会话
     */
    public Paginate<Session> getActiveSessions(int offset, int limit) {
        Paginate<Session> paginate = new Paginate<>();
        long total = redisClient.lSize("ucenter-client-session-ids");
        // Range ends are inclusive, so offset 10 with limit 5 reads positions 10 to 14.
        List<String> ids = redisClient.lrange("ucenter-client-session-ids", offset, offset + limit - 1);
        List<Session> rows = new ArrayList<>();
        for (String id : ids) {
            String session = redisClient.get("ucenter-shiro-session-id_" + id);
            // Ids whose session has expired are pruned from the list and total, so a page can hold
            // fewer than limit rows.
            if (null == session) {
                redisClient.lrem("ucenter-client-session-ids", 1L, id);
                total--;
                continue;
            }
            rows.add(SerializableUtil.deserialize(session));
        }
        paginate.setSize(limit);
        paginate.setCurrent(offset);
        paginate.setTotal((int) total);
        paginate.setRecords(rows);
        return paginate;
    }

    public int forceout(String ids) {
        // Takes comma-separated ids, e.g. "a,b" gives two; the return counts the ids passed,
        // whether or not they existed.
        String[] sessionIds = ids.split(",");
        for (String sessionId : sessionIds) {
            // Deletes straight from Redis; the in-memory cache is not touched.
            redisClient.remove("ucenter-shiro-session-id_" + sessionId);
            redisClient.remove("ucenter-client-session-id_" + sessionId);
            redisClient.lrem("ucenter-client-session-ids", 1L, sessionId);
        }
        return sessionIds.length;
    }

    public void updateStatus(Serializable sessionId, UcenterSession.OnlineStatus onlineStatus) {
        // Reads from Redis, not the cache, changes only the status and writes the session back
        // with a fresh expiry; an unknown id is ignored.
        UcenterSession session = (UcenterSession) doReadSession(sessionId);
        if (null == session) {
            return;
        }
        session.setStatus(onlineStatus);
        redisClient.set("ucenter-shiro-session-id_" + session.getId(),
                SerializableUtil.serialize(session), (int) session.getTimeout() / 1000);
    }

}
