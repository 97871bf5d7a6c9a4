/*
 * Hosts the Capacitor bridge and registers the push and Google sign-in plugins so the web layer
 * can call them.
 */
package app.vallatia;

import android.os.Bundle;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 插件都在 super.onCreate 之前注册（BridgeActivity 在那里创建 bridge）。
        registerPlugin(VallatiaPushPlugin.class);
        registerPlugin(VallatiaGooglePlugin.class);
        super.onCreate(savedInstanceState);
    }
}
