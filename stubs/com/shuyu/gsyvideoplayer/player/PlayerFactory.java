/* Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): the player kernel choice, kept as given; the platform player plays. */
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    private static Class<?> playManager;

    public static void setPlayManager(Class<?> manager) {
        playManager = manager;
    }
}
