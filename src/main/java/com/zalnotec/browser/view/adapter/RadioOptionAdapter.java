/*
 * Lists the font size options from BrowserSettings as rows of a title and a radio button, checking
 * the row at selectedIndex. The options and initial selection are read once, in the constructor.
 * setSelectedIndex only stores the index, so the caller must refresh the list for the checks to
 * move. Item ids equal positions.
 */
package com.zalnotec.browser.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.model.data.NamedValue;
import com.zalnotec.browser.utils.BrowserSettings;

import java.util.List;

public class RadioOptionAdapter extends OptionAdapterBase {
    private Context context;
    private List<NamedValue> items;
    private LayoutInflater inflater;
    /**
     * Starts at the saved font-size index and is compared with each row's position in getView.
     */
    private int selectedIndex;

    public RadioOptionAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        loadItems();
        selectedIndex = BrowserSettings.getFontSizeIndex();
    }

    private void loadItems() {
        items = BrowserSettings.getFontSizeOptions(context);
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
        RadioOptionViewHolder holder;
        if (convertView == null) {
            // Passing the parent with false applies its layout params without attaching the row.
            convertView = inflater.inflate(
                    R.layout.browser_settings_radio_item, parent, false);
            holder = new RadioOptionViewHolder();
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.option_title);
            holder.radioButton = (RadioButton) convertView
                    .findViewById(R.id.radio_button);
            convertView.setTag(holder);
        } else {
            holder = (RadioOptionViewHolder) convertView.getTag();
        }
        NamedValue namedValue = items.get(position);
        holder.titleView.setText(namedValue.getName());
        // Recomputed on every bind so reused rows drop a stale check; when the index is out of
        // range, no row is checked.
        holder.radioButton.setChecked(selectedIndex == position);
        return convertView;
    }

    @Override
    public void setSelectedIndex(int pos) {
        this.selectedIndex = pos;
    }
}
