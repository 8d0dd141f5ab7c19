/*
 * Sends real broadcasts under Robolectric with a pinned day of month and active network, then
 * reads back notification 1. One test checks the posted notification's text, auto-cancel flag,
 * vibration pattern, icon and that tapping it opens splash. The other checks which mixes of
 * network, day and action post anything.
 */
package com.quaravo.guidepokemongo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockStatic;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.os.Looper;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class WifiReceiverTest {
    /**
     * This is the action the receiver reacts to; the similar WIFI_STATE_CHANGED action must be
     * ignored.
     */
    private static final String WIFI_STATE_CHANGE = "android.net.wifi.STATE_CHANGE";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds an available Wi-Fi network with subtype 0 in the given detailed and coarse states.
     */
    private static NetworkInfo wifi(DetailedState detailed, State state) {
        return ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state);
    }

    /** Delivers the broadcast on the given day with the given active network; returns notification 1. */
    private Notification broadcast(NetworkInfo network, int day, String action) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears earlier notifications, so a call that posts nothing returns null even after an
        // earlier call in the same test posted one.
        manager.cancelAll();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(network);
        // The real calendar is taken before mocking and only its day changes; days 1, 2 and 15
        // exist in every month, so nothing rolls over.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // CALLS_REAL_METHODS keeps the other Calendar statics real while getInstance returns the
        // pinned calendar. The mock lasts only for this block, so the broadcast must be handled
        // inside it.
        try (MockedStatic<Calendar> clock = mockStatic(Calendar.class, CALLS_REAL_METHODS)) {
            clock.when(Calendar::getInstance).thenReturn(calendar);
            app.sendBroadcast(new Intent(action));
            // Runs the queued broadcast on the main looper, so the receiver reads the mocked clock
            // before the mock closes.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(manager).getNotification(1);
    }

    @Test
    public void wifiUpOnListedDayPostsNotificationOpeningSplash() {
        Notification notification = broadcast(wifi(DetailedState.CONNECTED, State.CONNECTED), 15, WIFI_STATE_CHANGE);

        assertNotNull(notification);
        assertEquals("De nouveaux articles de guide sont disponibles!",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags & Notification.FLAG_AUTO_CANCEL);
        assertArrayEquals(new long[] {500, 500, 500, 500, 500, 400, 400, 200, 400}, notification.vibrate);
        assertNotNull(notification.getSmallIcon().loadDrawable(app));
        assertEquals(splash.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void postsOnlyWhenOnlineOnListedDayForWifiStateChange() {
        assertNull(broadcast(null, 15, WIFI_STATE_CHANGE));
        assertNull(broadcast(wifi(DetailedState.DISCONNECTED, State.DISCONNECTED), 15, WIFI_STATE_CHANGE));
        // CONNECTING is expected to count as online and day 1 is expected to post, while day 2 is
        // not.
        assertNotNull(broadcast(wifi(DetailedState.CONNECTING, State.CONNECTING), 1, WIFI_STATE_CHANGE));
        assertNull(broadcast(wifi(DetailedState.CONNECTED, State.CONNECTED), 2, WIFI_STATE_CHANGE));
        assertNull(broadcast(wifi(DetailedState.CONNECTED, State.CONNECTED), 15, "android.net.wifi.WIFI_STATE_CHANGED"));
    }
}
