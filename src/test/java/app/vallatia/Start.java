/*
 * The start: launches MainActivity under Robolectric and plays the web layer. It reads calls from
 * the file -Dcalls names, one a line as `VallatiaPush.init {"appId":"a1"}`, sends each through the
 * bridge and prints how it settled. -Daccount=NAME gives the device that Google account;
 * -Donesignal.prompt=yes answers yes at the notification prompt. Not run by the test command:
 *   mvn -q test -Dtest=Start -Dcalls=calls.txt
 */
package app.vallatia;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.getcapacitor.JSObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        String account = System.getProperty("account");
        MainActivity activity = launch(account);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (!line.isBlank()) System.out.println(send(activity, line));
        }
    }

    /**
     * Starts MainActivity on a device without the framework's credential service (under Robolectric
     * it never answers), so the manifest's provider serves Credential Manager.
     */
    static MainActivity launch(String googleAccount) {
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false);
        if (googleAccount != null) {
            AccountManager.get(RuntimeEnvironment.getApplication()).addAccountExplicitly(new Account(googleAccount, "com.google"), null, null);
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Sends `Plugin.method {options}` and waits for it to settle: `Plugin.method -> resolve {...}`. */
    static String send(MainActivity activity, String line) throws Exception {
        String[] parts = line.trim().split("\\s+", 2);
        String[] name = parts[0].split("\\.", 2);
        CompletableFuture<String> result = new CompletableFuture<>();
        activity.call(name[0], name[1], new JSObject(parts.length > 1 ? parts[1] : "{}"), (resolved, data) ->
            result.complete(resolved ? "resolve" + (data == null ? "" : " " + data)
                : ("reject " + data.optString("message") + " " + data.optString("code")).trim()));
        return parts[0] + " -> " + result.get(10, TimeUnit.SECONDS);
    }
}
