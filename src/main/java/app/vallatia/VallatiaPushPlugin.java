/*
 * Wraps OneSignal for the web layer. init must run first, because login and request reject with
 * not ready until the static started flag is set. Most calls resolve with a snapshot from state(),
 * so the web side sees the current started, granted and optedIn values after each step.
 */
package app.vallatia;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.onesignal.Continue;
import com.onesignal.OneSignal;

/**
 * Push 表面 — OneSignal 的原生层。
 *
 *  - init 只初始化一次 OneSignal，重复调用安全。
 *  - 权限已授予或刚授予时立即 optIn。
 *  - 各方法都返回当前状态 { started, granted, optedIn }。
 */
@CapacitorPlugin(name = "VallatiaPush")
public class VallatiaPushPlugin extends Plugin {
    /**
     * The field is static, so one flag is shared by every instance of this plugin in the process,
     * and initWithContext runs at most once.
     */
    private static boolean started = false;

    @PluginMethod
    public void init(PluginCall call) {
        String appId = call.getString("appId", "");
        if (appId == null || appId.isEmpty()) {
            call.reject("no appId");
            return;
        }
        if (!started) {
            OneSignal.initWithContext(getContext().getApplicationContext(), appId);
            started = true;
        }
        call.resolve(state());
    }

    @PluginMethod
    public void login(PluginCall call) {
        String externalId = call.getString("externalId", "");
        // Login needs both a started SDK and a non-empty external id. If either is missing, it
        // gets the same not ready rejection.
        if (!started || externalId == null || externalId.isEmpty()) {
            call.reject("not ready");
            return;
        }
        OneSignal.login(externalId);
        call.resolve(state());
    }

    @PluginMethod
    public void logout(PluginCall call) {
        // This resolves with no state even if init never ran, so a logout from the web side never
        // fails.
        if (started) OneSignal.logout();
        call.resolve();
    }

    @PluginMethod
    public void permission(PluginCall call) {
        call.resolve(state());
    }

    @PluginMethod
    public void request(PluginCall call) {
        if (!started) {
            call.reject("not ready");
            return;
        }
        if (OneSignal.getNotifications().getPermission()) {
            OneSignal.getUser().getPushSubscription().optIn();
            call.resolve(state());
            return;
        }
        OneSignal.getNotifications().requestPermission(
            true,
            Continue.with(r -> {
                // Boolean.TRUE.equals treats null data as a refusal. The call resolves either way,
                // so a denial shows up as granted being false.
                if (Boolean.TRUE.equals(r.getData())) {
                    // 授权后立即 optIn。
                    OneSignal.getUser().getPushSubscription().optIn();
                }
                call.resolve(state());
            })
        );
    }

    private JSObject state() {
        JSObject ret = new JSObject();
        ret.put("started", started);
        // The && short-circuit leaves OneSignal untouched before init, so permission() on a fresh
        // start reports false for all three.
        ret.put("granted", started && OneSignal.getNotifications().getPermission());
        ret.put("optedIn", started && OneSignal.getUser().getPushSubscription().getOptedIn());
        return ret;
    }
}
