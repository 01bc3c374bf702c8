/*
 * Tests that the app launches into FavouritesActivity, and that videos saved from DetailsActivity
 * show there and reopen with the same extras. launch resolves the launcher intent through the
 * package manager, so the manifest's launcher entry is checked as well.
 */
package pudding.recipes.app.free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavouritesActivityTest {

    @Test
    public void appStartsOnEmptyFavouritesList() {
        // This checks that the manifest names VideoApplication as the application class.
        assertEquals(VideoApplication.class, RuntimeEnvironment.getApplication().getClass());
        ListView list = (ListView) launch().findViewById(R.id.favourites_list);
        // With nothing saved, the read finds no node and the snapshot has no children, so the
        // adapter has no rows.
        assertEquals(0, list.getCount());
    }

    @Test
    public void savedVideosShowInKeyOrderAndReopen() {
        // vid2 is saved before vid1, yet vid1 is row 0, because the database returns children in
        // key order rather than save order.
        DetailsActivityTest.open("vid2").findViewById(R.id.fab).performClick();
        DetailsActivityTest.open("vid1").findViewById(R.id.fab).performClick();
        FavouritesActivity favourites = launch();
        ListView list = (ListView) favourites.findViewById(R.id.favourites_list);
        assertEquals(2, list.getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("Title vid1", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The row is expected to show only the date part of cDate, after a fixed prefix.
        assertEquals("Published On : 2019-05-01", ((TextView) row.findViewById(R.id.tv_createdDate)).getText().toString());

        // The click reaches the activity's listener with position 0, which reads
        // favourites.get(0).
        list.performItemClick(row, 0, 0);
        Intent opened = shadowOf(favourites).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), opened.getComponent().getClassName());
        Intent saved = DetailsActivityTest.intent("vid1");
        // Every extra from the intent that saved vid1 must come back unchanged when the video
        // reopens from the list.
        for (String key : saved.getExtras().keySet()) {
            assertEquals(key, saved.getExtras().get(key), opened.getExtras().get(key));
        }
    }

    /** Opens the launcher activity that the manifest names, as the system would. */
    private static FavouritesActivity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(FavouritesActivity.class.getName(), launch.getComponent().getClassName());
        // The activity is built from the resolved launch intent, so the test drives the same path
        // the system uses.
        FavouritesActivity activity = Robolectric.buildActivity(FavouritesActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
