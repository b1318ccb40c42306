package com.privovan.revise;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets the framework's own TabHost run in the result tests (Robolectric's default shadow keeps
 * tab indicators off the tab widget and never starts tab content).
 */
@Implements(TabHost.class)
public class ResultsRealTabHost extends ShadowViewGroup {
}
