/* Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): names the IJK kernel for PlayerFactory. */
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager {
}
