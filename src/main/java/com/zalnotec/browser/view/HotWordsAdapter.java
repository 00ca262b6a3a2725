/*
 * Supplies hot-word cells to a grid and opens the tapped word. setItems copies the given list and
 * refreshes the grid. getView reuses a recycled cell through the holder in its tag and reapplies
 * the day or night text colour on each bind. A click takes the item's text as the URL and, when
 * that text is empty, has the owning grid build a URL from the title and link; the grid then opens
 * it.
 */
package com.zalnotec.browser.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.NightModeManager;
import com.zalnotec.browser.extended.share.ShareContent;
import com.zalnotec.browser.utils.StatisticsHelper;

import java.util.ArrayList;
import java.util.List;

class HotWordsAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private Context context;
    private LayoutInflater inflater;
    private List<ShareContent> items = new ArrayList<>();
    final HotWordsGridView owner;

    public HotWordsAdapter(HotWordsGridView owner, Context context) {
        this.owner = owner;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setItems(List<ShareContent> val) {
        // The copy means later changes to the caller's list do not reach the adapter.
        items = new ArrayList<ShareContent>(val);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        HotWordViewHolder holder = null;

        if (view == null) {
            holder = new HotWordViewHolder(this);

            view = inflater.inflate(R.layout.layout_grid_item, viewGroup, false);
            holder.textView = (TextView) view.findViewById(R.id.grid_item_text);

            view.setTag(holder);
        } else {
            holder = (HotWordViewHolder) view.getTag();
        }

        ShareContent content = items.get(position);

        // A null item leaves the recycled cell showing whatever text it held before.
        if (content != null) {
            holder.textView.setText(content.getTitle());
            applyTextColor(holder);
        }

        return view;
    }

    /**
     * The colour is resolved on every bind, so a night mode switch shows on cells as they are
     * bound again.
     */
    private void applyTextColor(HotWordViewHolder holder) {
        int textColor = resolveColor(R.color.grid_view_text_color);

        if (isNightMode()) {
            textColor = resolveColor(R.color.grid_view_text_color_night);
        }
        holder.textView.setTextColor(textColor);
    }

    private int resolveColor(int colorId) {
        Resources resources = context.getResources();
        return resources.getColor(colorId);
    }

    private boolean isNightMode() {
        return NightModeManager.getInstance().isNightMode();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Positions at or past the end of the list are ignored.
        if (position < items.size()) {
            String title = items.get(position).getTitle();
            String url = items.get(position).getText();

            String droppedLink = items.get(position).getUrl();

            // Example: a word with title and link but empty text gets its URL from
            // processText(title, link).
            if (TextUtils.isEmpty(url)) {
                url = owner.processText(title, droppedLink);
            }

            owner.openUrl(title, url);

            StatisticsHelper.onEventApp("search_hotwords");
        }
    }
}
