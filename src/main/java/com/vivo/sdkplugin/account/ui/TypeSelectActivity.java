/*
 * A page that holds the chosen type in selectedType. Each radio button gets its own click
 * listener, and the submit button gets a listener too. The static helpers work on the page passed
 * in: showSelectedType redraws the checks from selectedType, and returnSelectedType sends it back
 * as the result and closes the page.
 */
package com.vivo.sdkplugin.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.RadioButton;

import com.vivo.unionsdk.ui.BaseActivity;

import java.util.Map;

/**
 * Lets the user pick one of three types and returns it to the opener in the extra "type".
 */
public final class TypeSelectActivity extends BaseActivity {
    /**
     * Starts at 0; showSelectedType checks a button only for 1, 2 or 3, so 0 or any other value
     * leaves all three unchecked.
     */
    int selectedType;
    private RadioButton typeOne;
    private RadioButton typeTwo;
    private RadioButton typeThree;
    private Button submitButton;

    public TypeSelectActivity(Activity activity, Map map) {
        super(activity, map);
    }

    /**
     * The checks are set from selectedType alone, so at most one button is checked; this is the
     * only place in the class that enables submit.
     */
    static void showSelectedType(TypeSelectActivity activity) {
        activity.typeOne.setChecked(activity.selectedType == 1);
        activity.typeTwo.setChecked(activity.selectedType == 2);
        activity.typeThree.setChecked(activity.selectedType == 3);
        activity.submitButton.setEnabled(true);
    }

    static void returnSelectedType(TypeSelectActivity activity) {
        // setResult comes before finish, since a result set after the page has finished would not
        // reach the opener.
        activity.hostActivity.setResult(Activity.RESULT_OK, new Intent().putExtra("type", activity.selectedType));
        activity.finish();
    }

    @Override
    protected final void onCreate() {
        // The layout must be set before findView, because the views are looked up in it.
        super.onCreate();
        setContentLayout("vivo_type_select_activity");
        this.typeOne = (RadioButton) findView("vivo_type_one");
        this.typeTwo = (RadioButton) findView("vivo_type_two");
        this.typeThree = (RadioButton) findView("vivo_type_three");
        this.submitButton = (Button) findView("vivo_type_submit");
        this.typeOne.setOnClickListener(new TypeOneClickListener(this));
        this.typeTwo.setOnClickListener(new TypeTwoClickListener(this));
        this.typeThree.setOnClickListener(new TypeThreeClickListener(this));
        this.submitButton.setOnClickListener(new SubmitClickListener(this));
    }

    @Override
    protected final int getMode() {
        return 0;
    }
}
