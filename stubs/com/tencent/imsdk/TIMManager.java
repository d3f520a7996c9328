/*
 * Stand-in for the IM SDK's manager: the real SDK needs an Android-only native library and its cloud
 * sign-in service, neither of which is available here. Logging out has no session to end, so it
 * reports success at once.
 */
package com.tencent.imsdk;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();

    public static TIMManager getInstance() {
        return instance;
    }

    public void logout(TIMCallBack callBack) {
        callBack.onSuccess();
    }
}
