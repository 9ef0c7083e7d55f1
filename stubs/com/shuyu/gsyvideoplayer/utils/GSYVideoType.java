/* Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): the decoding switches; the platform player decides. */
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {

    public static void enableMediaCodec() {
    }

    public static void enableMediaCodecTexture() {
    }
}
