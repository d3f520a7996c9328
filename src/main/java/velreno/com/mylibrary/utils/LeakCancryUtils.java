/*
 * Holds one process-wide LeakCanary RefWatcher; initRefwatcher must run before watcher hands
 * objects to it.
 */
package velreno.com.mylibrary.utils;

import android.app.Application;
import android.content.Context;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

/**
 * des 对于内存进行监听
 */

public class LeakCancryUtils {
    private static RefWatcher mRefWatcher = null;

    /**
     * 初始化方法
     *
     * @param context 上下文
     */
    public static void initRefwatcher(Application context) {
        // Repeated init calls keep the first watcher instead of installing again.
        if (mRefWatcher == null) {
            mRefWatcher = LeakCanary.install(context);
        }

    }

    /**
     * 获得 RefWatcher
     * @return
     */
    public static RefWatcher getRefWatcher() {
        return mRefWatcher;
    }

    /**
     * 执行监听可能存在内存泄漏的方法
     * @param context
     */
    public static void watcher(Context context) {
        // Before initRefwatcher runs, mRefWatcher is null here.
        mRefWatcher.watch(context);
    }
}
