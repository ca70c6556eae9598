/*
 * Configures Glide for the app. applyOptions caps the memory cache, the bitmap pool and the
 * internal disk cache. registerComponents swaps in the Base64ModelLoaderFactory loader for
 * String-to-ByteBuffer loads and an OkHttp-backed loader for GlideUrl loads.
 */
package news.circle.circle;

import android.content.Context;

import com.bumptech.glide.load.model.GlideUrl;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import java.io.InputStream;
import java.nio.ByteBuffer;

import com.bumptech.glide.module.AppGlideModule;

import news.circle.circle.utils.glide.Base64ModelLoaderFactory;
import news.circle.circle.utils.okhttp.NetworkAnalysisInterceptor;

import okhttp3.OkHttpClient;

import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;

import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;

public class CircleGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 1024 * 1024 * 25 is computed in int as 26,214,400, well within int range, and then
        // widened to long; despite the name, the same figure caps the memory cache and the bitmap
        // pool too, so each of the three is limited to 25 MB on its own.
        long diskCacheSizeBytes = 1024 * 1024 * 25; // 25 MB
        builder.setMemoryCache(new LruResourceCache(diskCacheSizeBytes));
        builder.setBitmapPool(new LruBitmapPool(diskCacheSizeBytes));
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, diskCacheSizeBytes));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // replace drops every loader already registered for String to ByteBuffer and puts this
        // factory in their place.
        registry.replace(String.class, ByteBuffer.class, new Base64ModelLoaderFactory());

        // A network interceptor runs only for requests that actually reach the network, so a
        // response served from a cache would skip it; this client has no cache configured.
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new NetworkAnalysisInterceptor())
                .build();

        // Loads for GlideUrl models go through the client built above, so each one passes through
        // NetworkAnalysisInterceptor.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }
}
