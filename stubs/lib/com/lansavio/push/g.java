// Stands in for a LansaVio push client class (obfuscated name g, as the app calls it) whose only
// member the app uses is the static reference a, cleared when a push is opened.
package com.lansavio.push;

public final class g {
    public static Object a;

    private g() {
    }
}
