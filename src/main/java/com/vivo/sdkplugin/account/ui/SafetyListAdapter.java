package com.vivo.sdkplugin.account.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Rows below the safety page's header; the page has none of its own.
 */
final class SafetyListAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        // With zero rows the list never calls getView, so returning convertView as is is never
        // reached.
        return 0;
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
        return convertView;
    }
}
