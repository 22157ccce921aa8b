package app.core;

import androidx.appcompat.view.menu.MenuItemImpl;

/**
 * Pairs a menu item with a mutable checked flag.
 */
public final class MenuItemWrapper implements MenuItemCallback {
    public boolean checked;
    public final MenuItemImpl menuItem;

    public MenuItemWrapper(MenuItemImpl menuItemImpl) {
        this.menuItem = menuItemImpl;
    }
}
