package news.circle.circle.utils.glide;

import com.bumptech.glide.load.model.ModelLoader;

import java.nio.ByteBuffer;

import com.bumptech.glide.load.Options;

public class Base64ModelLoader implements ModelLoader<String, ByteBuffer> {
    @Override
    public a_2<ByteBuffer> b(String model, int width, int height, Options options) {
        // The full prefixed model goes to the fetcher, which strips the prefix itself.
        return new a_2<>(new com.bumptech.glide.signature.ObjectKey(model),new Base64DataFetcher(model));
    }

    @Override
    public boolean a(String s) {
        // Case-sensitive, so "Base64:" does not match.
        return s.startsWith("base64:");
    }
}
