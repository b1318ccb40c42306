// Stand-in for the chart library's bar chart type (org.achartengine.a.c, obfuscated name kept):
// only the default type, bars drawn over each other at their x values.
package org.achartengine.a;

public final class c {
    public static final c a = new c();

    private c() {
    }
}
