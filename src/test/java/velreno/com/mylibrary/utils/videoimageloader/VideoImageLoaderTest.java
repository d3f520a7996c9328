/*
 * Drives VideoImageLoader under Robolectric with native graphics. ShadowMediaMetadataRetriever
 * supplies one-colour 16x9 frames for chosen URLs or paths, and each test reads a pixel of what
 * the ImageView shows. The asynchronous path is followed through the memory cache, the disk cache
 * and frame extraction, with results delivered on the main looper, which MainLooperWait turns.
 * Other tests cover a view retagged while its load is pending, the synchronous local-file
 * overload, and caches refusing empty keys and null bitmaps.
 */
package velreno.com.mylibrary.utils.videoimageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.HashMap;

import velreno.com.mylibrary.utils.MainLooperWait;
import velreno.com.mylibrary.utils.encryption.MD5;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoImageLoaderTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The bitmap is all one colour, so any pixel, such as (8, 4) near the centre, tells which
     * frame arrived.
     */
    private static Bitmap frame(int colour) {
        Bitmap bitmap = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    /**
     * Gives null while the view has no drawable; otherwise it expects the loader to have set a
     * BitmapDrawable.
     */
    private static Bitmap shown(ImageView view) {
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Runs the asynchronous load and waits until the view shows its answer; tasks run one after another. */
    private static Bitmap load(ImageView view, String url) throws InterruptedException {
        VideoImageLoader.getInstance().videoImageLoade(view.getContext(), view, url, 96, 96);
        // If no drawable appears within ten seconds, the wait simply ends, shown returns null, and
        // the caller's getPixel throws.
        MainLooperWait.until(() -> view.getDrawable() != null);
        return shown(view);
    }

    @Test
    public void asyncLoadShowsTheFrameAndFillsTheCaches() throws Exception {
        String url = "http://127.0.0.1/videos/first.mp4";
        ShadowMediaMetadataRetriever.addFrame(url, new HashMap<String, String>(), 1, frame(Color.RED));
        Bitmap shown = load(new ImageView(app), url);
        assertEquals(Color.RED, shown.getPixel(8, 4));
        // assertSame shows that the memory cache holds the very bitmap on the view, not an equal
        // copy.
        assertSame(shown, MemoryCache.getInstance().getBitmap(url));
        assertNotNull(SDCache.readFile(app, url));

        // Later loads come from the memory cache, or from the disk cache when memory has nothing.
        ShadowMediaMetadataRetriever.reset();
        // reset drops every registered frame, so this load can succeed only from a cache.
        assertSame(shown, load(new ImageView(app), url));

        String onDisk = "http://127.0.0.1/videos/saved.mp4";
        // /proc/self/fd lists this process's open descriptors, so the check relies on a Linux
        // host. A margin of 10 allows for unrelated descriptors, while twenty leaked ones would
        // exceed it.
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 20; i++) {
            SDCache.write(app, onDisk, frame(Color.BLUE));
        }
        // Each write closes its file.
        assertTrue(new File("/proc/self/fd").list().length < open + 10);
        // No frame was ever registered for this URL, so the blue image can only come from what
        // SDCache.write stored.
        int pixel = load(new ImageView(app), onDisk).getPixel(8, 4);
        // The disk cache keeps JPEG, so the colour comes back nearly, not exactly.
        assertTrue(Color.blue(pixel) > 240 && Color.red(pixel) < 16 && Color.green(pixel) < 16);
    }

    @Test
    public void retaggedViewKeepsItsImage() throws Exception {
        String url = "http://127.0.0.1/videos/other.mp4";
        ShadowMediaMetadataRetriever.addFrame(url, new HashMap<String, String>(), 1, frame(Color.GREEN));
        ImageView view = new ImageView(app);
        VideoImageLoader.getInstance().videoImageLoade(app, view, url, 96, 96);
        // The tag changes to the key of another URL before the looper runs, so the pending result
        // no longer matches this view and it stays empty. Tasks run one after another, so waiting
        // for the second view's load also lets the first load finish before assertNull.
        view.setTag(MD5.md5("http://127.0.0.1/videos/next.mp4"));
        assertEquals(Color.GREEN, load(new ImageView(app), url).getPixel(8, 4));
        assertNull(view.getDrawable());
    }

    @Test
    public void syncLoadShowsALocalFilesFrame() {
        String path = app.getCacheDir() + "/clip.mp4";
        // This overload registers a frame for a local file path rather than a URL with headers.
        ShadowMediaMetadataRetriever.addFrame(path, 1, frame(Color.GREEN));
        ImageView view = new ImageView(app);
        // The three-argument overload loads synchronously, so the frame is on the view when the
        // call returns, without turning the looper.
        VideoImageLoader.getInstance().videoImageLoade(app, view, path);
        assertEquals(Color.GREEN, shown(view).getPixel(8, 4));
    }

    @Test
    public void cachesDropEmptyUrlsAndNullBitmaps() {
        String url = "http://127.0.0.1/videos/none.mp4";
        // Neither an empty key nor a null bitmap may leave an entry, in memory or on disk.
        MemoryCache.getInstance().putBitmap("", frame(Color.RED));
        MemoryCache.getInstance().putBitmap(url, null);
        assertNull(MemoryCache.getInstance().getBitmap(""));
        assertNull(MemoryCache.getInstance().getBitmap(url));
        SDCache.write(app, "", frame(Color.RED));
        SDCache.write(app, url, null);
        // The disk cache names files by the MD5 of the URL inside the cache directory, so this is
        // the file an empty key would have produced.
        assertFalse(new File(app.getCacheDir(), MD5.md5("")).exists());
        assertNull(SDCache.readFile(app, url));
        assertNull(SDCache.read(app, url));
    }
}
