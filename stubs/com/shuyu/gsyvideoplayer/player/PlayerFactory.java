/* Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): the player kernel choice; the platform player always plays. */
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {

    public static void setPlayManager(Class<?> manager) {
    }
}
