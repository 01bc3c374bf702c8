package com.onesignal;

import android.content.Context;

/** Stand-in for OneSignal (a push service): init() sets nothing up. */
public class OneSignal {
    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        public void init() {
        }
    }
}
