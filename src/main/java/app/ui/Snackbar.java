package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.shnmsj.jsm9ma.R;

/**
 * A message bar attached to the nearest {@link CoordinatorLayout} or content {@link FrameLayout}
 * of a given view.
 */
public final class Snackbar extends SequenceStep {

  /**
   * The order matters because make() reads index 0 as the button style and index 1 as the text
   * view style.
   */
  public static final int[] SNACKBAR_STYLE_ATTRS = {
    R.attr.snackbarButtonStyle, R.attr.snackbarTextViewStyle
  };

  public boolean hasAction;

  public final AccessibilityManager accessibilityManager;

  public Snackbar(
      Context context,
      ViewGroup parent,
      SnackbarContentLayout contentLayout,
      final SnackbarContentLayout callback) {
    super(context, parent, contentLayout, callback);
    accessibilityManager =
        (AccessibilityManager) parent.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
  }

  /**
   * Walks up from the view. The first CoordinatorLayout wins, and the content FrameLayout ends the
   * search. Any other FrameLayout is kept as a fallback, so the outermost one seen is used. Throws
   * if none is found.
   */
  public static Snackbar make(View view, CharSequence text, int duration) {
    ViewGroup parent = null;
    View current = view;

    do {
      if (current instanceof CoordinatorLayout) {
        // We've found a CoordinatorLayout, use it
        parent = (ViewGroup) current;
        break;
      } else if (current instanceof FrameLayout) {
        if (current.getId() == android.R.id.content) {
          // If we've hit the decor content view, then we didn't find a CoL in the
          // hierarchy, so use it.
          parent = (ViewGroup) current;
          break;
        }

        // It's not the content view but we'll use it as our fallback
        parent = (ViewGroup) current;
      }

      // Else, we will loop and crawl up the view hierarchy and try to find a parent
      ViewParent parent2 = current.getParent();
      current = parent2 instanceof View ? (View) parent2 : null;
    } while (current != null);

    // No CoordinatorLayout or FrameLayout was found in the hierarchy
    if (parent == null) {
      throw new IllegalArgumentException(
          "No suitable parent found from the given view. Please provide a valid view.");
    }

    final Context context = parent.getContext();
    final LayoutInflater inflater = LayoutInflater.from(context);
    final TypedArray styledAttributes = context.obtainStyledAttributes(SNACKBAR_STYLE_ATTRS);
    // -1 marks a style the theme does not define.
    final int buttonStyleId = styledAttributes.getResourceId(0, -1);
    final int textViewStyleId = styledAttributes.getResourceId(1, -1);
    styledAttributes.recycle();

    // The Material layout is used only when both snackbar styles are defined in the theme
    SnackbarContentLayout content = 
        (SnackbarContentLayout) inflater.inflate((buttonStyleId != -1 && textViewStyleId != -1) ? R.layout.mtrl_layout_snackbar_include : R.layout.design_layout_snackbar_include, parent, false);

    // The inflated layout is passed both as the content and as the callback.
    final Snackbar snackbar = new Snackbar(context, parent, content, content);
    TextView messageView = 
        ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getMessageView();
    messageView.setText(text);
    // The duration is stored as given, without validation.
    snackbar.duration = duration;
    return snackbar;
  }

  /**
   * Shows the action button with the given text. A click runs the listener, then dismisses the
   * snackbar (ActionClickListener mode 0). Empty text or a null listener hides the button.
   */
  public Snackbar setAction(CharSequence text, View.OnClickListener listener) {
    final TextView actionView = ((SnackbarContentLayout) view.getChildAt(0)).getActionView();
    if (text == null || text.length() == 0 || listener == null) {
      actionView.setVisibility(View.GONE);
      actionView.setOnClickListener(null);
      hasAction = false;
    } else {
      hasAction = true;
      actionView.setVisibility(View.VISIBLE);
      actionView.setText(text);
      actionView.setOnClickListener(new ActionClickListener(this, 0, listener));
    }
    return this;
  }
}
