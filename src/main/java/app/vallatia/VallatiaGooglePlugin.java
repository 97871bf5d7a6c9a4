/*
 * Gives the web layer one call, signIn, which takes a clientId, builds a Sign in with Google
 * request and passes it to Credential Manager without blocking. The anonymous callback is the only
 * place the PluginCall is settled. It resolves with idToken and email, or it rejects with a short
 * code (config, token, cancel or failed) that the web side can branch on.
 */
package app.vallatia;

import android.os.CancellationSignal;

import androidx.credentials.Credential;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.GetCredentialCancellationException;
import androidx.credentials.exceptions.GetCredentialException;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Google Credential Manager 表面 — 拿 Google ID token 的原生层。
 * 通过 Credential Manager 弹出系统级面板，取得 GoogleIdTokenCredential 的 idToken 和 email，交给 web 层。
 * 原生**不持登录状态**——只负责"唤起面板、把 token 吐给 web"这一瞬。
 */
@CapacitorPlugin(name = "VallatiaGoogle")
public class VallatiaGooglePlugin extends Plugin {
    private static final Executor RESULTS = Executors.newSingleThreadExecutor();

    @PluginMethod
    public void signIn(PluginCall call) {
        String clientId = call.getString("clientId", "");
        // The null check and the empty check both reject here with code config, before any system
        // UI is shown.
        if (clientId == null || clientId.isEmpty()) {
            call.reject("no clientId", "config");
            return;
        }
        GetSignInWithGoogleOption option =
            new GetSignInWithGoogleOption.Builder(clientId).build();
        GetCredentialRequest request =
            new GetCredentialRequest.Builder().addCredentialOption(option).build();
        // This returns at once. The result arrives later on the one single-thread executor that all
        // calls share, so the callback below runs off the UI thread.
        CredentialManager.create(getContext()).getCredentialAsync(
            getActivity(),
            request,
            new CancellationSignal(),
            RESULTS,
            new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
                @Override
                public void onResult(GetCredentialResponse result) {
                    Credential credential = result.getCredential();
                    // Only a CustomCredential of the Google ID token type is accepted. Any other
                    // kind of credential is rejected with code token and is never parsed.
                    if (
                        credential instanceof CustomCredential
                            && GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL.equals(
                                credential.getType()
                            )
                    ) {
                        try {
                            // createFrom parses the credential's data bundle. Any exception it
                            // throws becomes a token rejection instead of escaping the callback.
                            GoogleIdTokenCredential googleCredential =
                                GoogleIdTokenCredential.createFrom(credential.getData());
                            JSObject ret = new JSObject();
                            ret.put("idToken", googleCredential.getIdToken());
                            // The credential id is returned under the key email.
                            ret.put("email", googleCredential.getId());
                            call.resolve(ret);
                        } catch (Exception e) {
                            call.reject("bad credential", "token");
                        }
                    } else {
                        call.reject("not a Google credential", "token");
                    }
                }

                @Override
                public void onError(GetCredentialException e) {
                    // A null message falls back to failed. Only a cancellation maps to code
                    // cancel, so the web layer can tell a dismissed panel from a real error.
                    call.reject(
                        e.getMessage() != null ? e.getMessage() : "failed",
                        e instanceof GetCredentialCancellationException ? "cancel" : "failed"
                    );
                }
            }
        );
    }
}
