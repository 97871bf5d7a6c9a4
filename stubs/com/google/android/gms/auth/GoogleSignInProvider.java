/*
 * Stand-in for Google's sign-in service (Play services), which no registry here serves: the
 * Credential Manager provider that the manifest names. It answers a Sign in with Google request
 * with the device's Google account, and an error when the device has none.
 */
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.CancellationSignal;
import android.util.Base64;

import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.CreateCredentialRequest;
import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CredentialOption;
import androidx.credentials.CredentialProvider;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.ClearCredentialUnsupportedException;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.CreateCredentialUnsupportedException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.NoCredentialException;

import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;

public class GoogleSignInProvider implements CredentialProvider {
    private final Context context;

    public GoogleSignInProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isAvailableOnDevice() {
        return true;
    }

    @Override
    public void onGetCredential(
        Context context,
        GetCredentialRequest request,
        CancellationSignal cancellationSignal,
        Executor executor,
        CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback
    ) {
        // This stub answers with the first com.google account at once, where Google's service
        // shows the user an account chooser.
        Account[] accounts = AccountManager.get(this.context).getAccountsByType("com.google");
        for (CredentialOption option : request.getCredentialOptions()) {
            if (option instanceof GetSignInWithGoogleOption && accounts.length > 0) {
                String clientId = ((GetSignInWithGoogleOption) option).getServerClientId();
                GoogleIdTokenCredential credential = new GoogleIdTokenCredential.Builder()
                    .setId(accounts[0].name)
                    .setIdToken(idToken(clientId, accounts[0].name))
                    .build();
                executor.execute(() -> callback.onResult(new GetCredentialResponse(credential)));
                return;
            }
        }
        executor.execute(() -> callback.onError(new NoCredentialException("no Google account")));
    }

    /** An unsigned JWT for the client (aud) naming the account. */
    private static String idToken(String clientId, String account) {
        // Only aud and email are set here. Google's ID tokens also carry claims such as iss, sub
        // and exp.
        String claims = "{\"aud\":" + JSONObject.quote(clientId) + ",\"email\":"
            + JSONObject.quote(account) + "}";
        // The token is unsigned, with alg none and an empty signature, unlike Google's ID tokens,
        // which Google signs.
        return base64("{\"alg\":\"none\"}") + "." + base64(claims) + ".";
    }

    private static String base64(String json) {
        return Base64.encodeToString(
            json.getBytes(StandardCharsets.UTF_8),
            Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING
        );
    }

    @Override
    public void onCreateCredential(
        Context context,
        CreateCredentialRequest request,
        CancellationSignal cancellationSignal,
        Executor executor,
        CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> callback
    ) {
        executor.execute(() -> callback.onError(new CreateCredentialUnsupportedException()));
    }

    @Override
    public void onClearCredential(
        ClearCredentialStateRequest request,
        CancellationSignal cancellationSignal,
        Executor executor,
        CredentialManagerCallback<Void, ClearCredentialException> callback
    ) {
        executor.execute(() -> callback.onError(new ClearCredentialUnsupportedException()));
    }
}
