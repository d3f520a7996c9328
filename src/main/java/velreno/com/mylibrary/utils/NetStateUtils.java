/*
 * Answers connectivity questions through the system ConnectivityManager. isConnected checks the
 * active network; isWifi and isPhone first require that, then check the record for one transport
 * type. A network counts only when it is reported both connected and available.
 */
package velreno.com.mylibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * des 网络状态的判断
 */

public class NetStateUtils {
    /**
     * 判断网络是否是 WI-FI
     * @param context 上下文
     * @return
     */
    public static boolean isWifi(Context context) {
        return isTypeConnected(context, ConnectivityManager.TYPE_WIFI);
    }

    /**
     * 判断是否是手机
     * @param context 上下文
     * @return
     */
    public static boolean isPhone(Context context) {
        return isTypeConnected(context, ConnectivityManager.TYPE_MOBILE);
    }


    /**
     * 判断网络的类型
     * @param context 上下文
     * @param type 类型
     * @return
     */
    private static boolean isTypeConnected(Context context, int type) {
        //先判断是否连接网络
        boolean isConnected = isConnected(context);
        // With no active connection, the per-type lookup is skipped and false is returned.
        if (isConnected) {
            ConnectivityManager systemService = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            //得到网络制定连接类型的连接信息
            NetworkInfo networkInfo = systemService.getNetworkInfo(type);
            // getNetworkInfo gives null for a type the device does not support, such as mobile on
            // a wifi-only device.
            if (networkInfo != null) {
                boolean available = networkInfo.isAvailable();
                boolean connected = networkInfo.isConnected();
                // Both flags are already computed, so the non-short-circuit & gives the same
                // result as &&.
                return connected & available;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * 判断是否连接网络
     * @param context 上下文
     * @return
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager systemService = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        //获得网络的连接信息
        NetworkInfo networkInfo = systemService.getActiveNetworkInfo();
        // No active network comes back as null, which maps to false.
        return networkInfo == null ? false : networkInfo.isConnected() & networkInfo.isAvailable();

    }
}
