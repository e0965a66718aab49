package com.vivo.unionsdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.vivo.unionsdk.ResourceUtils;

/**
 * Dialog whose content is a layout named by the caller, either on its own or above the dialog's
 * positive and negative buttons.
 */
public class PayConfirmDialog extends Dialog {
    private final View frame;
    private final ViewGroup content;
    private final Button positiveButton;
    private final Button negativeButton;

    public PayConfirmDialog(Context context) {
        super(context);
        // Must run before any setContentView, or the window refuses the feature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Built once. Only inflateLayout shows this frame and its buttons.
        frame = ResourceUtils.inflate("vivo_pay_confirm_dialog", null);
        content = (ViewGroup) ResourceUtils.findView("vivo_dialog_content", frame);
        positiveButton = (Button) ResourceUtils.findView("vivo_dialog_positive", frame);
        negativeButton = (Button) ResourceUtils.findView("vivo_dialog_negative", frame);
    }

    /** The layout is the whole dialog, with its own buttons. */
    public View inflateContentView(String layout) {
        View view = ResourceUtils.inflate(layout, null);
        setContentView(view);
        return view;
    }

    /** The layout goes above the dialog's buttons. */
    public View inflateLayout(String layout) {
        View view = ResourceUtils.inflate(layout, content);
        // Each call adds one more view to the same content group.
        content.addView(view);
        setContentView(frame);
        return view;
    }

    /** 1 shows the dialog at the bottom of the screen, any other style in the middle. */
    public void setStyle(int style) {
        getWindow().setGravity(style == 1 ? Gravity.BOTTOM : Gravity.CENTER);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        setButton(positiveButton, text, listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        setButton(negativeButton, text, listener);
    }

    /**
     * A button becomes visible only when set, so one never set keeps the layout's visibility.
     */
    private static void setButton(Button button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }
}
