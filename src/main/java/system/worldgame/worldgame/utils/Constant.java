/*
 * Holds Constant.secrete, a connectivity check and a lookup of the device's IPv4 address; every
 * member is static.
 */
package system.worldgame.worldgame.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class Constant {

    public static final String secrete = "YOUR_API_SECRET";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The device's first non-loopback IPv4 address, or 127.0.0.1 when it has none.
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // A four-byte address is IPv4; the first non-loopback one found in interface
                    // order is returned.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any error while listing interfaces falls back to the loopback address below.
            e.printStackTrace();
        }
        return "127.0.0.1";
    }
}
