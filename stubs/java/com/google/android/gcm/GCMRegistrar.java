/*
 * Stand-in for Google's GCM client library: the push service can't be had, so nothing is sent.
 * The registration id is the one that GCMBaseIntentService received and kept, "" until then.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class GCMRegistrar {

    static final String PREFERENCES = "com.google.android.gcm";
    static final String PROPERTY_REG_ID = "regId";
    static final String PROPERTY_SENDER_IDS = "senderIds";

    private GCMRegistrar() {
    }

    /** Every device passes: the stand-in needs no Google services. */
    public static void checkDevice(Context context) {
    }

    /**
     * Unlike the library, no app update ever clears the stored id here.
     */
    public static String getRegistrationId(Context context) {
        return getPreferences(context).getString(PROPERTY_REG_ID, "");
    }

    /** Records the request; the push service would answer with a registration intent. */
    public static void register(Context context, String... senderIds) {
        getPreferences(context).edit().putString(PROPERTY_SENDER_IDS, TextUtils.join(",", senderIds)).commit();
    }

    static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
