/*
 * Runs MainActivity through Start.launch and Start.send, which play the web layer, and checks the
 * replies to calls made before VallatiaPush.init has run. Each expected string has the form send
 * builds: plugin and method, an arrow, then resolve with its data or reject with its message and
 * code.
 */
package app.vallatia;

import static app.vallatia.Start.launch;
import static app.vallatia.Start.send;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1, and the push calls that come before init; nothing here inits push. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void androidLaunchesMainActivityAndTheBridgeReachesBothPlugins() throws Exception {
        // The component of the package's launch intent is the activity the manifest marks as the
        // launcher.
        assertEquals(
            MainActivity.class.getName(),
            RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("app.vallatia").getComponent().getClassName()
        );
        MainActivity activity = launch(null);
        assertEquals(
            "VallatiaPush.permission -> resolve {\"started\":false,\"granted\":false,\"optedIn\":false}",
            send(activity, "VallatiaPush.permission")
        );
        // Any reply other than the bridge's UNIMPLEMENTED rejection shows the plugin is
        // registered; empty options fail for want of a clientId.
        assertEquals("VallatiaGoogle.signIn -> reject no clientId config", send(activity, "VallatiaGoogle.signIn {}"));
    }

    @Test
    public void beforeInitPushIsNotReadyAndLogoutStillResolves() throws Exception {
        MainActivity activity = launch(null);
        assertEquals("VallatiaPush.login -> reject not ready", send(activity, "VallatiaPush.login {\"externalId\":\"u1\"}"));
        assertEquals("VallatiaPush.request -> reject not ready", send(activity, "VallatiaPush.request"));
        assertEquals("VallatiaPush.logout -> resolve", send(activity, "VallatiaPush.logout"));
    }
}
