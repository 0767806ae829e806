/*
 * Stand-in for firebase-messaging's FirebaseMessaging: the registration token comes from Google's
 * push service, which can't be had here. The AAR's own class is kept off the class path (pom.xml,
 * --skip-classes); its RemoteMessage and FirebaseMessagingService stay the library's. Only what the
 * app calls: getInstance(), the token task and deleteToken(). The token is made on this device,
 * from its id (DeviceFactory), so it stays the same for the installation.
 */
package com.google.firebase.messaging;

import com.dradatec.hanbook.core.utils.device.DeviceFactory;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** This device's token, as a task that has already succeeded (its listeners run on the main thread). */
    public Task<String> getToken() {
        return Tasks.forResult("fcm-" + DeviceFactory.INSTANCE.getUUIDTransMD5());
    }

    /** Nothing is registered anywhere, so there is nothing to delete: a task that has already succeeded. */
    public Task<Void> deleteToken() {
        return Tasks.forResult(null);
    }
}
