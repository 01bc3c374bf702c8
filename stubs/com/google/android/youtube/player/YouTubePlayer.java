package com.google.android.youtube.player;

/** Stand-in for the YouTube Android Player API's player: only the style that the app passes on. */
public interface YouTubePlayer {
    enum PlayerStyle {
        DEFAULT
    }
}
