/*
 * Reports whether the device's active network is Wi-Fi or mobile data by mapping its type to a
 * local code of 1, 2 or 0.
 */
package com.dalletor.adp.bollydialogue.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityUtil {
  private static int typeWifi = 1;
  private static int typeMobile = 2;
  private static int typeNone = 0;

  public static boolean isOnline(Context context) {
    int conn = getConnectionType(context);
    return (conn == typeWifi || conn == typeMobile);
  }

  private static int getConnectionType(Context context) {
    ConnectivityManager cm =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // With no connectivity service, no active network, or another type such as Ethernet, the
    // result is 0, so isOnline returns false.
    NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
    if (activeNetwork != null) {
      if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
        return typeWifi;
      } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
        return typeMobile;
      }
    }
    return typeNone;
  }
}
