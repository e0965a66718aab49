/*
 * Drives the sub-account list: the first userCount rows show accounts from the list given to
 * setAccounts, and rows past them show the add-account footer. setCounts decides how many rows
 * exist and must be called before the list draws, because getCount returns only its result. Rows
 * are recycled through a SubAccountViewHolder. The add and tip listeners receive this adapter,
 * whose callback field is set through setCallback.
 */
package com.vivo.sdkplugin.account.a;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.d.SubAccountCallback;
import com.vivo.unionsdk.ResourceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public final class SubAccountAdapter extends BaseAdapter{

    /**
     * Number of leading rows that show real accounts; positions at or above it render the add
     * footer.
     */
    int userCount;
    private int displayCount = 0;
    private ArrayList accounts;
    SubAccountCallback callback;

	@Override
	public int getCount() {
		return displayCount;
	}
	
	/**
	 * When there are some accounts but fewer than total, one extra row is reserved for the add
	 * footer; for example, users 3 and total 5 give 4 rows, with positions 0 to 2 as accounts and
	 * 3 as the footer. When users equals total, say 5 and 5, exactly 5 rows are shown and no
	 * footer appears.
	 */
	public final void setCounts(int users, int total) {

        this.userCount = users;
		if (this.userCount > 0 && this.userCount < total) {
			this.displayCount = this.userCount + 1;
		} else {
			this.displayCount = total;
		}
	}

	@Override
	public Object getItem(int position) {
		return accounts != null ? accounts.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AccountInfo info =  null;
		if(position < userCount){
			info = (AccountInfo)accounts.get(position);
		}
		// info stays null for every position at or past userCount, and that null marks the footer
		// row.
		boolean isAddItem = (info == null);
		
		SubAccountViewHolder holder = null;
        if(convertView == null) {
            holder = new SubAccountViewHolder();
            convertView = ResourceUtils.inflate("vivo_sub_list_item_view",parent);
            holder.icon = (ImageView)ResourceUtils.findView("sub_account_icon",convertView);
            holder.accountId = (TextView)ResourceUtils.findView("sub_account_id",convertView);
            holder.loginMsg = (TextView)ResourceUtils.findView("loginmsg",convertView);
            holder.rename = (TextView)ResourceUtils.findView("sub_account_rename",convertView);
            holder.arrowImage = (ImageView)ResourceUtils.findView("arrow_image",convertView);
            holder.userLayout = (LinearLayout)ResourceUtils.findView("user_layout",convertView);
            holder.footLayout = (RelativeLayout)ResourceUtils.findView("vivo_sub_foot_layout",convertView);
            holder.tipImage = (ImageView)ResourceUtils.findView("vivo_sub_list_tip_img",convertView);
            holder.addView = (LinearLayout)ResourceUtils.findView("vivo_sub_add_view",convertView);
            holder.footLine = ResourceUtils.findView("vivo_foot_line",convertView);
            holder.level = (TextView) ResourceUtils.findView("sub_account_level", convertView);
            holder.role = (TextView) ResourceUtils.findView("sub_account_role", convertView);
            convertView.setTag(holder);
        }else {
            holder = (SubAccountViewHolder)convertView.getTag();
        }
		
        // Views are recycled, so each branch sets the visibility of both the footer and user
        // layouts; otherwise a reused row could keep the other kind's layout.
        if(isAddItem){
        	holder.footLayout.setVisibility(View.VISIBLE);
        	holder.userLayout.setVisibility(View.GONE);
        	holder.addView.setOnClickListener(new AddAccountListener(this));
        	holder.tipImage.setOnClickListener(new TipClickListener(this));
        }else{
        	int padding = ResourceUtils.getDimension("vivo_sub_list_item_icon_padding");
        	
        	// The first account gets the blue icon with no padding, and every later one gets the
        	// red icon padded on all sides by the icon padding dimension.
        	if(0 == position){
        		holder.icon.setImageResource(ResourceUtils.getIdentifier("vivo_sub_icon_blue", "drawable"));
        		holder.icon.setPadding(0, 0, 0, 0);
        	}
        	else{
        		holder.icon.setImageResource(ResourceUtils.getIdentifier("vivo_sub_icon_red", "drawable"));
        		holder.icon.setPadding(padding, padding, padding, padding);
        	}
        	
        	if (info.isSelected()) {
        		holder.arrowImage.setImageResource(ResourceUtils.getIdentifier("vivo_sub_user_select", "drawable"));
        	}else{
        		holder.arrowImage.setImageResource(ResourceUtils.getIdentifier("vivo_sub_user_unselect", "drawable"));
        	}
        	holder.footLayout.setVisibility(View.GONE);
        	holder.userLayout.setVisibility(View.VISIBLE);
        	holder.accountId.setText(info.getNickname());
        	
        	String lastUseTime = info.getLoginTime();
        	if(!TextUtils.isEmpty(lastUseTime)){
        		// The login time string is parsed with Long.parseLong and formatted as epoch
        		// milliseconds into year/month/day hour:minute; an empty value shows the
        		// never-used string instead.
        		holder.loginMsg.setText(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(Long.parseLong(lastUseTime)));
        	}else{
        		holder.loginMsg.setText(ResourceUtils.getString("vivo_sub_never_use"));
        	}
            String roleInfo = info.getRoleInfo();
            if (!TextUtils.isEmpty(roleInfo)) {
                holder.role.setText(roleInfo);
            } else {
                holder.role.setText(ResourceUtils.getString("vivo_sub_not_get_role_info"));
            }
            String vipLevel = info.getVipLevel();
            if (!TextUtils.isEmpty(vipLevel)) {
                holder.level.setText(vipLevel);
            } else {
                // Clearing the level text matters on recycled rows, which could otherwise show the
                // previous account's level.
                holder.level.setText("");
            }
        }
        
        // The divider is hidden only on the last row, and only when that row is at position 2 or
        // later; with 4 rows position 3 hides it, while with 2 rows position 1 keeps it visible.
        if (position > 1 && position == getCount() - 1) {
        	holder.footLine.setVisibility(View.INVISIBLE);
        }else{
        	holder.footLine.setVisibility(View.VISIBLE);
        }
        
		return convertView;
	}

	public final void setAccounts(ArrayList accounts) {
		this.accounts = accounts;
	}

	public final void setCallback(SubAccountCallback callback) {
		this.callback = callback;
	}
}
