/*
 * The user data the server answers with: the stub's selectUser fills only pswd, while
 * selectUserDetailByAppname returns the roles and permissions for one app, as empty lists when the
 * user has none there.
 */
package com.evdevik.ucenter.common.facade.model;

import java.util.List;

public class UcenterUser {

    private String pswd;

    private List<UcenterRole> roles;

    private List<UcenterPermission> permissions;

    public String getPswd() {
        return pswd;
    }

    public void setPswd(String pswd) {
        this.pswd = pswd;
    }

    public List<UcenterRole> getRoles() {
        return roles;
    }

    public void setRoles(List<UcenterRole> roles) {
        this.roles = roles;
    }

    public List<UcenterPermission> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<UcenterPermission> permissions) {
        this.permissions = permissions;
    }
}
