package com.thefinestartist.ytpa.enums;

/** Stand-in for ytpa's player orientation setting. */
public enum Orientation {
    AUTO_START_WITH_LANDSCAPE
}
