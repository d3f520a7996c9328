/*
 * Wraps OkHttpClientManager so that each GET, DELETE, PUT or POST request first gets common signed
 * parameters and then has its JSON reply checked. Each request method calls getPublicParams or
 * getPublicParamsWithNotToken. These stop with a toast and a "nonet" failure when there is no
 * network, and otherwise add the random, location, eq_type and time fields, the stored token
 * unless the NotWithToken variant is used, and a SHA-256 sign. Most replies then pass through
 * check, which forwards only code 200 to onSuccess. getNotCheck skips that check, and getNotAsync
 * returns the blocking Response as it is.
 */
package com.callavia.utils;

import android.text.TextUtils;
import android.util.Log;

import com.callavia.App;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.Response;

import org.json.JSONObject;

import velreno.com.mylibrary.utils.LogUtils;
import velreno.com.mylibrary.utils.NetStateUtils;
import velreno.com.mylibrary.utils.OkHttpClientManager;
import velreno.com.mylibrary.utils.encryption.StringEncrypt;

/**
 * Desc 网络请求封装工具类
 */

public class HttpHelper {

    //通过onResultListener获得解析结果
    public static void getAsync(String url, HashMap<String, String> params, final OkHttpClientManager.OnResultListener listener) {
        // When offline, the listener is called at once on the caller's thread with a "nonet"
        // exception, and no request is sent.
        if (!getPublicParams(params)) {
            listener.onFailure(new Exception("nonet"));
        } else {
            final ArrayList<OkHttpClientManager.Param> postList = OkHttpClientManager.MapToList(params);
            OkHttpClientManager.getInstance().httpGet(url, postList, new OkHttpClientManager.OnResultListener() {
                @Override
                public void onSuccess(final String result) {
                    // A reply whose code is not 200 reaches the caller as onFailure(null), so
                    // listeners must cope with a null exception. check has already shown any toast
                    // by then.
                    if (check(result)) {
                        listener.onSuccess(result);
                    } else {
                        listener.onFailure(null);
                    }
                }

                @Override
                public void onFailure(final Exception error) {
                    // Of the request methods, only getAsync logs the transport error before
                    // passing it on.
                    Log.i("HttpHelper", "失败" + error.toString());
                    listener.onFailure(error);
                }
            });
        }
    }

