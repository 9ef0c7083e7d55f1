/* Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): the decoding switches, kept as set; the platform player decides. */
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    private static boolean mediaCodec;
    private static boolean mediaCodecTexture;

    public static void enableMediaCodec() {
        mediaCodec = true;
    }

    public static void enableMediaCodecTexture() {
        mediaCodecTexture = true;
    }
}
