/*
 * Checks NetStateUtils against a Robolectric connectivity manager whose per-type and active
 * NetworkInfo are set by hand. It runs three states: Wi-Fi connected with mobile down, then mobile
 * connected with no Wi-Fi entry, then no active network at all. The asserts show isConnected
 * following the active network, while isWifi and isPhone report which type is up.
 */
package velreno.com.mylibrary.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetStateUtilsTest {

    /**
     * Builds a NetworkInfo of the given type whose detailed and coarse states agree, both
     * CONNECTED or both DISCONNECTED, with subtype 0 and available set to true.
     */
    private static NetworkInfo network(int type, boolean connected) {
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    @Test
    public void followsTheNetworkState() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo wifi = network(ConnectivityManager.TYPE_WIFI, true);
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, false));
        cm.setActiveNetworkInfo(wifi);
        assertTrue(NetStateUtils.isConnected(context));
        assertTrue(NetStateUtils.isWifi(context));
        assertFalse(NetStateUtils.isPhone(context));

        NetworkInfo mobile = network(ConnectivityManager.TYPE_MOBILE, true);
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        // The Wi-Fi entry is removed rather than marked down, so isWifi must still answer false
        // when there is no info for that type.
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        cm.setActiveNetworkInfo(mobile);
        assertTrue(NetStateUtils.isPhone(context));
        assertFalse(NetStateUtils.isWifi(context));

        // The mobile entry set above still says connected, yet isPhone must be false here, so it
        // does not go by the per-type entry alone.
        cm.setActiveNetworkInfo(null);
        assertFalse(NetStateUtils.isConnected(context));
        assertFalse(NetStateUtils.isPhone(context));
    }
}
