// Stand-in for the dueeeke video player: playback options made by PlayerConfig.Builder.
package com.dueeeke.videoplayer.player;

public class PlayerConfig {
    public final boolean looping;

    private PlayerConfig(Builder builder) {
        looping = builder.looping;
    }

    public static class Builder {
        private boolean looping;

        public Builder setLooping() {
            looping = true;
            return this;
        }

        // The stand-in always plays with android.media.MediaPlayer.
        public Builder usingAndroidMediaPlayer() {
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
