/*
 * Adapts a MenuSubMenu to the platform SubMenu interface by forwarding each call to the wrapped
 * submenu, while the inherited MenuWrapper covers the plain menu part. Every setter returns this
 * wrapper, never the wrapped object's own result, so chained calls keep working on the platform
 * SubMenu type.
 */
package app.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import menucompat.MenuSubMenu;

public class SubMenuWrapper extends MenuWrapper implements SubMenu {
    /**
     * Holds the same object passed to the superclass, typed as MenuSubMenu so the header and icon
     * calls are reachable.
     */
    public final MenuSubMenu wrapped;

    public SubMenuWrapper(Context context, MenuSubMenu subMenu) {
        super(context, subMenu);
        this.wrapped = subMenu;
    }

    @Override
    public SubMenu setHeaderTitle(int titleRes) {
        wrapped.setHeaderTitle(titleRes);
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(CharSequence title) {
        wrapped.setHeaderTitle(title);
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(int iconRes) {
        wrapped.setHeaderIcon(iconRes);
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(Drawable icon) {
        wrapped.setHeaderIcon(icon);
        return this;
    }

    @Override
    public SubMenu setHeaderView(View view) {
        wrapped.setHeaderView(view);
        return this;
    }

    @Override
    public void clearHeader() {
        wrapped.clearHeader();
    }

    @Override
    public SubMenu setIcon(int iconRes) {
        wrapped.setIcon(iconRes);
        return this;
    }

    @Override
    public SubMenu setIcon(Drawable icon) {
        wrapped.setIcon(icon);
        return this;
    }

    @Override
    public MenuItem getItem() {
        // The wrapped item goes through the inherited wrapMenuItem, so callers get a platform
        // MenuItem instead of the wrapped type.
        return wrapMenuItem(wrapped.getItem());
    }
}
