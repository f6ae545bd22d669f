/*
 * Makes thumbnails one at a time on a single background thread and hands each to the main looper.
 * There the bitmap goes into the ImageView only if the view's tag still names the same path.
 */
package cytetec.media.maxplayer.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Makes video thumbnails off the UI thread and sets them on the UI thread.
 */
public class MyImageUtil {
    /**
     * One worker per instance, so requests run in the order they were made.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public void loadImageLocalVideo(final String path, final ImageView imageView) {
        // A recycled row asks again with another path; only the last path asked for is shown.
        imageView.setTag(path);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                // When no thumbnail can be made, the view is left as it was; nothing clears an
                // older image.
                if (bitmap == null) {
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}
