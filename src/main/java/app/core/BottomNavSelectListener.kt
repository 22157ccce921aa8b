package app.core

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Handles bottom navigation clicks: a click on the selected item goes to the reselect listener
 * (AdRevenueListener), any other to the select listener (NavItemSelectedListener).
 */
class BottomNavSelectListener(@JvmField val navigationView: BottomNavigationView) : MenuBuilder.Callback {

    override fun onMenuItemSelected(builder: MenuBuilder, item: MenuItem): Boolean {
        // When y is set and the clicked item is already selected, nothing switches pages.
        if (navigationView.y != null && item.itemId == navigationView.selectedItemId) {
            (navigationView.y as AdRevenueListener).onNavigationItemReselected(item)
            // Returning true consumes the click, so the current selection stays unchanged.
            return true
        }
        // Returning false lets the menu mark the clicked item as selected.
        val nav2 = navigationView.x
        return nav2 != null && !(nav2 as NavItemSelectedListener).onNavigationItemSelected(item)
    }

    override fun onMenuModeChange(builder: MenuBuilder) {
    }
}
