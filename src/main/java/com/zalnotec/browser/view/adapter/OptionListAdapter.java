/*
 * List adapter for the clear-data options: labels come from BrowserSettings and each checkbox
 * shows the matching entry of the caller's boolean array. The array is kept by reference and only
 * read in this class.
 */
package com.zalnotec.browser.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.utils.BrowserSettings;

public class OptionListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private String[] options;
    private boolean[] checked;

    public OptionListAdapter(Context context,boolean[] checked){
        this.context = context;
        this.checked = checked;
        inflater = LayoutInflater.from(this.context);
        loadOptions();
    }

    private void loadOptions(){
        options = BrowserSettings.getClearDataOptions(context);
    }

    @Override
    public int getCount() {
        // The count is fixed at 5, so options and checked must each have at least 5 entries or
        // getView throws ArrayIndexOutOfBoundsException, and any further entries are never shown.
        return 5;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DataItemHolder holder;
        if(convertView ==null){
            // Inflating against the parent without attaching gives the row the parent's layout
            // parameters.
            convertView= inflater.inflate(R.layout.clear_browsered_checkbox_item_layout, parent,false);
            holder =new DataItemHolder();
            holder.label = (TextView)convertView.findViewById(R.id.label);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder =(DataItemHolder)convertView.getTag();
        }

        holder.label.setText(options[position]);
        // No listener is set on the box here, so toggling it does not write back into the checked
        // array.
        holder.checkBox.setChecked(checked[position]);
        return convertView;
    }
}
