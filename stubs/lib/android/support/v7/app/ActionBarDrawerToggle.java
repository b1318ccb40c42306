// Stands in for the support library's android.support.v7.app.ActionBarDrawerToggle: ties the action
// bar's home button to a DrawerLayout (a three-bar indicator and an open/close description); the
// DrawerLayout calls onDrawerOpened/onDrawerClosed.
package android.support.v7.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

public class ActionBarDrawerToggle {
    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private final int openDescription;
    private final int closeDescription;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes,
            int closeDrawerContentDescRes) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.openDescription = openDrawerContentDescRes;
        this.closeDescription = closeDrawerContentDescRes;
    }

    /** Shows the drawer indicator and the description matching whether a drawer is open. */
    public void syncState() {
        android.app.ActionBar bar = activity.getActionBar();
        if (bar != null) {
            float density = activity.getResources().getDisplayMetrics().density;
            // The support library's indicator is a DrawerArrowDrawable that turns into an arrow as
            // the drawer opens. This stub instead sets a new, fixed three-bar drawable on each
            // sync, so the icon looks the same whether the drawer is open or closed.
            bar.setHomeAsUpIndicator(new BarsDrawable(density));
            bar.setHomeActionContentDescription(drawerLayout.isAnyDrawerOpen() ? closeDescription : openDescription);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        syncState();
    }

    public void onDrawerOpened(View drawerView) {
        syncState();
    }

    public void onDrawerClosed(View drawerView) {
        syncState();
    }

    /** Three white bars, 24dp square. */
    private static final class BarsDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        BarsDrawable(float density) {
            size = Math.round(24 * density);
            paint.setColor(0xFFFFFFFF);
            paint.setStrokeWidth(2 * density);
        }

        @Override
        public void draw(Canvas canvas) {
            float left = getBounds().left + size * 0.15f;
            float right = getBounds().left + size * 0.85f;
            for (int i = 0; i < 3; i++) {
                float y = getBounds().top + size * (0.3f + 0.2f * i);
                canvas.drawLine(left, y, right, y, paint);
            }
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
