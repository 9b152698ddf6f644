/*
 * Binds a list of start-page records to full-size image pages for a RecyclerView.
 * onCreateViewHolder makes a plain ImageView that fills its parent, and onBindViewHolder resets
 * it, starts a background download of the record's thumb and attaches the click handler.
 */
package app.startpage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.k7z.common.net.data.StartPageData;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ActionClickListener;
import kotlin.jvm.functions.Function2;

/**
 * The start-page banner's pages: each shows its thumb, fetched off the UI thread, over a plain
 * placeholder that stays where the image can't load; a click (ActionClickListener 1) hands the page's
 * jump_type and url to listener.
 */
public final class StartPageAdapter extends RecyclerView.Adapter {
    public final List<StartPageData> items;
    public final Function2 listener;

    public StartPageAdapter(List<StartPageData> items, Function2 listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView page = new ImageView(parent.getContext());
        // -1 is MATCH_PARENT for both width and height, so each page fills the pager.
        page.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new StartPageViewHolder(page);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView page = (ImageView) holder.itemView;
        // The placeholder is set first so a reused view does not keep the previous page's picture
        // while the new one loads.
        page.setImageDrawable(new ColorDrawable(0xFF1F2329));
        String thumb = items.get(position).getThumb();
        new Thread(() -> {
            try (InputStream in = new URL(thumb).openStream()) {
                // decodeStream gives null for data it cannot decode, and in that case the
                // placeholder stays.
                Bitmap image = BitmapFactory.decodeStream(in);
                if (image != null) {
                    // Views may only be touched on the UI thread, so the bitmap is posted back to
                    // the page.
                    page.post(() -> page.setImageBitmap(image));
                }
            } catch (Exception e) {
                // The placeholder stays.
            }
        }).start();
        page.setOnClickListener(new ActionClickListener(this, 1, holder));
    }
}
