/*
 * Starts the OneSignal SDK when the application process is created, before any activity runs.
 */
package pudding.recipes.app.free;

import android.app.Application;

import com.onesignal.OneSignal;

public class VideoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal.startInit(this).init();
    }
}
