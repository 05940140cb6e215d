/*
 * Wraps a FrameDrawable and works through the FrameLoader held in the drawable's state. Teardown
 * stops the drawable, marks it recycled and releases the loader's bitmap, requests and frame
 * cache. The size and preparation overrides read the loader's frame cache and current bitmap.
 */
package app.imagecache;

import android.graphics.Bitmap;

public final class BitmapDrawableResource extends fa.c_2<FrameDrawable> {
    public BitmapDrawableResource(FrameDrawable frameDrawable) {
        super(frameDrawable);
    }

    /**
     * Teardown stops the drawable and flags it recycled first. It then empties pending frames,
     * returns the current bitmap, hands each non-null request slot to the request manager and
     * clears the frame cache, and sets cleared last. Each field is nulled after it is handed over,
     * so a second call skips it.
     */
    @Override
    public final void c() {
        ((FrameDrawable) this.b).stop();
        ((FrameDrawable) this.b).recycled = true;
        FrameLoader frameLoader = ((FrameDrawable) this.b).state.frameLoader;
        frameLoader.pendingFrames.clear();
        Bitmap bitmap = frameLoader.currentBitmap;
        if (bitmap != null) {
            // The bitmap goes to the pool and the field is nulled, so a repeated call does not
            // pass it over twice.
            frameLoader.bitmapPool.d(bitmap);
            frameLoader.currentBitmap = null;
        }
        frameLoader.isLoading = false;
        FrameLoader.FrameRequest frameRequest = frameLoader.nextRequest;
        if (frameRequest != null) {
            frameLoader.requestManager.o(frameRequest);
            frameLoader.nextRequest = null;
        }
        FrameLoader.FrameRequest frameRequest2 = frameLoader.pendingRequest;
        if (frameRequest2 != null) {
            frameLoader.requestManager.o(frameRequest2);
            frameLoader.pendingRequest = null;
        }
        FrameLoader.FrameRequest frameRequest3 = frameLoader.loadRequest;
        if (frameRequest3 != null) {
            frameLoader.requestManager.o(frameRequest3);
            frameLoader.loadRequest = null;
        }
        frameLoader.frameCache.clear();
        frameLoader.cleared = true;
    }

    @Override
    public final Class<FrameDrawable> d() {
        return FrameDrawable.class;
    }

    /**
     * Adds frameOffset to the value returned by the frame cache's f().
     */
    @Override
    public final int b() {
        FrameLoader frameLoader = ((FrameDrawable) this.b).state.frameLoader;
        return frameLoader.frameCache.f() + frameLoader.frameOffset;
    }

    /**
     * currentBitmap is read with no null check, so this must run while the loader still holds a
     * bitmap, before c() nulls it.
     */
    @Override
    public final void a() {
        FrameLoader frameLoader = ((FrameDrawable) this.b).state.frameLoader;
        frameLoader.currentBitmap.prepareToDraw();
    }
}
