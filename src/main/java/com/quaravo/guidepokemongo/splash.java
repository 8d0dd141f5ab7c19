/*
 * Launcher activity whose only work is to show the spalsh layout when created; it keeps no state.
 */
package com.quaravo.guidepokemongo;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher screen, also opened by the notification that {@link WifiReceiver} posts.
 */
public class splash extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spalsh);
    }
}
