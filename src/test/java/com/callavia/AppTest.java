/*
 * Checks that Robolectric starts App from the manifest: onCreate has stored the instance, built a
 * Handler on the main looper and set up the leak watcher, and library resources resolve through
 * the app.
 */
package com.callavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.Drawable;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import velreno.com.mylibrary.R;
import velreno.com.mylibrary.utils.LeakCancryUtils;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void appStartsFromTheManifestWithItsResources() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.instance);
        assertSame(Looper.getMainLooper(), App.getHandler().getLooper());
        assertNotNull(LeakCancryUtils.getRefWatcher());

        // The string and both drawables come from the library's R class, and each drawable must
        // report 48 as its intrinsic width.
        assertEquals("Callavia", app.getString(R.string.app_name));
        Drawable icon = app.getDrawable(R.drawable.liang_icon);
        Drawable placeholder = app.getDrawable(R.drawable.default_img);
        assertEquals(48, icon.getIntrinsicWidth());
        assertEquals(48, placeholder.getIntrinsicWidth());
    }
}
