/*
 * Carries one role code, as an element of the roles list in UcenterUser.
 */
package com.evdevik.ucenter.common.facade.model;

public class UcenterRole {

    private String roleCode;

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }
}
