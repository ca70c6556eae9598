package news.circle.circle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager whose factory method builds GlideRequest instances. The narrowing casts below
 * hold only while the base class creates its requests through b.
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(

            Glide glide,
                         Lifecycle lifecycle,
            RequestManagerTreeNode treeNode,
            Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> GlideRequest<ResourceType> b(
            Class<ResourceType> resourceClass) {
        // Every builder made here is a GlideRequest, and the casts in both classes rely on that.
        return new GlideRequest<>(a, this, resourceClass, b);
    }

    @Override
    public GlideRequest<Bitmap> c() {
        return (GlideRequest<Bitmap>) super.c();
    }

    @Override
    public GlideRequest<Drawable> l() {
        return (GlideRequest<Drawable>) super.l();
    }

    @Override
    public GlideRequest<com.bumptech.glide.load.resource.gif.GifDrawable> m() {
        return (GlideRequest<com.bumptech.glide.load.resource.gif.GifDrawable>) super.m();
    }

    @Override
    public GlideRequest<Drawable> r(
            Bitmap bitmap) {
        return (GlideRequest<Drawable>) super.r(bitmap);
    }

    @Override
    public GlideRequest<Drawable> s(Drawable drawable) {
        return (GlideRequest<Drawable>) super.s(drawable);
    }

    @Override
    public GlideRequest<Drawable> t(Uri uri) {
        return (GlideRequest<Drawable>) super.t(uri);
    }

    @Override
    public GlideRequest<Drawable> u(Integer resourceId) {
        return (GlideRequest<Drawable>) super.u(resourceId);
    }

    @Override
    public GlideRequest<Drawable> v(
            String string) {
        return (GlideRequest<Drawable>) super.v(string);
    }

    /**
     * Only GlideOptions ever reach super.A. Any other RequestOptions value, null included, is handed to a new
     * GlideOptions through a(toSet) first.
     */
    @Override
    public void A(RequestOptions toSet) {
        if (toSet instanceof GlideOptions) {
            super.A(toSet);
        } else {
            super.A(new GlideOptions().a(toSet));
        }
    }

    /**
     * Returns this manager type for chaining. The cast assumes super.a returns a GlideRequests.
     */
    public GlideRequests addRequestListener(RequestListener<Object> requestListener) {
        return (GlideRequests) super.a(requestListener);
    }
}
