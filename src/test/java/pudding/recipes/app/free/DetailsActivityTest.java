/*
 * Robolectric tests that open DetailsActivity with a full set of extras, then check what it shows,
 * logs, starts and saves. FavouritesActivityTest also uses the intent and open helpers to save
 * favourites. Database reads and the interstitial's loaded callback are posted to the main looper
 * instead of running at once. The tests therefore idle that looper before they check any results.
 */
package pudding.recipes.app.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.thefinestartist.ytpa.YouTubePlayerActivity;
import com.thefinestartist.ytpa.enums.Orientation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import pudding.recipes.app.free.adapter.VideoItemPOJO;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {

    /**
     * Thumbnails come from files under the temp directory, so no network is needed. The extra
     * names default.png, but the first test writes only mqdefault.png in the same folder and
     * expects that image to load.
     */
    static final File THUMBS = new File(System.getProperty("java.io.tmpdir"), "details-test-thumbs");

    /**
     * The values come from videoId, so each test's data is distinct; for example intent("fav")
     * gives title "Title fav" and desc "Desc fav". Position is always 3.
     */
    static Intent intent(String videoId) {
        return new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("title", "Title " + videoId).putExtra("desc", "Desc " + videoId)
                .putExtra("videoImage", "file://" + THUMBS + "/" + videoId + "/default.png")
                .putExtra("videoId", videoId).putExtra("position", 3)
                .putExtra("cDate", "2019-05-01T10:00:00Z").putExtra("channelName", "Channel");
    }

    static DetailsActivity open(String videoId) {
        // setup() takes the activity through create, start and resume. Idling afterwards runs the
        // posted work, such as the interstitial's onAdLoaded.
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, intent(videoId)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsVideoLoadsThumbnailAdsAndLogsView() throws Exception {
        File thumbnail = new File(THUMBS, "show/mqdefault.png");
        thumbnail.getParentFile().mkdirs();
        // A 7 by 5 image lets the loaded bitmap be recognised by its width of 7.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", thumbnail);
        DetailsActivity activity = open("show");
        assertEquals("Title show", ((TextView) activity.findViewById(R.id.d_tv_title)).getText().toString());
        assertEquals("Desc show", ((TextView) activity.findViewById(R.id.d_tv_desc)).getText().toString());
        assertEquals("Title show", activity.getSupportActionBar().getTitle());
        // Analytics events and the interstitial's show are both written to the log, so the newest
        // entry for each tag shows what happened last.
        assertTrue(lastLog("FirebaseAnalytics").startsWith("view_item"));
        assertTrue(lastLog("InterstitialAd").startsWith("show"));

        ImageView image = (ImageView) activity.findViewById(R.id.d_image_view);
        // Picasso decodes on its own threads, so each round sleeps in real time and then advances
        // the paused clock. The loop stops once the width is 7, or after 100 rounds, which is
        // about 5 s of sleep.
        for (int i = 0; i < 100 && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() != 7; i++) {
            Thread.sleep(50);
            // Picasso batches its results on a delay of the (paused) Android clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertEquals(7, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void playButtonAndImageStartPlayer() {
        DetailsActivity activity = open("play");
        // Both views are expected to start the same player intent. getNextStartedActivity consumes
        // each intent it returns, so every turn sees only its own start.
        for (int view : new int[]{R.id.d_play_button, R.id.d_image_view}) {
            activity.findViewById(view).performClick();
            Intent player = shadowOf(activity).getNextStartedActivity();
            assertEquals(YouTubePlayerActivity.class.getName(), player.getComponent().getClassName());
            assertEquals("play", player.getStringExtra("video_id"));
            assertEquals("DEFAULT", player.getSerializableExtra("player_style").toString());
            assertEquals(Orientation.AUTO_START_WITH_LANDSCAPE, player.getSerializableExtra("orientation"));
            assertTrue(player.getBooleanExtra("show_audio_ui", false) && player.getBooleanExtra("handle_error", false));
            // The mask checks only the NEW_TASK bit, so other flags may be set as well.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, player.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
            assertTrue(lastLog("FirebaseAnalytics").contains("Title play Played"));
        }
    }

    @Test
    public void favouriteStoresOneEntryPerVideo() {
        DetailsActivity activity = open("fav");
        // The second tap is expected to replace the first entry rather than add another, which is
        // why the read below finds exactly one.
        activity.findViewById(R.id.fab).performClick();
        activity.findViewById(R.id.fab).performClick();
        assertEquals("Added To Favourties List", ShadowToast.getTextOfLatestToast());

        final List<VideoItemPOJO> stored = new ArrayList<>();
        // This is the same path that FavouritesActivity reads. uniqueID returns the id kept in
        // preferences, which matches the one the activity saved under.
        FirebaseDatabase.getInstance().getReference().child("pudding-recipes-app-free").child("favourite")
                .child(Constants.uniqueID(activity)).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        for (DataSnapshot child : dataSnapshot.getChildren()) {
                            stored.add(child.getValue(VideoItemPOJO.class));
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
        // The read is posted to the main looper, so stored stays empty until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, stored.size());
        VideoItemPOJO video = stored.get(0);
        // All fields are joined with '|' into one string, so a single failure shows every mismatch
        // at once, for example "fav|3|Title fav|Desc fav|...".
        assertEquals("fav|3|Title fav|Desc fav|2019-05-01T10:00:00Z|Channel|" + intent("fav").getStringExtra("videoImage"),
                video.getId() + "|" + video.getPosition() + "|" + video.getTitle() + "|" + video.getDesc() + "|"
                        + video.getcDate() + "|" + video.getChannelName() + "|" + video.getImageUrl());
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        DetailsActivity activity = open("menu");
        // Menu items are clicked one after another, and each getNextStartedActivity returns the
        // intent that the click just before it started.
        shadowOf(activity).clickMenuItem(R.id.toolbar_favorite);
        assertEquals(FavouritesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        shadowOf(activity).clickMenuItem(R.id.toolbar_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(Intent.ACTION_SEND + " text/plain", share.getAction() + " " + share.getType());
        // The shared text is expected to end with the store details link for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=pudding.recipes.app.free"));

        shadowOf(activity).clickMenuItem(R.id.toolbar_more_apps);
        assertEquals("market://search?q=pub:Pudding+Recipes+Studio", shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf(activity).clickMenuItem(R.id.toolbar_rate);
        // The dialog is read only after idling, so any posted work that shows it has run first.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.rta_dialog_title), shadowOf(rate).getTitle().toString());
        assertEquals(activity.getString(R.string.rta_dialog_message), shadowOf(rate).getMessage().toString());
        assertEquals("Later", rate.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Rate Now", rate.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Rate Now is expected to open this package's store page.
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=pudding.recipes.app.free", shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf(activity).clickMenuItem(R.id.toolbar_about_app);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("About App", shadowOf(about).getTitle().toString());
        assertEquals(activity.getString(R.string.about_text), shadowOf(about).getMessage().toString());

        // Home (up) is expected to finish the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    /**
     * Returns the message of the newest entry for the tag. If nothing was logged, the index is -1
     * and get throws.
     */
    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }
}