    /**
     * check returns true only for a JSON body whose code field is 200. optInt gives 0 when code is
     * absent, so such a body counts as a failure and its message, empty if absent, is toasted.
     * Code 90407 logs out of IM and blanks the stored token, user name and icon, and it shows a
     * fixed toast instead of the message. A body that is not JSON throws inside the try, is
     * printed, and yields false.
     */
    private static boolean check(String result) {
        boolean isSuccess = false;
        try {
            //解析
            Log.e("checkToke", "最终参数－－－>" + result);
            JSONObject obj = new JSONObject(result);
            int code = obj.optInt("code");
            if (code == 200) {
                isSuccess = true;
            } else if (code == 90407) {
                ToastUtils.showToast("您的账号已在异地登陆，请重新登陆");
                //退出登录腾讯IM
                TIMManager.getInstance().logout(new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                    }

                    @Override
                    public void onSuccess() {
                        LogUtils.i("---------->腾讯云IM登出成功！");
                    }
                });
                //清除本地的登录信息
                SharePreHelper.putToken("");
                SharePreHelper.putUserName("");
                SharePreHelper.putUserIcon("");
            } else {
                final String message = obj.optString("message");
                // The message toast is posted to App's handler with a 100 ms delay, so it runs on
                // that handler's thread whichever thread check is called from.
                App.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(message);
                    }
                }, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * Works like getAsync: the same parameter building, the same check and the same callbacks.
     * Only the logging of transport errors differs.
     */
    public static void get(String url, HashMap<String, String> params, final OkHttpClientManager.OnResultListener listener) {
        if (!getPublicParams(params)) {
            listener.onFailure(new Exception("nonet"));
        } else {
            final ArrayList<OkHttpClientManager.Param> postList = OkHttpClientManager.MapToList(params);
            OkHttpClientManager.getInstance().httpGet(url, postList, new OkHttpClientManager.OnResultListener() {
                @Override
                public void onSuccess(String result) {
                    if (check(result)) {
                        listener.onSuccess(result);
                    } else {
                        listener.onFailure(null);
                    }
                }

                @Override
                public void onFailure(Exception error) {
                    listener.onFailure(error);
                }
            });
        }
    }

    /**
     * Passes any reply body straight to onSuccess without check, so codes such as 90407 trigger
     * neither the logout nor a toast. The offline case and transport errors still go to onFailure.
     */
    public static void getNotCheck(String url, HashMap<String, String> params, final OkHttpClientManager.OnResultListener listener) {
        if (!getPublicParams(params)) {
            listener.onFailure(new Exception("nonet"));
        } else {
            final ArrayList<OkHttpClientManager.Param> postList = OkHttpClientManager.MapToList(params);
            OkHttpClientManager.getInstance().httpGet(url, postList, new OkHttpClientManager.OnResultListener() {
                @Override
                public void onSuccess(String result) {
                    listener.onSuccess(result);
                }

                @Override
                public void onFailure(Exception error) {
                    listener.onFailure(error);
                }
            });
        }
    }

    /**
     * Same flow as get, but the parameters are built without the stored token. The condition is
     * written positive-first, so here the offline branch is the else.
     */
    public static void getNotWithToken(String url, HashMap<String, String> params, final OkHttpClientManager.OnResultListener listener) {
        if (getPublicParamsWithNotToken(params)) {
            final ArrayList<OkHttpClientManager.Param> postList = OkHttpClientManager.MapToList(params);
            OkHttpClientManager.getInstance().httpGet(url, postList, new OkHttpClientManager.OnResultListener() {
                @Override
                public void onSuccess(String result) {
                    if (check(result)) {
                        listener.onSuccess(result);
                    } else {
                        listener.onFailure(null);
                    }
                }

                @Override
                public void onFailure(Exception error) {
                    listener.onFailure(error);
                }
            });
        } else {
            listener.onFailure(new Exception("nonet"));
        }
    }

    /**
     * delete and put follow the same pattern as get, using httpDelete and httpPut.
     */
    public static void delete(String url, HashMap<String, String> params, final OkHttpClientManager.OnResultListener listener) {
        if (!getPublicParams(params)) {
            listener.onFailure(new Exception("nonet"));
        } else {
            ArrayList<OkHttpClientManager.Param> postList = OkHttpClientManager.MapToList(params);
            OkHttpClientManager.getInstance().httpDelete(url, postList, new OkHttpClientManager.OnResultListener() {
                @Override
                public void onSuccess(String result) {
                    if (check(result)) {
                        listener.onSuccess(result);
                    } else {
                        listener.onFailure(null);
                    }
                }

                @Override
                public void onFailure(Exception error) {
                    listener.onFailure(error);
                }
            });
        }
    }

    public static void put(String url, HashMap<String, String> params, final OkHttpClientManager.OnResultListener listener) {
        if (!getPublicParams(params)) {
            listener.onFailure(new Exception("nonet"));
        } else {
            ArrayList<OkHttpClientManager.Param> postList = OkHttpClientManager.MapToList(params);
            OkHttpClientManager.getInstance().httpPut(url, postList, new OkHttpClientManager.OnResultListener() {
                @Override
                public void onSuccess(String result) {
                    if (check(result)) {
                        listener.onSuccess(result);
                    } else {
                        listener.onFailure(null);
                    }
                }

                @Override
                public void onFailure(Exception error) {
                    listener.onFailure(error);
                }
            });
        }
    }

    /**
     * Unlike the other methods, post reposts both outcomes onto App's handler before running check
     * and the listener. As a result, the caller's callbacks and the toasts shown by check run on
     * that handler's thread.
     */
    public static void post(String url, HashMap<String, String> params, final OkHttpClientManager.OnResultListener listener) {
        if (!getPublicParams(params)) {
            listener.onFailure(new Exception("nonet"));
        } else {
            ArrayList<OkHttpClientManager.Param> postList = OkHttpClientManager.MapToList(params);
            OkHttpClientManager.getInstance().httpPost(url, postList, new OkHttpClientManager.OnResultListener() {
                @Override
                public void onSuccess(final String result) {
                    App.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (check(result)) {
                                listener.onSuccess(result);
                            } else {
                                listener.onFailure(null);
                            }
                        }
                    });

                }

                @Override
                public void onFailure(final Exception error) {
                    App.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(error);
                        }
                    });
                }
            });
        }
    }

    /**
     * A POST without the token. Unlike post, it calls check and the listener directly inside the
     * OkHttpClientManager callback, without going through App's handler.
     */
    public static void postNotWithToken(String url, HashMap<String, String> params, final OkHttpClientManager.OnResultListener listener) {
        if (getPublicParamsWithNotToken(params)) {
            final ArrayList<OkHttpClientManager.Param> postList = OkHttpClientManager.MapToList(params);
            OkHttpClientManager.getInstance().httpPost(url, postList, new OkHttpClientManager.OnResultListener() {
                @Override
                public void onSuccess(final String result) {
                    if (check(result)) {
                        listener.onSuccess(result);
                    } else {
                        listener.onFailure(null);
                    }
                }

                @Override
                public void onFailure(final Exception error) {
                    listener.onFailure(error);
                }
            });
        } else {
            listener.onFailure(new Exception("nonet"));
        }
    }

    /**
     * The alphabet is 26 lowercase letters and 10 digits. len equals its length, 36, so
     * random.nextInt(len) is always a valid index.
     */
    private static final String base = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random random = new Random();
    private static final int len = 36;

    /**
     * When offline, this returns false after the toast and leaves params untouched. Otherwise it
     * fills the fixed fields and the token, then computes sign last, so the sign covers every
     * value already in the map, including the caller's own fields. The map is changed in place, so
     * reusing one map overwrites random, time and sign on the next call; getSign ignores the stale
     * sign.
     */
    private static boolean getPublicParams(HashMap<String, String> params) {
        boolean flag = true;
        boolean netConnected = NetStateUtils.isConnected(App.instance);
        // 判断网络是否可用
        if (!netConnected) {
            ToastUtils.showToast("当前网络不可用，请检查网络后重试");
            flag = false;
        } else {
            String random = getRandom();
            params.put("random", random);
            params.put("longitude", SharePreHelper.getLocationLon());
            params.put("latitude", SharePreHelper.getLocationLat());
            params.put("eq_type", "1");
            String time = getTime();
            params.put("time", time);
            params.put(Constants.KEY, SharePreHelper.getToken());
            String sign = getSign(params);
            params.put("sign", sign);
            Log.e("checkToke", "最终参数－－－>" + params.keySet());
        }
        return flag;
    }


    /**
     * Identical to getPublicParams except that no token is put under "key". A "key" entry the
     * caller has already supplied would still be sent, and like the token it is left out of the
     * sign.
     */
    private static boolean getPublicParamsWithNotToken(HashMap<String, String> params) {
        boolean flag = true;
        boolean netConnected = NetStateUtils.isConnected(App.instance);
        // 判断网络是否可用
        if (!netConnected) {
            ToastUtils.showToast("当前网络不可用，请检查网络后重试");
            flag = false;
        } else {
            String random = getRandom();
            params.put("random", random);
            params.put("longitude", SharePreHelper.getLocationLon());
            params.put("latitude", SharePreHelper.getLocationLat());
            params.put("eq_type", "1");
            String time = getTime();
            params.put("time", time);
            String sign = getSign(params);
            params.put("sign", sign);
            Log.e("checkToke", "最终参数－－－>" + params.keySet());
        }
        return flag;
    }


    /**
     * 签名生成
     *
     * @param params map
     * @return 签名
     */
    private static String getSign(HashMap<String, String> params) {

        // The TreeMap orders entries by key, so the signed string is the values joined in key
        // order, with no separators and no key names. For example, {time=100, eq_type=1,
        // random=ab, key=t} sorts as eq_type, key, random, time. key is skipped, which gives
        // "1ab100". That string is then hashed and uppercased.
        SortedMap<String, String> parameters = new TreeMap<String, String>(params);
        StringBuffer strBuf = new StringBuffer();
        Set<Map.Entry<String, String>> es = parameters.entrySet();
        Iterator<Map.Entry<String, String>> it = es.iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            String k = entry.getKey();
            String v = entry.getValue();
            // Empty values are skipped as well, so an empty location or caller field changes
            // neither the string nor the sign.
            if (!TextUtils.isEmpty(v) && !"sign".equals(k) && !"key".equals(k)) {
                strBuf.append(v);
            }
        }

        //拼接待签名的字符串

        String strSrc = strBuf.toString();
        //返回大写
        String sign = SHA256SUtils.getSHA256StrJava(strSrc);
        return sign.toUpperCase();
    }

    /**
     * Joins mobile and code with no separator before encrypting, so mobile 123 with code 456 is
     * encrypted as the single string "123456". The result is uppercased.
     */
    public static String makeCodeEncrypt(String mobile, String code) {
        String and = mobile + code;
        return StringEncrypt.Encrypt(and, "").toUpperCase();//toUpperCase()换成大写
    }

    public static String makePswEncrypt(String mobile) {
        return StringEncrypt.Encrypt(mobile, "").toUpperCase();//toUpperCase()换成大写
    }

    private static String getRandom() {
        StringBuffer sb = new StringBuffer();
        // nextInt(21) ranges from 0 to 20, so the random string is 11 to 31 characters long, each
        // character taken from base.
        int length = random.nextInt(21) + 11;
        for (int i = 0; i < length; i++) {
            sb.append(base.charAt(random.nextInt(len)));
        }
        return sb.toString();
    }

    /**
     * Returns whole seconds since the epoch, truncated by integer division. For example, 12,999 ms
     * gives "12".
     */
    public static String getTime() {
        long time = System.currentTimeMillis();
        return "" + time / 1000;
    }

    //同步请求
    public static Response getNotAsync(String url, HashMap<String, String> params) {
        // Blocks the calling thread on httpGetNotAsync. It returns null when offline, after the
        // toast, and the reply is not run through check.
        Response response = null;
        if (getPublicParams(params)) {
            ArrayList<OkHttpClientManager.Param> postList = OkHttpClientManager.MapToList(params);
            response = OkHttpClientManager.getInstance().httpGetNotAsync(url, postList);
        }
        return response;
    }

    /**
     * A callback pair whose failure method carries no exception, unlike
     * OkHttpClientManager.OnResultListener.
     */
    public interface OnPostFilesListener {
        void onSuccess(String result);

        void onFailure();
    }
}
