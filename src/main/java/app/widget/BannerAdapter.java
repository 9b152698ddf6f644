package app.widget;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.k7z.common.net.data.StartPageData;

import java.util.List;

/** The start-page banner's pages; a click hands the page's jump_type and url to listener. */
public final class BannerAdapter extends BaseAdapter {
    public final List<StartPageData> items;
    public final i6.p listener;

    public BannerAdapter(List<StartPageData> items, i6.p listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView page = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
        page.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        page.setBackgroundColor(Color.parseColor("#1F2329"));
        StartPageData data = items.get(position);
        page.setOnClickListener(v -> listener.c(data.getJump_type(), data.getUrl()));
        return page;
    }
}
