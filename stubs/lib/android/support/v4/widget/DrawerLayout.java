// Stands in for the support library's android.support.v4.widget.DrawerLayout: a container whose
// children with a horizontal layout_gravity (start/left/end/right) are drawers, hidden until opened
// and shown over a dimmed content; a tap outside an open drawer closes it.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    private static final int SCRIM_COLOR = 0x99000000;
    private ActionBarDrawerToggle drawerListener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static boolean isDrawer(View child) {
        if (!(child.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return false;
        }
        int gravity = ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity;
        if (gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            return false;
        }
        int horizontal = gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
        return horizontal == Gravity.LEFT || horizontal == Gravity.RIGHT
                || horizontal == Gravity.START || horizontal == Gravity.END;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // drawers start closed
        if (isDrawer(child)) {
            child.setVisibility(View.GONE);
        }
    }

    /** Sets the listener told when a drawer opens or closes. */
    public void setDrawerListener(ActionBarDrawerToggle listener) {
        this.drawerListener = listener;
    }

    /** Opens the given drawer. */
    public void openDrawer(View drawer) {
        // Opening and closing are instant visibility changes with no slide. The support
        // DrawerLayout animates the drawer and throws IllegalArgumentException for a view that is
        // not a drawer; this stub accepts such a view.
        if (drawer.getVisibility() == View.VISIBLE) {
            return;
        }
        drawer.setVisibility(View.VISIBLE);
        invalidate();
        if (drawerListener != null) {
            drawerListener.onDrawerOpened(drawer);
        }
    }

    /** Closes the given drawer. */
    public void closeDrawer(View drawer) {
        if (drawer.getVisibility() != View.VISIBLE) {
            return;
        }
        drawer.setVisibility(View.GONE);
        invalidate();
        if (drawerListener != null) {
            drawerListener.onDrawerClosed(drawer);
        }
    }

    /** Whether the given view is a drawer of a DrawerLayout and is open. */
    public static boolean isDrawerOpen(View drawer) {
        ViewParent parent = drawer.getParent();
        // This method is static here, whereas the support class has an instance method. A view
        // that is not a drawer gives false here, where the support class throws
        // IllegalArgumentException.
        return parent instanceof DrawerLayout && isDrawer(drawer) && drawer.getVisibility() == View.VISIBLE;
    }

    public boolean isAnyDrawerOpen() {
        return findOpenDrawer() != null;
    }

    private View findOpenDrawer() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child) && child.getVisibility() == View.VISIBLE) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (isDrawer(child) && child.getVisibility() == View.VISIBLE) {
            canvas.drawColor(SCRIM_COLOR);
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    private boolean outsideOpenDrawer(MotionEvent event) {
        View drawer = findOpenDrawer();
        return drawer != null && (event.getX() < drawer.getLeft() || event.getX() >= drawer.getRight()
                || event.getY() < drawer.getTop() || event.getY() >= drawer.getBottom());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && outsideOpenDrawer(event)) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (outsideOpenDrawer(event)) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                closeDrawer(findOpenDrawer());
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
