package news.circle.circle.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;

import java.security.MessageDigest;

import v2.f_2;

import x2.k_2;

public class BlurTransformation implements f_2<Bitmap> {

    @Override
    public k_2<Bitmap> b(Context context, k_2<Bitmap> resource, int outWidth, int outHeight) {
        return null;
    }

    @Override
    public void a(MessageDigest messageDigest) {

    }
}
