/*
 * Loads real PNG and GIF files through GlideUtils into laid-out ImageViews, then reads pixels from
 * whatever each view shows. One test checks the placeholder, loaded and error images, another the
 * circle and rounded-corner shapes, and the last that the memory and disk caches empty. Helpers
 * unwrap cross-fades and Glide's drawable types to a Bitmap, and wait on the main looper until the
 * loaded type appears.
 */
package velreno.com.mylibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideUtilsTest {
    /**
     * Centre colour of the image loadImg shows while loading and on error.
     */
    private static final int BLUE_ICON = 0xFF3F51B5;
    /**
     * Centre colour of default_img, seen as the placeholder when it is passed in and while a GIF
     * loads.
     */
    private static final int GREY_DEFAULT = 0xFF9E9E9E;
    /** A 1x1 red GIF. */
    private static final byte[] RED_GIF = {0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 1, 0, 1, 0, (byte) 0x80, 0, 0, (byte) 0xFF, 0, 0, 0, 0, 0,
            0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3B};

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Glide keeps one instance per process; each test starts it again on its own application.
        Field glide = Glide.class.getDeclaredField("glide");
        glide.setAccessible(true);
        glide.set(null, null);
    }

    /**
     * Writes a solid red PNG of the given size to the cache directory and returns its path, so
     * Glide loads it from a file.
     */
    private String redImage(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(app.getCacheDir(), "red" + width + "x" + height + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private ImageView view() {
        ImageView view = new ImageView(app);
        // A fixed 100x100 size gives Glide a target size; a view with no size would leave the load
        // waiting for layout.
        view.layout(0, 0, 100, 100);
        return view;
    }

    /** The drawable shown, or the one that a cross-fade ends on. */
    private static Drawable shown(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (drawable instanceof TransitionDrawable) {
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        return drawable.getCurrent();
    }

    private static Bitmap bitmap(Drawable drawable) {
        if (drawable instanceof GifDrawable) {
            return ((GifDrawable) drawable).getFirstFrame();
        }
        if (drawable instanceof GlideBitmapDrawable) {
            return ((GlideBitmapDrawable) drawable).getBitmap();
        }
        // Any other drawable type must be a BitmapDrawable, or the cast throws.
        return ((BitmapDrawable) drawable).getBitmap();
    }

    private static int centre(ImageView view) {
        Bitmap bitmap = bitmap(shown(view));
        // Integer halving picks the middle pixel, for example (20, 20) in a 40x40 bitmap.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Waits until Glide has delivered a loaded image (not a placeholder or error drawable) to the view. */
    private static Bitmap loaded(ImageView view, Class<?> type) throws InterruptedException {
        MainLooperWait.until(() -> type.isInstance(shown(view)));
        return bitmap(shown(view));
    }

    @Test
    public void placeholderThenImageOrError() throws Exception {
        ImageView view = view();
        GlideUtils.loadImg(app, redImage(40, 40), view);
        // Checked straight after the call, so the centre is still the placeholder.
        assertEquals(BLUE_ICON, centre(view));
        assertEquals(Color.RED, loaded(view, GlideBitmapDrawable.class).getPixel(10, 10));

        ImageView missing = view();
        GlideUtils.loadImg(app, new File(app.getCacheDir(), "missing.png").getPath(), missing, velreno.com.mylibrary.R.drawable.default_img);
        // A missing file first shows the passed default_img, then the error image.
        assertEquals(GREY_DEFAULT, centre(missing));
        MainLooperWait.until(() -> centre(missing) == BLUE_ICON);
        assertEquals(BLUE_ICON, centre(missing));

        File gif = new File(app.getCacheDir(), "red.gif");
        try (FileOutputStream out = new FileOutputStream(gif)) {
            out.write(RED_GIF);
        }
        ImageView animated = view();
        GlideUtils.loadGif(app, gif.getPath(), animated);
        assertEquals(GREY_DEFAULT, centre(animated));
        assertEquals(Color.RED, loaded(animated, GifDrawable.class).getPixel(0, 0));
    }

    @Test
    public void circleAndRoundedCorners() throws Exception {
        ImageView circle = view();
        // A 60x40 source must come back square; the red middle of the top row shows the circle
        // reaching the edge, while the corner pixel is transparent.
        GlideUtils.loadCircularImg(app, redImage(60, 40), circle);
        Bitmap round = loaded(circle, GlideBitmapDrawable.class);
        assertEquals(round.getWidth(), round.getHeight());
        assertEquals(Color.RED, round.getPixel(round.getWidth() / 2, round.getHeight() / 2));
        assertEquals(Color.RED, round.getPixel(round.getWidth() / 2, 1));
        assertEquals(0, Color.alpha(round.getPixel(1, 1)));

        ImageView corners = view();
        GlideUtils.loadRoundedCornersImg(app, redImage(100, 100), corners);
        Bitmap rounded = loaded(corners, GlideBitmapDrawable.class);
        // For a 100-pixel-wide result, the pixels near (1, 1) and (97, 97) must be transparent,
        // while the middles of the left and top edges stay red.
        int last = rounded.getWidth() - 1;
        assertEquals(0, Color.alpha(rounded.getPixel(1, 1)));
        assertEquals(0, Color.alpha(rounded.getPixel(last - 1, last - 1)));
        assertEquals(Color.RED, rounded.getPixel(1, rounded.getHeight() / 2));
        assertEquals(Color.RED, rounded.getPixel(rounded.getWidth() / 2, 1));
    }

    @Test
    public void cachesAreCleared() throws Exception {
        ImageView view = view();
        GlideUtils.loadImg(app, redImage(40, 40), view);
        loaded(view, GlideBitmapDrawable.class);
        // Clearing the view hands its image back to Glide's memory cache, so the cache is
        // non-empty before clearMemoryCache runs.
        Glide.clear(view);
        Field field = Glide.class.getDeclaredField("memoryCache");
        field.setAccessible(true);
        LruResourceCache memory = (LruResourceCache) field.get(Glide.get(app));
        assertTrue(memory.getCurrentSize() > 0);
        GlideUtils.clearMemoryCache(app);
        assertEquals(0, memory.getCurrentSize());

        File disk = new File(app.getCacheDir(), "image_manager_disk_cache");
        // The loads left more than one entry in the disk cache directory; after clearing, it is
        // gone or holds at most one.
        assertTrue(disk.list().length > 1);
        // Glide clears its disk cache only off the main thread, so a worker thread runs it and
        // join waits for the worker to finish.
        Thread clearer = new Thread(() -> GlideUtils.cleariskCache(app));
        clearer.start();
        clearer.join();
        assertTrue(!disk.exists() || disk.list().length <= 1);
    }
}
