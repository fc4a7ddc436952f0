/*
 * Spinner adapter for LabelIdPair items. ArrayAdapter inflates or recycles each row and fills its
 * label view. showPair then replaces that label's text with the pair's label and sets the pair's
 * id, a drawable resource such as R.drawable.flag_spanish, as the left compound drawable. This
 * happens for the closed spinner and for the drop-down list alike.
 */
package com.cymelix.voicetranslator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Spinner adapter that shows each pair's label with its flag at the left, closed and dropped down.
 */
public class LanguageAdapter extends ArrayAdapter<LabelIdPair> {
    /**
     * ID of the TextView inside each row layout; the same ID is given to ArrayAdapter, so showPair
     * finds the view the superclass filled.
     */
    private int labelViewId;

    public LanguageAdapter(Context context, int resource, int labelViewId, List<LabelIdPair> items) {
        super(context, resource, labelViewId, items);
        this.labelViewId = labelViewId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return showPair(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return showPair(super.getDropDownView(position, convertView, parent), position);
    }

    /**
     * Text and drawable are both set on every call because convertView may be a recycled row still
     * showing another pair.
     */
    private View showPair(View row, int position) {
        TextView label = (TextView) row.findViewById(labelViewId);
        label.setText(getItem(position).getLabel());
        label.setCompoundDrawablesWithIntrinsicBounds(getItem(position).getId(), 0, 0, 0);
        return row;
    }
}
