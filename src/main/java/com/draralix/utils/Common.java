package com.draralix.utils;

import android.os.StrictMode;

public class Common {

    // Lets the screen's network and disk calls run without StrictMode penalties
    public static void Stricmode() {
        // Replaces only the calling thread's policy; other threads keep theirs.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
    }
}
