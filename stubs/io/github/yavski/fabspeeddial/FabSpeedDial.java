/*
 * Stand-in for the speed dial library (not served): a floating button that, when tapped, asks the
 * listener to prepare the menu named by app:fabMenu, shows its items and hands the picked one on.
 */
package io.github.yavski.fabspeeddial;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.internal.NavigationMenu;

/**
 * Unlike the real speed dial, which fans the menu items out as small buttons beside the main one,
 * this stub lists their titles in an AlertDialog.
 */
public class FabSpeedDial extends ExtendedFloatingActionButton {
    private int menuResource;
    private MenuListener listener;

    public FabSpeedDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("fabMenu".equals(attrs.getAttributeName(i))) {
                menuResource = attrs.getAttributeResourceValue(i, 0);
            }
        }
        setOnClickListener(view -> openMenu());
    }

    public void setMenuListener(MenuListener listener) {
        this.listener = listener;
    }

    private void openMenu() {
        NavigationMenu menu = new NavigationMenu(getContext());
        new MenuInflater(getContext()).inflate(menuResource, menu);
        if (listener != null && !listener.onPrepareMenu(menu)) {
            return;
        }
        CharSequence[] titles = new CharSequence[menu.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = menu.getItem(i).getTitle();
        }
        new AlertDialog.Builder(getContext()).setItems(titles, (dialog, which) -> {
            if (listener != null) {
                listener.onMenuItemSelected(menu.getItem(which));
            }
        }).show();
    }

    public interface MenuListener {
        boolean onPrepareMenu(NavigationMenu navigationMenu);

        boolean onMenuItemSelected(MenuItem menuItem);
    }
}
