/*
 * Keeps the Context given at construction in a package-visible field.
 */
package com.draralix.utils;

import android.content.Context;

public class Utility {

    Context context;

    public Utility(Context context) {
        this.context = context;
    }
}
