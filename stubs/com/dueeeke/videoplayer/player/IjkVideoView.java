// Stand-in for the dueeeke video player: a FrameLayout playing a url with android.media.MediaPlayer on its own TextureView.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.io.IOException;

public class IjkVideoView extends FrameLayout implements TextureView.SurfaceTextureListener {
    public static final int SCREEN_SCALE_DEFAULT = 0;
    MediaPlayer mediaPlayer;
    private PlayerConfig config;
    private String url;
    private Surface surface;
    private boolean paused;

    public IjkVideoView(Context context) {
        super(context);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayerConfig(PlayerConfig config) { this.config = config; }

    public void setUrl(String url) { this.url = url; }

    // Only the default scale (fill this view) is supported.
    public void setScreenScale(int screenScale) {}

    /**
     * Errors from setting the source are only printed, and no play-state listeners are told; the
     * library's video view reports its play states to listeners added to it.
     */
    public void start() {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setLooping(config != null && config.looping);
            mediaPlayer.setOnPreparedListener(mp -> mp.start());
            if (surface != null) mediaPlayer.setSurface(surface);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
        }
    }

    public void resume() {
        if (mediaPlayer != null && paused) {
            mediaPlayer.start();
            paused = false;
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        paused = false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
        surface = new Surface(st);
        if (mediaPlayer != null) mediaPlayer.setSurface(surface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
        if (mediaPlayer != null) mediaPlayer.setSurface(null);
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {}

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture st) {}
}
