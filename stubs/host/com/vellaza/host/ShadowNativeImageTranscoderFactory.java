/*
 * The host's part (test classpath only): Fresco's native JPEG transcoder cannot load on a desktop
 * JVM, so resizing goes through Fresco's own SimpleImageTranscoderFactory.
 */
package com.vellaza.host;

import com.facebook.imagepipeline.transcoder.ImageTranscoderFactory;
import com.facebook.imagepipeline.transcoder.SimpleImageTranscoderFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.facebook.imagepipeline.nativecode.NativeImageTranscoderFactory", isInAndroidSdk = false)
public class ShadowNativeImageTranscoderFactory {
    @Implementation
    protected static ImageTranscoderFactory getNativeImageTranscoderFactory(
            int maxBitmapSize, boolean useDownSamplingRatio, boolean ensureTranscoderLibraryLoaded) {
        // The down-sampling and library-loading flags are ignored.
        return new SimpleImageTranscoderFactory(maxBitmapSize);
    }
}
