package news.circle.circle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Typed request builder whose overrides only narrow the return type, so chained calls stay
 * GlideRequest and keep members such as withBaseOption in reach. Each cast assumes the superclass
 * call returned a GlideRequest. Any other builder type would throw ClassCastException at the call
 * site.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Arguments go to RequestBuilder unchanged. GlideRequests.b is the shown caller.
     */
    public GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass,
                 Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequest<TranscodeType> h0(Key requestOptions) {
        return (GlideRequest<TranscodeType>) super.h0(requestOptions);
    }

    @Override
    public GlideRequest<TranscodeType> i0(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.i0(sizeMultiplier);
    }

    @Override
    public GlideRequest<TranscodeType> k0(boolean retain) {
        return (GlideRequest<TranscodeType>) super.k0(retain);
    }

    @Override
    public GlideRequest<TranscodeType> W0(
            float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.W0(sizeMultiplier);
    }

    @Override
    public GlideRequest<TranscodeType> X0(RequestBuilder<TranscodeType> thumbnailRequest) {
        return (GlideRequest<TranscodeType>) super.X0(thumbnailRequest);
    }

    @Override
    public GlideRequest<TranscodeType> o0(Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.o0(transformation);
    }

    @Override
    public GlideRequest<TranscodeType> Y0(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequest<TranscodeType>) super.Y0(transitionOptions);
    }

    @Override
    public GlideRequest<TranscodeType> q0(boolean isEnabled) {
        return (GlideRequest<TranscodeType>) super.q0(isEnabled);
    }

    @Override
    public GlideRequest<TranscodeType> r0(RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.r0(requestListener);
    }

    @Override
    public GlideRequest<TranscodeType> a(BaseRequestOptions<?> options) {
        return (GlideRequest<TranscodeType>) super.a(options);
    }

    @Override
    public GlideRequest<TranscodeType> c() {
        return (GlideRequest<TranscodeType>) super.c();
    }

    /**
     * This is not an override. It exposes super.d() under a new name, so calling d() directly
     * still gives the superclass return type rather than GlideRequest.
     */
    public GlideRequest<TranscodeType> withBaseOption() {
        return (GlideRequest<TranscodeType>) super.d();
    }

    /**
     * Covariant clone keeps the copy typed as GlideRequest. The copy's runtime class comes from
     * the superclass clone, which the cast depends on.
     */
    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequest<TranscodeType> f(Class<?> resourceClass) {
        return (GlideRequest<TranscodeType>) super.f(resourceClass);
    }

    @Override
    public GlideRequest<TranscodeType> g(DiskCacheStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.g(strategy);
    }

    @Override
    public GlideRequest<TranscodeType> h() {
        return (GlideRequest<TranscodeType>) super.h();
    }

    @Override
    public GlideRequest<TranscodeType> i(DownsampleStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.i(strategy);
    }

    @Override
    public GlideRequest<TranscodeType> j(int resourceId) {
        return (GlideRequest<TranscodeType>) super.j(resourceId);
    }

    @Override
    public GlideRequest<TranscodeType> k(Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.k(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> I0(

            RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.I0(requestListener);
    }

    @Override
    public GlideRequest<TranscodeType> J0(Bitmap bitmap) {
        return (GlideRequest<TranscodeType>) super.J0(bitmap);
    }

    @Override
    public GlideRequest<TranscodeType> L0(Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.L0(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> M0(Uri uri) {
        return (GlideRequest<TranscodeType>) super.M0(uri);
    }

    @Override
    public GlideRequest<TranscodeType> N0(Integer resourceId) {
        return (GlideRequest<TranscodeType>) super.N0(resourceId);
    }

    @Override
    public GlideRequest<TranscodeType> O0(Object model) {
        return (GlideRequest<TranscodeType>) super.O0(model);
    }

    @Override
    public GlideRequest<TranscodeType> P0(
            String string) {
        return (GlideRequest<TranscodeType>) super.P0(string);
    }

    @Override
    public GlideRequest<TranscodeType> R() {
        return (GlideRequest<TranscodeType>) super.R();
    }

    @Override
    public GlideRequest<TranscodeType> S() {
        return (GlideRequest<TranscodeType>) super.S();
    }

    @Override
    public GlideRequest<TranscodeType> T() {
        return (GlideRequest<TranscodeType>) super.T();
    }

    @Override
    public GlideRequest<TranscodeType> U() {
        return (GlideRequest<TranscodeType>) super.U();
    }

    @Override
    public GlideRequest<TranscodeType> X(int width, int height) {
        return (GlideRequest<TranscodeType>) super.X(width, height);
    }

    @Override
    public GlideRequest<TranscodeType> Y(int resourceId) {
        return (GlideRequest<TranscodeType>) super.Y(resourceId);
    }

    @Override
    public GlideRequest<TranscodeType> Z(Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.Z(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> a0(Priority priority) {
        return (GlideRequest<TranscodeType>) super.a0(priority);
    }

    /**
     * Y is inferred from option, so the value must match the option's type at compile time.
     */
    @Override
    public <Y> GlideRequest<TranscodeType> g0(
            com.bumptech.glide.load.Option<Y> option, Y y) {
        return (GlideRequest<TranscodeType>) super.g0(option, y);
    }
}
