/*
 * Stand-in for Capacitor's PluginCall: the options of one call, and the way its result goes back to
 * the caller: resolve with data (or none), or reject with {message, code}.
 */
package com.getcapacitor;

public class PluginCall {
    /** Gets the result of a call: resolved, with its data (null when none), or not, with the error. */
    public interface Listener {
        void settled(boolean resolved, JSObject result);
    }

    private final JSObject data;
    private final Listener listener;

    PluginCall(JSObject data, Listener listener) {
        this.data = data;
        this.listener = listener;
    }

    public String getString(String name, String defaultValue) {
        Object value = data.opt(name);
        return value instanceof String ? (String) value : defaultValue;
    }

    public void resolve(JSObject data) {
        listener.settled(true, data);
    }

    public void resolve() {
        resolve(null);
    }

    public void reject(String message, String code) {
        listener.settled(false, new JSObject().put("message", message).put("code", code));
    }

    public void reject(String message) {
        reject(message, null);
    }
}
