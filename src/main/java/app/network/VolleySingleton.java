/*
 * Builds the request queue and image loader once, on the first call to getInstance, and returns
 * the same object on every later call.
 */
package app.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;

import java.io.File;

/**
 * The process's one request queue (with Volley's disk cache) and image loader (with an in-memory
 * bitmap cache).
 */
public class VolleySingleton {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static VolleySingleton instance;

    public final RequestQueue requestQueue;
    public final ImageLoader imageLoader;

    private VolleySingleton(Context context) {
        // Uses the application context, so the single instance does not hold on to the activity
        // that first asked for it.
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), "volley");
        requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
        // A queue built by hand does not dispatch requests until it is started.
        requestQueue.start();
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // LruCache counts entries by default, so at most 50 bitmaps are kept.
            private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(50);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * Synchronized so that two threads calling at once cannot build two queues; the context is
     * used only on the first call.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
