/*
 * Holds a question row's single TextView in a package-visible field.
 */
package com.vivo.sdkplugin.account.a;

import android.widget.TextView;

final class QuestionViewHolder {
    TextView textView;
}
