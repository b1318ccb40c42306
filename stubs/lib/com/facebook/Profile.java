// Stands in for the Facebook SDK's com.facebook.Profile (obfuscated member name kept): the profile
// of the user logged in now, if any.
package com.facebook;

public final class Profile {
    private static Profile current;

    Profile() {
    }

    /** The current profile (getCurrentProfile), or null. */
    public static synchronized Profile a() {
        return current;
    }

    static synchronized void setCurrentProfile(Profile profile) {
        current = profile;
    }
}
