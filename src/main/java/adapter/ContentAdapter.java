package adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The adapter whose items AnimationAdapterWrapper animates. No app adapter is known to be it yet,
 * so this is its plainest declaration.
 */
public abstract class ContentAdapter extends RecyclerView.Adapter {
}
