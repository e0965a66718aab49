/*
 * A plain holder, with no logic, of one editable sub account row's views.
 */
package com.vivo.sdkplugin.account.a;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class SubEditViewHolder {
    TextView nickname;
    ImageView editBtn;
    ImageView editIcon;
    View footLine;
}
