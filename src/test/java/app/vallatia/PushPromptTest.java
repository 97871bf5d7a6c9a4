/*
 * Drives the OneSignal prompt through the onesignal.prompt property. After init, a request
 * answered no leaves push not opted in, and one answered yes grants the permission and opts in.
 */
package app.vallatia;

import static app.vallatia.Start.launch;
import static app.vallatia.Start.send;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushPromptTest {
    @Test
    public void requestAsksAndOptsInOnlyOnAYes() throws Exception {
        MainActivity activity = launch(null);
        send(activity, "VallatiaPush.init {\"appId\":\"a1\"}");
        // Cleared so that a -Donesignal.prompt=yes given to the run cannot answer the first
        // prompt.
        System.clearProperty("onesignal.prompt");
        assertEquals(
            "VallatiaPush.request -> resolve {\"started\":true,\"granted\":false,\"optedIn\":false}",
            send(activity, "VallatiaPush.request")
        );
        // The prompt reads the property each time it is asked, and OneSignal keeps a yes.
        System.setProperty("onesignal.prompt", "yes");
        assertEquals(
            "VallatiaPush.request -> resolve {\"started\":true,\"granted\":true,\"optedIn\":true}",
            send(activity, "VallatiaPush.request")
        );
    }
}
