/*
 * Answers connectivity questions about the device: whether airplane mode is set, whether some
 * network offers internet (any network, Wi-Fi or cellular), whether a connection counts as fast,
 * and whether a real host can be reached. The network checks choose a path by SDK level: API 23
 * and later walk Network objects and read their NetworkCapabilities, while older releases walk
 * NetworkInfo entries. isInternetReachable first calls isConnected, then tries a TCP connect to
 * port 80 on each host in the static list, in order, until one succeeds. The host list is one
 * static field shared by every caller and replaced through setHosts.
 */
package com.dornerio.driver.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

public class ConnectivityAndInternetAccessCheck {

    /**
     * Hosts are probed in list order and the first one that accepts a connection ends the probe,
     * so placing reliable hosts first keeps the check short. Double-brace initialisation makes
     * this an anonymous ArrayList subclass filled once at class load.
     */
    private static ArrayList<String> hosts = new ArrayList<String>(){
        {
            add("google.com");
            add("facebook.com");
            add("apple.com");
            add("amazon.com");
            add("twitter.com");
            add("linkedin.com");
            add("microsoft.com");
        }
    };

    /**
     * Check whether airplane mode is on.
     */
    public static boolean isAirplaneModeOn(Context context) {
        // A missing setting falls back to the default 0 and reads as off; any nonzero stored value
        // counts as on.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * Get the active connectivity info.
     * <p>
     * Requires {@link android.Manifest.permission#ACCESS_NETWORK_STATE}.
     */
    private static NetworkInfo getNetworkInfo(Context context) {
        // Null from getSystemService is tolerated here, and the method then returns null.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (manager != null) {
            // Also null when no network is active, so callers must handle a null result.
            networkInfo = manager.getActiveNetworkInfo();
        }
        return networkInfo;
    }

    private static NetworkInfo[] getAllNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Used only on the pre-API 23 paths; it returns one entry per network type the platform
        // knows about.
        return manager.getAllNetworkInfo();
    }

