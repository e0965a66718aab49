/*
 * Wraps a non-cancelable PayConfirmDialog whose title and buttons depend on a dialog type: 2 shows
 * a bind tip with the account name and only an OK button, 3 shows a pay tip, and any other value
 * shows an update tip. Both constructors store their inputs before calling setupDialog, because it
 * reads dialogType and accountName. Button clicks go through CommitClickListener and
 * CancelClickListener, each built with this dialog.
 */
package com.vivo.sdkplugin.account;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.ui.PayConfirmDialog;

//临时更新
public final class TempUpdateDialog{
    private PayConfirmDialog dialog;

    private Context context;
    private Button commitButton;
    private Button cancelButton;
    View.OnClickListener commitListener = null;
    View.OnClickListener cancelListener = null;
    private int dialogType = 1;//1：更新提示 	2：绑定提示 	3：支付提示
    View.OnClickListener innerCommitListener = new InnerCommitListener(this);
    View.OnClickListener innerCancelListener = new InnerCancelListener(this);
	private String accountName;

    public TempUpdateDialog(Context context,int type,View.OnClickListener commitListener,View.OnClickListener cancelListener,String id){
        this.commitListener=commitListener;
        this.cancelListener=cancelListener;
        this.dialogType = type;
        this.context=context;
        setupDialog();

        // Only this constructor sends the report, once per construction; if no account info is
        // found for id, the open id argument is null.
        AccountInfo ai = AccountManager.getInstance().getClientAccountInfo(id);
        ReportUtils.report(context, "006", "--", id, ai != null ? ai.getOpenId() : null);
    }

    /**
     * Always builds a type 2 bind tip; cancelListener is left null, and the cancel button is
     * hidden for this type.
     */
    public TempUpdateDialog(Context context,View.OnClickListener commitListener,String accountName){
        this.context=context;
        this.commitListener=commitListener;
        this.dialogType = 2;
        this.accountName=accountName;
        setupDialog();
    }

    private void setupDialog() {
        dialog = new PayConfirmDialog(context);
        // Neither the back key nor a touch outside closes the dialog, so the buttons are the only
        // way out unless dismiss is called.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View tempView=dialog.inflateContentView("vivo_temp_update_dialog_layout");
        commitButton=(Button)ResourceUtils.findView("temp_update_commit_btn",tempView);
        cancelButton=(Button)ResourceUtils.findView("temp_update_cancel_btn",tempView);
        TextView tempTitle=(TextView)ResourceUtils.findView("temp_update_title",tempView);
        // Type 2 hides the cancel button and relabels commit as OK; the other types set the cancel
        // button visible explicitly.
        if(dialogType==2){
            cancelButton.setVisibility(View.GONE);
            commitButton.setText(ResourceUtils.getString("vivo_ok_label"));
        }else{
            cancelButton.setVisibility(View.VISIBLE);
        }
        if (dialogType == 2) {
            // The bind tip resource is used as a format string with the account name as its
            // argument; when the first constructor is given type 2, accountName is null and
            // String.format inserts null.
            tempTitle.setText(String.format(ResourceUtils.getString("vivo_temp_bind_tips"), this.accountName));
        } else if (dialogType == 3) {
        	tempTitle.setText(ResourceUtils.getString("vivo_temp_pay_tips"));
        }else{
        	tempTitle.setText(ResourceUtils.getString("vivo_temp_update_tips"));
        }
        commitButton.setOnClickListener(new CommitClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    public final boolean show(){
        // Returns false only when no dialog exists; setupDialog creates one during construction,
        // so a constructed instance shows and returns true.
        if(dialog==null){
            return false;
        }
        dialog.show();
        return true;
    }

    public final void dismiss(){
        if(dialog!=null){
            dialog.dismiss();
        }
    }
}
