/*
 * Lists accounts for editing, one row per AccountInfo in the list given to setAccounts, each
 * showing the nickname, a colored icon and a divider. Rows are recycled through a
 * SubEditViewHolder kept in the view tag, and getCount reports zero until accounts are set.
 */
package com.vivo.sdkplugin.account.a;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.unionsdk.ResourceUtils;

import java.util.ArrayList;

//子账号编辑适配器
public final class SubAccountEditAdapter extends BaseAdapter{

	private ArrayList accounts;

	@Override
	public int getCount() {
		return accounts != null ? accounts.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AccountInfo info =  (AccountInfo)accounts.get(position);
		
		SubEditViewHolder holder = null;
        if(convertView == null) {
            holder = new SubEditViewHolder();
            convertView = ResourceUtils.inflate("vivo_sub_edit_item_view",parent);
            holder.nickname = (TextView)ResourceUtils.findView("subedititem_nickname",convertView);
            holder.editBtn = (ImageView)ResourceUtils.findView("subedititem_edit_btn",convertView);
            holder.editIcon = (ImageView)ResourceUtils.findView("subedititem_edit_icon",convertView);
            holder.footLine = ResourceUtils.findView("subedititem_foot_line",convertView);
            convertView.setTag(holder);
        }else {
            holder = (SubEditViewHolder)convertView.getTag();
        }
        
    	// Position 0 gets the blue icon as its background and every other row gets the red one,
    	// matching the icon colors in the sub-account list.
    	if(0 == position){
    		holder.editIcon.setBackgroundResource(ResourceUtils.getIdentifier("vivo_sub_icon_blue", "drawable"));
    	}
    	else{
    		holder.editIcon.setBackgroundResource(ResourceUtils.getIdentifier("vivo_sub_icon_red", "drawable"));
    	}
    	
    	// The last row hides its divider only when there is more than one row; with 3 accounts
    	// position 2 hides it, while a single account keeps it visible.
    	if (this.getCount() > 1 && position == this.getCount() - 1) {
    		holder.footLine.setVisibility(View.INVISIBLE);
    	}else{
    		holder.footLine.setVisibility(View.VISIBLE);
    	}
        
        holder.nickname.setText(info.getNickname());
		return convertView;
	}

	public final void setAccounts(ArrayList accounts) {
		this.accounts = accounts;
	}
}
