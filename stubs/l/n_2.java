// Stand-in for androidx.appcompat.view.menu.MenuBuilder, under the name the code uses (passed along and compared only).
package l;

public class n_2 {
}
