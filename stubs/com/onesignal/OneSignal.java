/*
 * Stand-in for OneSignal's Android SDK, whose real one needs Firebase (not served here). It keeps, for
 * this process on the device, the app id, the logged-in external id, the notification permission and
 * the push subscription's opt-in. The permission is Android's POST_NOTIFICATIONS grant, or a yes at
 * the prompt. The prompt is a system dialog: its stand-in answers as the system property
 * onesignal.prompt says ("yes"; no by default) and remembers a yes.
 */
package com.onesignal;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public final class OneSignal {
    private static Context context;
    private static String appId;
    private static String externalId;
    private static boolean promptGranted;
    private static boolean optedIn;

    private OneSignal() {}

    public static void initWithContext(Context context, String appId) {
        OneSignal.context = context;
        OneSignal.appId = appId;
    }

    public static void login(String externalId) {
        OneSignal.externalId = externalId;
    }

    public static void logout() {
        externalId = null;
    }

    public static Notifications getNotifications() {
        return new Notifications();
    }

    public static User getUser() {
        return new User();
    }

    public static final class Notifications {
        public boolean getPermission() {
            return promptGranted
                || context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_GRANTED;
        }

        /** Asks at the prompt unless permission is there; the continuation gets the answer. */
        public void requestPermission(boolean fallbackToSettings, Continue<Boolean> continuation) {
            if (!getPermission()) promptGranted = "yes".equals(System.getProperty("onesignal.prompt"));
            continuation.resume(getPermission());
        }
    }

    public static final class User {
        public PushSubscription getPushSubscription() {
            return new PushSubscription();
        }
    }

    public static final class PushSubscription {
        public void optIn() {
            optedIn = true;
        }

        public boolean getOptedIn() {
            return optedIn;
        }
    }
}
