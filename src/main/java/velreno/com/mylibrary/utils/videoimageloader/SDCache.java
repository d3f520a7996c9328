/*
 * Stores bitmaps and raw bytes as files in the app's cache directory, each named by the MD5 of its
 * URL, and finds them again by the same name. Because both writers use that naming, read and
 * readFile see whatever either of them stored for a URL.
 */
package velreno.com.mylibrary.utils.videoimageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import velreno.com.mylibrary.utils.IOUtils;
import velreno.com.mylibrary.utils.encryption.MD5;

public class SDCache {
    /**
     * Ignores an empty URL or a null bitmap; a file that cannot be opened is logged and skipped,
     * and the stream is closed in every case.
     */
    public static void write(Context context, String url, Bitmap bitmap){
        if(!TextUtils.isEmpty(url) && bitmap != null){
            File cacheDir = context.getCacheDir();
            File cacheFile = new File(cacheDir, MD5.md5(url));
            FileOutputStream fos = null;
            try {
                // Stored as JPEG at quality 100, so transparency is lost.
                fos = new FileOutputStream(cacheFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG,100,fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                IOUtils.closeStream(fos);
            }
        }
    }

    public static void writeFile(Context context, String url, byte[] data){
        // Only non-empty data for a non-empty URL is written.
        if(!TextUtils.isEmpty(url) && (data != null && data.length>0)){
            File cacheDir = context.getCacheDir();
            File cacheFile = new File(cacheDir, MD5.md5(url));
            IOUtils.writeFromBytes(data,cacheFile);
        }
    }

    /**
     * Returns null for an empty URL, a missing file, or a file the decoder cannot turn into a
     * bitmap.
     */
    public static Bitmap read(Context context, String url){
        Bitmap bitmap = null;
        if(!TextUtils.isEmpty(url)){
            File cacheFile = new File(context.getCacheDir(),MD5.md5(url));
            if(cacheFile.exists()){
                bitmap = BitmapFactory.decodeFile(cacheFile.getPath());
            }
        }
        return bitmap;
    }

    /**
     * Returns the cached file itself without reading it, or null when the URL is empty or no entry
     * exists.
     */
    public static File readFile(Context context, String url){
        File file = null;
        if(!TextUtils.isEmpty(url)){
            File cacheFile = new File(context.getCacheDir(),MD5.md5(url));
            if(cacheFile.exists()){
                file = cacheFile;
            }
        }
        return file;
    }
}
