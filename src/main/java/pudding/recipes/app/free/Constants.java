package pudding.recipes.app.free;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Constants {

    /**
     * The id of this install: made once, kept in the app's preferences, and the same on every
     * call after that. Favourites are stored under it.
     */
    public static String uniqueID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("install", Context.MODE_PRIVATE);
        String id = prefs.getString("uniqueID", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // commit writes synchronously, so the new id is saved before it is returned and every
            // later call reads that same id.
            prefs.edit().putString("uniqueID", id).commit();
        }
        return id;
    }
}
