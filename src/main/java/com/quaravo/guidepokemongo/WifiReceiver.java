/*
 * Reacts to Wi-Fi state-change broadcasts by checking whether any network is connected or
 * connecting. If one is, and the day of the month is 1, 3, 5, 10, 15, 20 or 25, it posts a
 * vibrating notification that opens the splash activity. onReceive stores its context in the
 * static field con before calling isOnline, which reads that field.
 */
package com.quaravo.guidepokemongo;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.NotificationCompat;

import java.util.Calendar;

public class WifiReceiver extends BroadcastReceiver {
    public static Context con;
    public static int counter = 0 ;

    @Override
    public void onReceive(Context context, Intent intent) {
        // isOnline takes its system service from this static field, so it must be set before that
        // call.
        con = context;

        String action = intent.getAction();

        // Broadcasts with any other action are ignored.
        if (!action.equals("android.net.wifi.STATE_CHANGE")) {
            return;
        }
        boolean disponible = isOnline();
        if (disponible) {
            // Notify only on a fixed set of days of the month
            long dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            // Example: on the 20th a notification is posted, while on the 21st nothing happens.
            if (dayOfMonth==15||dayOfMonth==20||dayOfMonth==25||dayOfMonth==10||dayOfMonth==5||dayOfMonth==1||dayOfMonth==3) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

                wifiManager.getConnectionInfo();

                    NotificationManager myNotificationManager = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);

                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(context);
                    mBuilder.setSmallIcon(R.drawable.ic_launcher);
                    mBuilder.setContentTitle("Notification Guide Pokémon Go !");
                    mBuilder.setContentText("De nouveaux articles de guide sont disponibles!");
                    mBuilder.setAutoCancel(true);

                    Intent resultIntent = new Intent(context, splash.class);
                    // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one
                    // PendingIntent, updating it with the extras of resultIntent.
                    PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

                    mBuilder.setContentIntent(resultPendingIntent);

                    // Durations are in milliseconds and alternate between off and on, starting
                    // with a 500 ms wait before the first vibration.
                    long[] pattern = {500, 500, 500, 500, 500, 400, 400, 200, 400};
                    mBuilder.setVibrate(pattern);

                    mBuilder.setStyle(new NotificationCompat.InboxStyle());

                    // The fixed id 1 means a later notification replaces one still shown instead
                    // of adding another.
                    myNotificationManager.notify(1,
                            mBuilder.build());
            }
        }
    }



    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A null result means there is no active network, and a network that is still connecting
        // also counts as online.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

}
