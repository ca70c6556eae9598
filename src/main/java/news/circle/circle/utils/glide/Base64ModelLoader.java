package news.circle.circle.utils.glide;

import b3.n_2;

import java.nio.ByteBuffer;

import v2.d_2;

public class Base64ModelLoader implements n_2<String, ByteBuffer> {
    @Override
    public a_2<ByteBuffer> b(String model, int width, int height, d_2 options) {
        // The full prefixed model goes to the fetcher, which strips the prefix itself.
        return new a_2<>(new q3.d_2(model),new Base64DataFetcher(model));
    }

    @Override
    public boolean a(String s) {
        // Case-sensitive, so "Base64:" does not match.
        return s.startsWith("base64:");
    }
}
