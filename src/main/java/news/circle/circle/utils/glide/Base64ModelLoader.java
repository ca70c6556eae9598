/*
 * Lets Glide load strings that start with "base64:". handles filters models by that prefix, and
 * buildLoadData pairs a Base64DataFetcher with a cache key built from the whole string.
 */
package news.circle.circle.utils.glide;

import com.bumptech.glide.load.model.ModelLoader;

import java.nio.ByteBuffer;

import com.bumptech.glide.load.Options;

public class Base64ModelLoader implements ModelLoader<String, ByteBuffer> {
    @Override
    public LoadData<ByteBuffer> buildLoadData(String model, int width, int height, Options options) {
        return new LoadData<>(new com.bumptech.glide.signature.ObjectKey(model),new Base64DataFetcher(model));
    }

    @Override
    public boolean handles(String s) {
        return s.startsWith("base64:");
    }
}
