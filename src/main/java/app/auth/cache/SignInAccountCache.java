/*
 * Reads the stored Google sign-in account from a private shared-preferences file through one
 * process-wide instance. getSignedInAccount looks up the default account id, builds the
 * per-account key from it and parses the JSON stored there. A missing id, a missing entry or
 * unparsable JSON each give null. Every preference read holds the instance lock, and creating the
 * instance holds a separate static lock.
 */
package app.auth.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

public class SignInAccountCache {
    private static final Lock instanceLock = new ReentrantLock();

    private static SignInAccountCache instance;

    private final SharedPreferences preferences;

    private final Lock lock = new ReentrantLock();

    SignInAccountCache(Context context) {
        preferences = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    public static SignInAccountCache getInstance(Context context) {
        Preconditions.checkNotNull(context);
        instanceLock.lock();

        try {
            if(instance == null) {
                // The application context is stored, so the long-lived singleton does not keep the
                // caller's context, such as an activity, alive.
                instance = new SignInAccountCache(context.getApplicationContext());
            }

            return instance;
        } finally {
            instanceLock.unlock();
        }
    }



    /**
     * Joins key and suffix with a colon; for example ("googleSignInAccount", "abc") gives
     * "googleSignInAccount:abc". The length is only used to size the buffer.
     */
    private static  String buildKey(String key, String suffix) {
        int suffixLength = String.valueOf(suffix).length();
        StringBuilder stringBuilder = new StringBuilder(key.length() + 1 + suffixLength);
        stringBuilder.append(key).append(":").append(suffix);
        return stringBuilder.toString();
    }

    public GoogleSignInAccount getSignedInAccount() {
        String accountId = getString("defaultGoogleSignInAccount");
        // TextUtils.isEmpty treats both null and "" as no default account.
        if(TextUtils.isEmpty(accountId)) {
            return null;
        } else {
            String googleSignInAccount = getString(buildKey("googleSignInAccount", accountId));
            if(googleSignInAccount != null) {
                try {
                    return GoogleSignInAccount.zab(googleSignInAccount);
                } catch (JSONException e) {
                    // An unparsable stored account counts as no account.
                }
            }
            return null;
        }
    }

    protected final String getString(String key) {
        lock.lock();
        try {
            // Gives null when the key is absent, which callers treat as no stored value.
            return preferences.getString(key, null);
        } finally {
            lock.unlock();
        }
    }
}
