/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves. A video
 * renderer is not rebuilt: this view hands playback to the platform VideoView and reports its
 * states (playing, paused, auto complete, error) to the GSYStateUiListener.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;

public class GSYVideoView extends FrameLayout {
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private final VideoView videoView;
    private final TextView titleTextView;
    private final View backButton;
    private final View startButton;
    private GSYStateUiListener stateUiListener;

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleTextView = new TextView(context);
        addView(titleTextView);
        backButton = new View(context);
        addView(backButton);
        startButton = new View(context);
        addView(startButton);
        videoView.setOnPreparedListener(player -> setState(CURRENT_STATE_PLAYING));
        videoView.setOnCompletionListener(player -> setState(CURRENT_STATE_AUTO_COMPLETE));
        videoView.setOnErrorListener((player, what, extra) -> {
            setState(CURRENT_STATE_ERROR);
            return true;
        });
        startButton.setOnClickListener(v -> startPlayLogic());
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        titleTextView.setText(title);
        videoView.setVideoPath(url);
        GSYVideoManager.add(this);
        return true;
    }

    public void startPlayLogic() {
        videoView.seekTo(0);
        videoView.start();
    }

    public void onVideoPause() {
        if (videoView.isPlaying()) {
            videoView.pause();
            setState(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        videoView.resume();
    }

    public void release() {
        videoView.stopPlayback();
    }

    private void setState(int state) {
        if (stateUiListener != null)
            stateUiListener.onStateChanged(state);
    }

    public void setGSYStateUiListener(GSYStateUiListener listener) {
        stateUiListener = listener;
    }

    /**
     * Here this only sets the view's clickable flag. In GSYVideoPlayer it turns the swipe gestures
     * for progress, volume and brightness on or off.
     */
    public void setIsTouchWiget(boolean touchWidget) {
        setClickable(touchWidget);
    }

    /** The platform player keeps playing when audio focus goes. */
    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public View getBackButton() {
        return backButton;
    }

    public View getStartButton() {
        return startButton;
    }
}
