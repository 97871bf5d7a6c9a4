/*
 * Signs in through VallatiaGoogle with and without a com.google account, which Start.launch adds
 * to the device. GoogleSignInProvider answers the Credential Manager request.
 */
package app.vallatia;

import static app.vallatia.Start.launch;
import static app.vallatia.Start.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoogleSignInTest {
    @Test
    public void signInResolvesTheAccountsIdTokenAndEmail() throws Exception {
        MainActivity activity = launch("ana@gmail.com");
        String result = send(activity, "VallatiaGoogle.signIn {\"clientId\":\"web-1\"}");
        // The token is the provider's unsigned JWT: two base64url parts and a final dot before an
        // empty signature, so [\w-]+ covers each part.
        assertTrue(result, result.matches(
            "VallatiaGoogle\\.signIn -> resolve \\{\"idToken\":\"[\\w-]+\\.[\\w-]+\\.\",\"email\":\"ana@gmail.com\"}"
        ));
        // Later sign-ins leave no thread behind.
        int threads = Thread.activeCount();
        // The first sign-in above has already made anything it starts once, so the count taken
        // after it must not grow with these two.
        send(activity, "VallatiaGoogle.signIn {\"clientId\":\"web-1\"}");
        send(activity, "VallatiaGoogle.signIn {\"clientId\":\"web-1\"}");
        assertEquals(threads, Thread.activeCount());
    }

    @Test
    public void signInWithoutAGoogleAccountFails() throws Exception {
        assertEquals(
            "VallatiaGoogle.signIn -> reject no Google account failed",
            send(launch(null), "VallatiaGoogle.signIn {\"clientId\":\"web-1\"}")
        );
    }
}
