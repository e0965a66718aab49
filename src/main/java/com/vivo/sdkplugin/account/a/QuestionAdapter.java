/*
 * Feeds a list of question strings into a list view, one text row per item, and reuses rows
 * through a QuestionViewHolder stored as the view tag. Items come from setItems; until it is
 * called, the list reports zero rows.
 */
package com.vivo.sdkplugin.account.a;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vivo.unionsdk.ResourceUtils;

import java.util.ArrayList;

public final class QuestionAdapter extends BaseAdapter{
    private ArrayList items;

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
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
        // Each item is cast to String, so the list passed to setItems must hold only strings.
        String question = (String)items.get(position);

        QuestionViewHolder holder = null;
        if(convertView == null) {
            holder = new QuestionViewHolder();
            convertView = ResourceUtils.inflate("vivo_bind_questions_list_item_view",parent);
            holder.textView = (TextView)ResourceUtils.findView("vivo_ques_text",convertView);
            // The holder is kept in the tag so recycled rows skip the findView lookups.
            convertView.setTag(holder);
        }else {
            holder = (QuestionViewHolder)convertView.getTag();
        }

        holder.textView.setText(question);
        return convertView;
    }

    public final void setItems(ArrayList items) {
        this.items = items;
    }
}
