package com.callavia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.callavia.utils.HttpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import velreno.com.mylibrary.utils.OkHttpClientManager;

/**
 * Starts the app as a phone would (Robolectric creates App from the manifest), sends one signed GET
 * to the address in the "url" system property and prints the answer. Run it with
 * mvn -q test -Dtest=AppExample -Durl=http://127.0.0.1:8000/answer.json
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {

    @Test
    public void run() throws InterruptedException {
        // A one-element array, so the anonymous listener can write the answer.
        final String[] answer = new String[1];
        HttpHelper.get(System.getProperty("url"), new HashMap<String, String>(), new OkHttpClientManager.OnResultListener() {
            @Override
            public void onSuccess(String result) {
                answer[0] = "answer: " + result;
            }

            @Override
            public void onFailure(Exception error) {
                answer[0] = "failure: " + error;
            }
        });
        // Listeners are posted to the main looper, and Robolectric only runs it when idled. The
        // sleep gives OkHttp's thread time to finish.
        while (answer[0] == null) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println(answer[0]);
    }
}
