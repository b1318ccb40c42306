/*
 * Holds a user's name, email and phone, each starting empty; only the name has accessors.
 */
package com.alberix.revise.model;

public final class UserProfile {

    private String name = "";
    private String email = "";
    private String phone = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


}
