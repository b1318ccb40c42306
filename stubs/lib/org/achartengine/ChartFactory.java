// Stand-in for the chart library's ChartFactory, the unobfuscated name of org.achartengine.a_2
// used by one caller.
package org.achartengine;

public class ChartFactory extends a_2 {
}
