// Stand-in for the chart library's point style (org.achartengine.a.j, obfuscated name kept):
// only the circle marker.
package org.achartengine.a;

public final class j {
    public static final j CIRCLE = new j();

    private j() {
    }
}
