package app.common

import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.caverock.androidsvg.SVG
import kotlin.math.ceil

/**
 * Turns a decoded SVG into a picture (the name under which the Glide module imports it). The
 * document's own width and height size the picture; a missing height follows the viewBox ratio,
 * and 512x512 is the fallback.
 */
class AppLogger : ResourceTranscoder<SVG, PictureDrawable> {
    override fun transcode(toTranscode: Resource<SVG>, options: Options): Resource<PictureDrawable> {
        val svg = toTranscode.get()
        // AndroidSVG gives -1 for a size it can't take (missing, zero or relative); with only a
        // width, the height it gives follows the viewBox.
        val width = svg.documentWidth
        val height = svg.documentHeight
        val picture = if (width > 0 && height > 0) {
            // ceil rounds up, so the picture is never smaller than the measured size.
            svg.renderToPicture(ceil(width).toInt(), ceil(height).toInt())
        } else {
            svg.renderToPicture(512, 512)
        }
        return SimpleResource(PictureDrawable(picture))
    }
}
