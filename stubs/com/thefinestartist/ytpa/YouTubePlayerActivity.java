package com.thefinestartist.ytpa;

import android.app.Activity;

/** Stand-in for ytpa's video player screen (a renderer): a plain activity that plays nothing. */
public class YouTubePlayerActivity extends Activity {
}
