/* Stand-in for the speed dial library's listener adapter: the menu shows as it is, and no item is handled. */
package io.github.yavski.fabspeeddial;

import android.view.MenuItem;

import com.google.android.material.internal.NavigationMenu;

public class SimpleMenuListenerAdapter implements FabSpeedDial.MenuListener {
    public boolean onPrepareMenu(NavigationMenu navigationMenu) {
        return true;
    }

    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }
}
