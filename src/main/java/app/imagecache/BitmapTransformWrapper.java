/*
 * Applies a bitmap transformation to a FrameDrawable. It runs the wrapped transformation on the
 * loader's current bitmap, then gives the result and the transformation to
 * FrameLoader.setTransform. The drawable resource passed in is returned unchanged. Digest updates,
 * equality and hashing all go to the wrapped transformation, so wrappers around equal
 * transformations are equal.
 */
package app.imagecache;

import android.graphics.Bitmap;

import androidx.activity.r_2;

import java.security.MessageDigest;

import u9.k_2;

import w9.u_2;

public final class BitmapTransformWrapper implements k_2<FrameDrawable> {
    public final k_2<Bitmap> delegate;

    public BitmapTransformWrapper(k_2<Bitmap> transformation) {
        r_2.q(transformation);
        this.delegate = transformation;
    }

    @Override // u9.k_2
    public u_2 b(com.bumptech.glide.e_2 context, u_2 resource, int width, int height) {
        FrameDrawable frameDrawable = (FrameDrawable) resource.get();
        x9.d_2 bitmapPool = com.bumptech.glide.c_2.b(context).b;
        Bitmap bitmap = frameDrawable.state.frameLoader.currentBitmap;
        da.d_2 bitmapResource = new da.d_2(bitmap, bitmapPool);
        u_2 transformed = this.delegate.b(context, bitmapResource, width, height);
        // c() is called on the temporary bitmap resource only when the delegate returned a
        // different object, so a result that is that same resource is left untouched.
        if (!bitmapResource.equals(transformed)) {
            bitmapResource.c();
        }
        Bitmap bitmap2 = (Bitmap) transformed.get();
        k_2<Bitmap> transformation = this.delegate;
        frameDrawable.state.frameLoader.setTransform(transformation, bitmap2);
        // The incoming resource is returned as is; the transformed bitmap is held by the loader
        // through setTransform.
        return resource;
    }

    @Override // u9.k_2
    public void a(MessageDigest messageDigest) {
        this.delegate.a(messageDigest);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BitmapTransformWrapper)) {
            return false;
        }
        BitmapTransformWrapper bitmapTransformWrapper = (BitmapTransformWrapper) obj;
        return this.delegate.equals(bitmapTransformWrapper.delegate);
    }

    @Override // java.lang.Object
    public int hashCode() {
        return this.delegate.hashCode();
    }
}
