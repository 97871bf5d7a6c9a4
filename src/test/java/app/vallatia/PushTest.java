/*
 * Checks VallatiaPush after init, with a fresh activity for each case: init's appId check, login's
 * externalId check, logout, and a request made when POST_NOTIFICATIONS is already granted.
 */
package app.vallatia;

import static app.vallatia.Start.launch;
import static app.vallatia.Start.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = launch(null);
    }

    @Test
    public void initNeedsAnAppIdAndStartsPush() throws Exception {
        // An empty appId is rejected, and a non-empty one resolves with push started but neither
        // granted nor opted in.
        assertEquals("VallatiaPush.init -> reject no appId", send(activity, "VallatiaPush.init {\"appId\":\"\"}"));
        assertEquals(
            "VallatiaPush.init -> resolve {\"started\":true,\"granted\":false,\"optedIn\":false}",
            send(activity, "VallatiaPush.init {\"appId\":\"a1\"}")
        );
    }

    @Test
    public void loginNeedsAnExternalIdAndLogoutResolves() throws Exception {
        send(activity, "VallatiaPush.init {\"appId\":\"a1\"}");
        // Even after init, an empty externalId gets the same "not ready" rejection that login gets
        // before init.
        assertEquals("VallatiaPush.login -> reject not ready", send(activity, "VallatiaPush.login {\"externalId\":\"\"}"));
        // optedIn may be left true by another case of this class: the opt-in lasts the process.
        assertTrue(send(activity, "VallatiaPush.login {\"externalId\":\"u1\"}")
            .startsWith("VallatiaPush.login -> resolve {\"started\":true,\"granted\":false,"));
        // Logout resolves after a login too, as it does before init.
        assertEquals("VallatiaPush.logout -> resolve", send(activity, "VallatiaPush.logout"));
    }

    @Test
    public void requestOptsInAtOnceWhenPermissionIsThere() throws Exception {
        send(activity, "VallatiaPush.init {\"appId\":\"a1\"}");
        // OneSignal reads this grant through checkSelfPermission, so the request needs no prompt
        // and the plugin opts in at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        assertEquals(
            "VallatiaPush.request -> resolve {\"started\":true,\"granted\":true,\"optedIn\":true}",
            send(activity, "VallatiaPush.request")
        );
    }
}
