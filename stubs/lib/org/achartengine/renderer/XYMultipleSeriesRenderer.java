// Stand-in for the chart library's XYMultipleSeriesRenderer, the unobfuscated name of
// org.achartengine.c.d used by one caller.
package org.achartengine.renderer;

public class XYMultipleSeriesRenderer extends org.achartengine.c.d {
}
