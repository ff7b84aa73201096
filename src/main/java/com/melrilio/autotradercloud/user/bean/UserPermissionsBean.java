/*
 * A read-only record of one permission: a numeric id, a code, a display name, parentcode and a
 * guid. With no setters or constructor, the fields stay at their defaults unless something outside
 * the class writes them, for example deserialization. Being Serializable, it can be put into an
 * Intent or Bundle.
 */
package com.melrilio.autotradercloud.user.bean;

import java.io.Serializable;

/**
 * One permission of the user, as the server lists it and the permissions table stores it.
 */
public class UserPermissionsBean implements Serializable {
    private int authorityid;
    private String authoritycode;
    private String authorityname;
    private String parentcode;
    private String authorityguid;

    public int getAuthorityid() {
        return authorityid;
    }

    public String getAuthoritycode() {
        return authoritycode;
    }

    public String getAuthorityname() {
        return authorityname;
    }

    public String getParentcode() {
        return parentcode;
    }

    public String getAuthorityguid() {
        return authorityguid;
    }
}
