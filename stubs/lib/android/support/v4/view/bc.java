// Stands in for the support library's ViewPager page-change listener under the obfuscated name the
// app implements (android.support.v4.view.bc).
package android.support.v4.view;

public interface bc {
    /** A new page became the current one. */
    void a(int position);

    /** The pager scrolled; offset in [0, 1) from position towards the next page. */
    void a(int position, float offset);

    /** The scroll state changed (0 idle, 1 dragging, 2 settling). */
    void b(int state);
}
