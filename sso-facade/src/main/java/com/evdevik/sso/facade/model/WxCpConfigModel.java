package com.evdevik.sso.facade.model;

/**
 * Named by the Feign contracts; nothing in this kit reads its fields, which the server defines.
 */
public class WxCpConfigModel {
}