    private static ConnectivityManager getConnectivityManager(Context context){
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * True as soon as one network qualifies, with no sockets opened. On API 23 and later the
     * INTERNET capability means the network is meant to reach the internet, not that it was
     * validated.
     */
    public static boolean isConnected(Context context) {
        boolean isConnected = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityManager cm = getConnectivityManager(context);
            // An empty array, for example with every radio off, leaves the result false.
            for (Network network : cm.getAllNetworks()) {
                if (network != null) {
                    // Capabilities can be null for a network that went away between listing and
                    // querying, hence the null check.
                    NetworkCapabilities nwInfo = cm.getNetworkCapabilities(network);
                    if (nwInfo != null && nwInfo.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                        isConnected = true;
                        break;
                    }
                }
            }
        } else {
            // Before API 23 an entry must be both available and connected to count.
            for (NetworkInfo networkInfo : getAllNetworkInfo(context)) {
                if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
                    isConnected = true;
                    break;
                }
            }
        }
        return isConnected;
    }

    /**
     * Check for availability of a connection and for a WiFi connection.
     * <p>
     * Requires {@link android.Manifest.permission#ACCESS_NETWORK_STATE}.
     */
    public static boolean isConnectedWifi(Context context) {
        boolean isConnectedWifi = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityManager cm = getConnectivityManager(context);
            for (Network network : cm.getAllNetworks()) {
                if (network != null) {
                    NetworkCapabilities nwInfo = cm.getNetworkCapabilities(network);
                    // Both conditions must hold on the same network: a Wi-Fi network without the
                    // INTERNET capability alongside a cellular network with it yields false.
                    if (nwInfo != null && nwInfo.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && nwInfo.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        isConnectedWifi = true;
                        break;
                    }
                }
            }
        } else {
            for (NetworkInfo networkInfo : getAllNetworkInfo(context)) {
                if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    isConnectedWifi = true;
                    break;
                }
            }
        }
        return isConnectedWifi;
    }

    /**
     * Check for availability of a connection and for a mobile data connection.
     * <p>
     * Requires {@link android.Manifest.permission#ACCESS_NETWORK_STATE}.
     */
    public static boolean isConnectedMobile(Context context) {
        boolean isConnectedMobile = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityManager cm = getConnectivityManager(context);
            for (Network network : cm.getAllNetworks()) {
                if (network != null) {
                    NetworkCapabilities nwInfo = cm.getNetworkCapabilities(network);
                    // Same test as the Wi-Fi check, but requiring cellular transport, so a device
                    // on Wi-Fi only returns false.
                    if (nwInfo != null && nwInfo.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && nwInfo.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        isConnectedMobile = true;
                        break;
                    }
                }
            }
        } else {
            for (NetworkInfo networkInfo : getAllNetworkInfo(context)) {
                // Only the exact TYPE_MOBILE type counts here.
                if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    isConnectedMobile = true;
                    break;
                }
            }
        }
        return isConnectedMobile;
    }

    /**
     * Check for availability of a fast connection.
     * <p>
     * Requires {@link android.Manifest.permission#ACCESS_NETWORK_STATE}.
     */
    public static boolean isConnectedFast(Context context) {
        boolean isConnectedFast = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Callers must use this only below API 23; on M and later it throws instead of
            // answering.
            throw new UnsupportedOperationException();
        } else {
            for (NetworkInfo networkInfo : getAllNetworkInfo(context)) {
                // Type and subtype go to isConnectionFast; for example a connected mobile entry
                // with subtype LTE counts as fast.
                if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected() && isConnectionFast(networkInfo.getType(), networkInfo.getSubtype())) {
                    isConnectedFast = true;
                    break;
                }
            }
        }
        return isConnectedFast;
    }

    public ArrayList<String> getHosts() {
        // Returns the shared static list itself, so changes made through it affect every later
        // reachability check.
        return hosts;
    }

    public void setHosts(ArrayList<String> host) {
        // Although an instance method, this replaces the static list for all callers.
        ConnectivityAndInternetAccessCheck.hosts = host;
    }

    /**
     * Check if there is Internet connectivity.
     * Runs the check on the calling thread, which must not be the main thread.
     * @return true if Internet is reachable
     */
    public static boolean isInternetReachable(Context context){
        try {
            // Any exception from the check, checked or runtime, is printed and turned into false.
            return isConnectedToInternet(context);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Check if there is Internet connectivity
     * First checks if device is connected to a LAN/WLAN network (Note this does not necessarily mean it has access to the Internet)
     * If it is, then checks whether any of the hosts is reachable
     * @return true if Internet is reachable
     */
    private static boolean isConnectedToInternet(Context context){
        // With no network offering internet the host probe is skipped and false comes back at
        // once.
        if (isConnected(context))
        {
            try
            {
                // A fresh instance is made only to reach getHosts; the list itself is static. If
                // every host fails, the loop ends and false is returned.
                for ( String host : new ConnectivityAndInternetAccessCheck().getHosts() ) {
                    if ( isHostAvailable(host) ) {
                        return true;
                    }
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Check if host is reachable
     * @param host host name (i.e. google.com)
     * @return true if host is reachable
     */
    private static boolean isHostAvailable( String host ) throws IOException {
        // The 3000 ms limit covers only the connect; the InetSocketAddress constructor resolves
        // the name before it, outside this limit.
        int timeout = 3000; // Define timeout in milliseconds

        // try-with-resources closes the socket on both outcomes. Success means only that a TCP
        // handshake with port 80 completed; no HTTP request is sent.
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress( host, 80 ), timeout);
        } catch ( IOException e ) {
            return false; // Failed DNS lookup, refused or timed out
        }
        return true;
    }

    /**
     * Wi-Fi always counts as fast, any type other than Wi-Fi or mobile never does, and mobile is
     * decided by subtype: for example TYPE_MOBILE with HSPA gives true, with EDGE gives false.
     */
    private static boolean isConnectionFast(int type, int subType){
        if(type==ConnectivityManager.TYPE_WIFI){
            return true;
        }else if(type==ConnectivityManager.TYPE_MOBILE){
            switch(subType){
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return false; // ~ 50-100 kbps
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return false; // ~ 14-64 kbps
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    return false; // ~ 50-100 kbps
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    return true; // ~ 400-1000 kbps
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    return true; // ~ 600-1400 kbps
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    return false; // ~ 100 kbps
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    return true; // ~ 2-14 Mbps
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    return true; // ~ 700-1700 kbps
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    return true; // ~ 1-23 Mbps
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return true; // ~ 400-7000 kbps
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return true; // ~ 1-2 Mbps
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    return true; // ~ 5 Mbps
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return true; // ~ 10-20 Mbps
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return false; // ~25 kbps
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return true; // ~ 10+ Mbps
                // Unknown
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                // Unknown subtypes and any subtype not listed above, such as NETWORK_TYPE_NR, fall
                // through to false.
                default:
                    return false;
            }
        }else{
            return false;
        }
    }

}
