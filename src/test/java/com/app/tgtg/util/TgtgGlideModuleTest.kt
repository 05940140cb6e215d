package com.app.tgtg.util

import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Glide
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TgtgGlideModuleTest {

    /** Glide, set up by the app's module, decodes an SVG with a width alone: the height follows its viewBox. */
    @Test
    fun anSvgPictureIsDecodedThroughTheModuleAtItsDocumentSize() {
        val svg = """<svg xmlns="http://www.w3.org/2000/svg" width="200" viewBox="0 0 100 50">""" +
            """<rect width="100" height="50" fill="#4CAF50"/></svg>"""
        val app = RuntimeEnvironment.getApplication()
        // Glide waits for a picture off the main thread only.
        val picture = Executors.newSingleThreadExecutor().submit<PictureDrawable> {
            Glide.with(app).`as`(PictureDrawable::class.java).load(svg.toByteArray()).submit().get(20, TimeUnit.SECONDS)
        }.get(30, TimeUnit.SECONDS)
        assertEquals(200, picture.intrinsicWidth)
        assertEquals(100, picture.intrinsicHeight)
    }
}
