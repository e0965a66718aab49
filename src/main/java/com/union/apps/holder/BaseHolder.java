package com.union.apps.holder;

import android.view.View;

/**
 * Binds data to one view.
 */
public abstract class BaseHolder {
    protected View view;

    public BaseHolder(View view) {
        this.view = view;
    }

    /**
     * What data holds is up to each subclass, and it may be null.
     */
    public abstract void bind(Object data);
}
