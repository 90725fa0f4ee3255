package com.evdevik.ucenter.sso.client.session;

import org.apache.shiro.web.session.mgt.DefaultWebSessionManager;

/**
 * web 会话管理，由 ShiroConfig 配置
 */
public class ShiroSessionManager extends DefaultWebSessionManager {
}
