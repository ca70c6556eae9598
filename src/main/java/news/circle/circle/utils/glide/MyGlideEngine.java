package news.circle.circle.utils.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Priority;

import com.zhihu.matisse.engine.ImageEngine;

import com.bumptech.glide.request.RequestOptions;

import news.circle.circle.GlideApp;

public class MyGlideEngine implements ImageEngine {

    /**
     * Loads uri into imageView at HIGH priority, with resizeX and resizeY passed as a pair.
     */
    @Override
    public void a(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        RequestOptions requestOptions = new RequestOptions()
                .X(resizeX, resizeY)
                .a0(Priority.HIGH)
                .c();

        GlideApp.with(context)
                .t(uri)
                .a(requestOptions)
                .F0(imageView);
    }

    @Override
    public void b(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // Same options as a; differs only by the .m() step before the uri is set.
        RequestOptions requestOptions = new RequestOptions()
                .X(resizeX, resizeY)
                .a0(Priority.HIGH)
                .c();

        GlideApp.with(context)
                .m()
                .M0(uri)
                .a(requestOptions)
                .F0(imageView);
    }

    @Override
    public void c(Context context, int maxWidth, Drawable placeholder, ImageView imageView, Uri uri) {
        // maxWidth is passed for both dimensions, so the request is square, e.g. 300 gives
        // 300x300.
        RequestOptions requestOptions = new RequestOptions()
                .X(maxWidth, maxWidth)
                .c()
                .Z(placeholder);
        GlideApp.with(context)
                .c()
                .M0(uri)
                .a(requestOptions)
                .F0(imageView);
    }

    @Override
    public void d(Context context, int maxWidth, Drawable placeholder, ImageView imageView, Uri uri) {


        RequestOptions requestOptions = new RequestOptions()
                .X(maxWidth, maxWidth)
                .c()
                .Z(placeholder);
        GlideApp.with(context)
                .c()
                .M0(uri)
                .a(requestOptions)
                .F0(imageView);
    }
}
