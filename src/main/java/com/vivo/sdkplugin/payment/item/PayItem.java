/*
 * Holds one entry of the pay list: a channel type fixed at construction, plus selected, checked
 * and enabled flags and a subtitle with its style. Every flag starts false, the subtitle null and
 * its style 0 until a setter runs.
 */
package com.vivo.sdkplugin.payment.item;

/**
 * One pay channel in the pay list.
 */
public class PayItem {
    private final int type;
    private boolean selected;
    private boolean checked;
    private boolean enabled;
    private String subtitle;
    private int subtitleStyle;

    public PayItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSubtitleStyle(int subtitleStyle) {
        this.subtitleStyle = subtitleStyle;
    }
}
