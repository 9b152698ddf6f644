/*
 * Wraps a page view so RecyclerView can recycle it; it holds no state beyond itemView.
 */
package app.startpage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** One start page's view. */
public final class StartPageViewHolder extends RecyclerView.ViewHolder {
    public StartPageViewHolder(View itemView) {
        super(itemView);
    }
}
