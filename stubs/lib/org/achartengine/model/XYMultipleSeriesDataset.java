// Stand-in for the chart library's XYMultipleSeriesDataset, the unobfuscated name of
// org.achartengine.b.c used by one caller.
package org.achartengine.model;

public class XYMultipleSeriesDataset extends org.achartengine.b.c {
}
