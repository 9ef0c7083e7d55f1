/* Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): releases every player that was set up. */
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class GSYVideoManager {
    private static final Set<GSYVideoView> PLAYERS = Collections.newSetFromMap(new WeakHashMap<>());

    public static void add(GSYVideoView player) {
        PLAYERS.add(player);
    }

    /**
     * Stops every view registered through setUp that has not been collected. GSYVideoPlayer's
     * manager instead releases its one shared player.
     */
    public static void releaseAllVideos() {
        for (GSYVideoView player : PLAYERS.toArray(new GSYVideoView[0]))
            player.release();
        PLAYERS.clear();
    }
}
