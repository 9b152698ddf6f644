package app.startpage;

import android.view.View;

import g1.b1_2;

/** One start page's view. */
public final class StartPageViewHolder extends b1_2 {
    public StartPageViewHolder(View itemView) {
        super(itemView);
    }
}
