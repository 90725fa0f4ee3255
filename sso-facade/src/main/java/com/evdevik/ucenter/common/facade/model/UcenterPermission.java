/*
 * Carries one permission code, as an element of the permissions list that UcenterUser holds.
 */
package com.evdevik.ucenter.common.facade.model;

public class UcenterPermission {

    private String permissionCode;

    public String getPermissionCode() {
        return permissionCode;
    }

    public void setPermissionCode(String permissionCode) {
        this.permissionCode = permissionCode;
    }
}
