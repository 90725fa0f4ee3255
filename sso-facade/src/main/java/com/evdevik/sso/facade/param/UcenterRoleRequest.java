package com.evdevik.sso.facade.param;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * Named by the Feign contracts; nothing in this kit reads its fields, which the server defines.
 * Its class-level JsonSerialize lets Jackson write it as {} while it has no properties.
 */
@JsonSerialize
public class UcenterRoleRequest {
}
