// Stand-in for an internal class of Google Mobile Ads (the client error reporter under its shrunk
// name op): the ads SDK is not served on Maven Central. It logs what it is given.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public final class op {
    private static final op INSTANCE = new op();

    public static op c(Context context) {
        return INSTANCE;
    }

    public void a(Throwable error, String where) {
        Log.w("Ads", where, error);
    }
}
