/* Stand-in for Capacitor's Plugin: the base of a plugin, made by the BridgeActivity it runs in. */
package com.getcapacitor;

import android.app.Activity;
import android.content.Context;

public class Plugin {
    BridgeActivity activity;

    public Context getContext() {
        return activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
