/*
 * Keeps one lazily created, process-wide session holding a token and a user id, which start as ""
 * and 0 until set. getInstance returns that same object on every later call.
 */
package com.alberix.revise.model;

public final class Session {


    public static Session instance = null;
    private String token = "";
    private int userId = 0;

    public static Session getInstance() {
        if (instance == null)
            instance = new Session();
        return instance;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return this.token;
    }

    public int getUserId() {
        return this.userId;
    }
}
