/*
 * Stand-in for Capacitor's BridgeActivity (no Maven artifact of Capacitor is served here). A plain
 * Activity: onCreate makes one instance of each plugin registered before it, and call() routes a
 * call from the web layer, by @CapacitorPlugin name and @PluginMethod name, to that instance.
 */
package com.getcapacitor;

import android.app.Activity;
import android.os.Bundle;

import com.getcapacitor.annotation.CapacitorPlugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeActivity extends Activity {
    private final List<Class<? extends Plugin>> initialPlugins = new ArrayList<>();
    private final Map<String, Plugin> plugins = new HashMap<>();

    public void registerPlugin(Class<? extends Plugin> plugin) {
        initialPlugins.add(plugin);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (Class<? extends Plugin> type : initialPlugins) {
            try {
                Plugin plugin = type.getDeclaredConstructor().newInstance();
                plugin.activity = this;
                plugins.put(type.getAnnotation(CapacitorPlugin.class).name(), plugin);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Sends one call of the web layer; its PluginCall hands the result to the listener. */
    public void call(String pluginName, String methodName, JSObject options, PluginCall.Listener listener) {
        PluginCall call = new PluginCall(options, listener);
        Plugin plugin = plugins.get(pluginName);
        Method method = null;
        try {
            if (plugin != null) method = plugin.getClass().getMethod(methodName, PluginCall.class);
        } catch (NoSuchMethodException e) {
            // Unknown method: rejected below.
        }
        if (method == null || !method.isAnnotationPresent(PluginMethod.class)) {
            call.reject(pluginName + "." + methodName + " is not implemented", "UNIMPLEMENTED");
            return;
        }
        try {
            method.invoke(plugin, call);
        } catch (ReflectiveOperationException e) {
            call.reject(String.valueOf(e.getCause()));
        }
    }
}
