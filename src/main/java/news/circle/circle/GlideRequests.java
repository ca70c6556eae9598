/*
 * Extends Glide's RequestManager so that request-building calls hand back GlideRequest builders
 * and default options are always held as GlideOptions. Builders are created in as(). asBitmap,
 * asDrawable, asGif and the load overloads call the superclass and cast its result to
 * GlideRequest. Those casts hold only when the superclass builds its requests through this as
 * override.
 */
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

public class GlideRequests extends RequestManager {

    /**
     * Arguments go to RequestManager unchanged; the lifecycle passed in decides when this
     * manager's requests pause and resume.
     */
    public GlideRequests(

            Glide glide,
                         Lifecycle lifecycle,
            RequestManagerTreeNode treeNode,
            Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> GlideRequest<ResourceType> as(
            Class<ResourceType> resourceClass) {
        // Passes this manager as the builder's RequestManager, so loads started from the returned
        // builder are managed by this manager.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @Override
    public GlideRequest<com.bumptech.glide.load.resource.gif.GifDrawable> asGif() {
        return (GlideRequest<com.bumptech.glide.load.resource.gif.GifDrawable>) super.asGif();
    }

    @Override
    public GlideRequest<Drawable> load(
            Bitmap bitmap) {
        // Every load overload returns GlideRequest<Drawable> because the manager's load methods
        // build Drawable requests, so even a Bitmap argument yields a Drawable result.
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @Override
    public GlideRequest<Drawable> load(Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @Override
    public GlideRequest<Drawable> load(Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @Override
    public GlideRequest<Drawable> load(Integer resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @Override
    public GlideRequest<Drawable> load(
            String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    /**
     * Only GlideOptions ever reach super.setRequestOptions. Any other RequestOptions value, null included, is handed to a new
     * GlideOptions through apply(toSet) first.
     */
    @Override
    public void setRequestOptions(RequestOptions toSet) {
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }

    /**
     * Returns this manager type for chaining. The cast assumes super.addDefaultRequestListener returns a GlideRequests.
     */
    public GlideRequests addRequestListener(RequestListener<Object> requestListener) {
        return (GlideRequests) super.addDefaultRequestListener(requestListener);
    }
}
