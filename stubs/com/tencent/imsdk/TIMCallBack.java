/*
 * Stand-in for the IM SDK's callback interface: the real SDK needs an Android-only native library
 * and its cloud sign-in service, neither of which is available here. Only the members the app calls.
 */
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
