package com.evdevik.sso.facade.param.notify;

/**
 * Named by the Feign contracts; nothing in this kit reads its fields, which the server defines.
 */
public class NotifyParam {
}
