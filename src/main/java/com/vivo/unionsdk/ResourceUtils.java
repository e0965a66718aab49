/*
 * Resolves names to ids in this app's package through a static application context that init must
 * set before any other method runs; UnionApplication does so in onCreate. Each lookup goes through
 * getIdentifier, so a misspelled name gives id 0 rather than a compile error.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Looks up the app's resources by name, so callers need no generated ids.
 */
public final class ResourceUtils {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static int getIdentifier(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static View inflate(String layout, ViewGroup parent) {
        Context ctx = parent != null ? parent.getContext() : context;
        // The parent's context is used for its theme, and the parent only supplies layout params
        // because attachToRoot is false and the caller adds the view.
        return LayoutInflater.from(ctx).inflate(getIdentifier(layout, "layout"), parent, false);
    }

    public static View findView(String idName, View root) {
        return root.findViewById(getIdentifier(idName, "id"));
    }

    public static String getString(String name) {
        return context.getString(getIdentifier(name, "string"));
    }

    public static String getFormattedString(String name, Object[] args) {
        return context.getString(getIdentifier(name, "string"), args);
    }

    public static int getColor(String name) {
        return context.getColor(getIdentifier(name, "color"));
    }

    public static int getDimension(String name) {
        return context.getResources().getDimensionPixelSize(getIdentifier(name, "dimen"));
    }
}
