/*
 * Keeps decoded bitmaps in one process-wide LRU cache keyed by the MD5 of their URL, sized in
 * bytes to a quarter of the maximum heap.
 */
package velreno.com.mylibrary.utils.videoimageloader;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

import velreno.com.mylibrary.utils.encryption.MD5;

public class MemoryCache {
    private static LruCache<String,Bitmap> bitmapLruCache;
    private static MemoryCache memoryCache;


    private MemoryCache(){
        // This is a budget in bytes, because sizeOf below counts each bitmap's bytes; with a 256
        // MB heap limit the cache holds up to 64 MB.
        int cacheMaxSize = (int) (Runtime.getRuntime().maxMemory()/4);
        bitmapLruCache = new LruCache<String, Bitmap>(cacheMaxSize){
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public static MemoryCache getInstance(){
        if(memoryCache == null){
            memoryCache = new MemoryCache();
        }
        return memoryCache;
    }

    public void putBitmap(String url,Bitmap value){
        // Empty URLs and null bitmaps are ignored, so a failed load caches nothing.
        if(!TextUtils.isEmpty(url) && value != null){
            bitmapLruCache.put(MD5.md5(url),value);
        }
    }

    public Bitmap getBitmap(String url){
        return bitmapLruCache.get(MD5.md5(url));
    }


}
