// Stand-in for androidx.appcompat.view.menu.MenuItemImpl, under the name the code uses (passed along only).
package l;

public class p {
}
