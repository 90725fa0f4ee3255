package com.evdevik.sso.facade.param;

/**
 * Named by the Feign contracts; nothing in this kit reads its fields, which the server defines.
 */
public class UcenterUserRequest {
}
