// Stand-in for androidx.appcompat.view.menu.CascadingMenuPopup's submenu hover step, under the name the code uses.
package l;

/** Opens the hovered item's submenu; the stand-in menus have no submenus, so there is nothing to open. */
public final class f_2 implements Runnable {
    public f_2(Object popup, g_2 next, p item, n_2 menu) {
    }

    @Override
    public void run() {
    }
}
