/*
 * Holds a label and a drawable resource id for one navigation drawer row. The no-argument and
 * name-only constructors leave the icon id at 0.
 */
package com.privovan.revise;

public final class DrawerItem {
    private String name;
    private int iconRes;
    public DrawerItem() {
    }

    public DrawerItem(final String name) {
        this.name = name;
    }

    public DrawerItem(final String name, final int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }

    public final String getName() {
        return this.name;
    }

    public final int getIconRes() {
        return this.iconRes;
    }
}
