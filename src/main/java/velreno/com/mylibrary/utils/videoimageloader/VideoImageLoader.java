/*
 * Loads a video's preview frame into an ImageView, either synchronously from a local path or
 * asynchronously through a memory, then disk, then decode chain. The async path tags the view with
 * the URL's MD5 before starting, looks the frame up on a background thread via MemoryCache,
 * SDCache and MediaMetadataRetriever, and sets the result only if the tag still matches. Frames
 * decoded from the video are stored in both caches so later requests skip decoding.
 */
package velreno.com.mylibrary.utils.videoimageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.util.HashMap;

import velreno.com.mylibrary.utils.LogUtils;
import velreno.com.mylibrary.utils.encryption.MD5;

public class VideoImageLoader {
    private static VideoImageLoader videoImageLoader;
    private VideoImageLoader(){
    }
    public static VideoImageLoader getInstance(){
        if(videoImageLoader == null){
            videoImageLoader = new VideoImageLoader();
        }
        return videoImageLoader;
    }

    /**
     * Width and height are only handed on to the thumbnail step; each call starts a new task even
     * if one for the same view is still running.
     */
    public void videoImageLoade(Context mContext,ImageView ivVideoImage,String url,int width,int height){
        new LoadVideoImageTask(ivVideoImage,mContext,url,width,height).execute();
    }

    public void videoImageLoade(Context mContext,ImageView ivVideoImage,String  filepath){
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        LogUtils.e("======本地视频路径====>"+filepath);
        // Runs on the calling thread, so on the UI thread a slow or remote source blocks it.
        retriever.setDataSource(filepath);
        Bitmap frameAtTime = retriever.getFrameAtTime();
        try {
            // Release failures are swallowed so the frame already taken is still shown.
            retriever.release();
        }catch(Exception ex){

        }
        ivVideoImage.setImageBitmap(frameAtTime);

    }


    /**
     * 自定义AsyncTask
     */
    private class LoadVideoImageTask extends AsyncTask<Integer,Integer,Bitmap> {
        private ImageView imageView;
        private String url;
        private Context mContext;
        private int width,height;


        /**
         * Runs on the UI thread before the background work, so the view carries this URL's key
         * before any result can arrive.
         */
        @Override
        protected void onPreExecute() {
            imageView.setTag(MD5.md5(url));
        }

        public LoadVideoImageTask(ImageView imageView,Context context,String url,int width,int height) {
            this.imageView = imageView;
            this.url = url;
            this.mContext = context;
            this.width = width;
            this.height = height;
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            Bitmap videoImage = MemoryCache.getInstance().getBitmap(url);
            if(videoImage == null){
                //没有在内存中找到缓存数据
                videoImage = SDCache.read(mContext,url);
                // A disk hit is promoted to memory so the next request for this URL skips file
                // decoding.
                if(videoImage != null){
                    //在磁盘缓存中找到缓存数据
                    MemoryCache.getInstance().putBitmap(url,videoImage);
                }else{
                    //从视频地址生成缩略图
                    videoImage = createVideoThumbnail(url,width,height);
                    //最后把数据缓存
                    MemoryCache.getInstance().putBitmap(url,videoImage);
                    // Both cache writes ignore a null frame, so a failed decode is tried again on
                    // the next request.
                    SDCache.write(mContext, url, videoImage);

                }
            }
            return   videoImage;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A later load on the same view replaces the tag, so a slower earlier result is
            // dropped instead of overwriting the newer image.
            String tag = (String) imageView.getTag();
            //防止图片显示错位
            if(tag.equals(MD5.md5(url))){
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Returns null when the source cannot be opened or yields no frame, since both exception types
     * are swallowed.
     */
    private Bitmap createVideoThumbnail(String videoUrl,int width,int height){
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        int kind =  MediaStore.Images.Thumbnails.MINI_KIND;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // From API 14 the header-map overload is used, here with no headers.
                mediaMetadataRetriever.setDataSource(videoUrl, new HashMap<String, String>());
            } else {
                mediaMetadataRetriever.setDataSource(videoUrl);
            }
            //获取默认帧
            bitmap = mediaMetadataRetriever.getFrameAtTime();
        }catch (IllegalArgumentException e){

        }catch (RuntimeException eruntime){

        }finally {
            try {
                mediaMetadataRetriever.release();
            }catch(Exception ex){

            }
        }
        if(kind == MediaStore.Images.Thumbnails.MICRO_KIND && bitmap != null){
            bitmap = ThumbnailUtils.extractThumbnail(bitmap,width,height,ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }


}
