// Stands in for the Facebook SDK's FacebookCallback under the obfuscated name the app implements
// (com.facebook.q): told of a successful login with its result (a com.facebook.login.y).
package com.facebook;

public interface q {
    void a(Object result);
}
