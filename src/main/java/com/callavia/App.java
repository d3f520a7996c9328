/*
 * Keeps the running Application in a static field and builds a main-thread Handler once at
 * start-up, then starts leak watching; both statics stay unset until onCreate runs.
 */
package com.callavia;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import velreno.com.mylibrary.utils.LeakCancryUtils;

/**
 * Desc 应用入口，持有全局的 Application 实例和主线程 Handler
 */

public class App extends Application {
    public static App instance;
    private static Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        handler = new Handler(Looper.getMainLooper());
        //内存泄漏监听
        LeakCancryUtils.initRefwatcher(this);
    }

    public static Handler getHandler() {
        return handler;
    }
}
