package news.circle.circle;

import android.content.Context;

import b3.g_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import java.io.InputStream;
import java.nio.ByteBuffer;

import l3.a_2;

import news.circle.circle.utils.glide.Base64ModelLoaderFactory;
import news.circle.circle.utils.okhttp.NetworkAnalysisInterceptor;

import okhttp3.OkHttpClient;

import y2.k_2;

import z2.f_2;
import z2.h_2;

public class CircleGlideModule extends a_2 {

    @Override
    public void a(Context context, GlideBuilder builder) {
        // 1024 * 1024 * 25 = 26,214,400 bytes. The product is computed in int before it widens to
        // long, so a factor above 2047 would overflow; write 1024L to go higher. The same limit
        // feeds all three builder calls below.
        long diskCacheSizeBytes = 1024 * 1024 * 25; // 25 MB
        builder.d(new h_2(diskCacheSizeBytes));
        builder.b(new k_2(diskCacheSizeBytes));
        builder.c(new f_2(context, diskCacheSizeBytes));
    }

    @Override
    public void b(Context context, Glide glide, Registry registry) {
        registry.o(String.class, ByteBuffer.class, new Base64ModelLoaderFactory());

        // Network interceptors run for every request actually sent, including redirects, but not
        // for responses served from OkHttp's own cache.
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new NetworkAnalysisInterceptor())
                .build();

        // Loads for g_2 models go through the client built above, so each one passes through
        // NetworkAnalysisInterceptor.
        registry.o(g_2.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }
}
