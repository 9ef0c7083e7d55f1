/*
 * Adds two steps to Glide's registry. A decoder parses an InputStream into an AndroidSVG SVG, and
 * a transcoder renders that SVG to a Picture wrapped in a PictureDrawable. When a request asks for
 * PictureDrawable, Glide chains the two, so the data goes from stream to SVG to drawable.
 */
package com.dornero.frameworktv.glideSvg;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.module.GlideModule;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Lets Glide load SVG sources as a PictureDrawable (ImageResourcesAdapter's .svg requests);
 * registered in the manifest as a GlideModule.
 */
public class SvgModule implements GlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.register(SVG.class, PictureDrawable.class, new ResourceTranscoder<SVG, PictureDrawable>() {
            @Override
            public Resource<PictureDrawable> transcode(@NonNull Resource<SVG> svg, @NonNull Options options) {
                // renderToPicture draws at the document's own size. The width and height Glide
                // asks for are used neither here nor in decode.
                return new SimpleResource<>(new PictureDrawable(svg.get().renderToPicture()));
            }
        }).append(InputStream.class, SVG.class, new ResourceDecoder<InputStream, SVG>() {
            @Override
            public boolean handles(@NonNull InputStream source, @NonNull Options options) {
                // Accepts every stream without looking at it. A stream that is not SVG fails
                // later, in decode.
                return true;
            }

            @Override
            public Resource<SVG> decode(@NonNull InputStream source, int width, int height, @NonNull Options options) throws IOException {
                try {
                    return new SimpleResource<>(SVG.getFromInputStream(source));
                } catch (SVGParseException e) {
                    // The parse error is wrapped in IOException, the only checked type this
                    // signature allows, so Glide reports it as a failed load.
                    throw new IOException("Cannot load SVG", e);
                }
            }
        });
    }
}
