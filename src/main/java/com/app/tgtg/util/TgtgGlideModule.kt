/*
 * Sets up Glide so network images load through an OkHttp client prepared by ApiClient and SVG data
 * becomes drawable. Data moves from a GlideUrl to an InputStream over OkHttp, from that stream to
 * an SVG document via SvgDecoder, and from the document to a PictureDrawable via the registered
 * AppLogger.
 */
package com.app.tgtg.util

import android.content.Context
import android.graphics.drawable.PictureDrawable
import app.api.ApiClient
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import app.common.AppLogger
import decoder.SvgDecoder
import java.io.InputStream
import okhttp3.OkHttpClient
import com.caverock.androidsvg.SVG as SvgDocument

@GlideModule
class TgtgGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.setLogLevel(6)
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val builder = OkHttpClient.Builder()
        // configure must run on the builder before build(), so its settings end up in the client
        // Glide uses.
        ApiClient.Companion.configure(builder)
        // replace drops Glide's default GlideUrl loader, so every GlideUrl load goes through this
        // client.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(builder.build()))
        registry.register(SvgDocument::class.java, PictureDrawable::class.java, AppLogger())
        // append places SvgDecoder after decoders already registered in the "legacy_append"
        // bucket, so those are tried first.
        registry.append("legacy_append", InputStream::class.java, SvgDocument::class.java, SvgDecoder())
    }
}
