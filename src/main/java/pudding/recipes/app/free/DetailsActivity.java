/*
 * Shows one video's details, taken from the launching intent's extras, and lets the user play the
 * video, save it as a favourite, or use menu actions. onCreate fills the title, description and
 * thumbnail, loads a banner ad, requests an interstitial that is shown once it loads, and logs a
 * view event to Firebase Analytics. The play button and the thumbnail both go through playVideo,
 * which logs a second event and passes the video id to the YouTube player activity. The favourite
 * button writes the same extras as a VideoItemPOJO into Firebase Realtime Database, keyed by
 * package, device and video id. The menu offers favourites, share, rate, more apps and about; rate
 * and about are dialogs built by Class_Dialogs.
 */
package pudding.recipes.app.free;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;
import com.thefinestartist.ytpa.YouTubePlayerActivity;
import com.thefinestartist.ytpa.enums.Orientation;

import pudding.recipes.app.free.adapter.VideoItemPOJO;
import pudding.recipes.app.free.util.Class_Dialogs;

public class DetailsActivity extends AppCompatActivity {

    /**
     * The launching intent, kept so the click listeners can still read its extras (title, desc,
     * videoImage, videoId, position, cDate, channelName) after onCreate returns.
     */
    Intent intent;
    TextView title, desc;
    Button play;
    ImageView videoImage;
    InterstitialAd mInterstitialAd;
    /**
     * Dialog helper bound to this activity, used by the rate and about menu actions.
     */
    Class_Dialogs dlgs;
    private FirebaseAnalytics mFirebaseAnalytics;
    private DatabaseReference mDatabase;
    FloatingActionButton favourite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        dlgs = new Class_Dialogs(this);
        title = (TextView) findViewById(R.id.d_tv_title);
        desc = (TextView) findViewById(R.id.d_tv_desc);
        play = (Button) findViewById(R.id.d_play_button);
        favourite = (FloatingActionButton) findViewById(R.id.fab);
        videoImage = (ImageView) findViewById(R.id.d_image_view);

        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.admob_app_id));
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        intent = getIntent();
        title.setText(intent.getStringExtra("title"));
        desc.setText(intent.getStringExtra("desc"));


        // Every "default" in the thumbnail URL becomes "mqdefault", so a URL ending in default.jpg
        // loads mqdefault.jpg instead, and the loader image shows until Picasso finishes. If the
        // videoImage extra is missing, replace throws a NullPointerException.
        Picasso.with(this).load(intent.getStringExtra("videoImage").replace("default", "mqdefault")).placeholder(R.drawable.loader_image).into(videoImage);

        // The button and the thumbnail start playback the same way, and both read videoId from the
        // intent at click time.
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playVideo(DetailsActivity.this, intent.getStringExtra("videoId"));

            }
        });

        videoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playVideo(DetailsActivity.this, intent.getStringExtra("videoId"));
            }
        });


        ActionBar ab = getSupportActionBar();
        ab.setTitle(intent.getStringExtra("title"));
        // One interstitial load is requested each time onCreate runs.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstetial_ad_unit_id));

        requestNewInterstitial();
        // Show the interstitial as soon as it has loaded.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }
        });
        // This must be assigned here, before any click can happen, because playVideo logs through
        // mFirebaseAnalytics. The title is sent as the search term of a VIEW_ITEM event.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Details Screen");
        bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, intent.getStringExtra("title"));
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);


        mDatabase = FirebaseDatabase.getInstance().getReference();
        favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("fav clicked", "111");
                String deviceId = Constants.uniqueID(getBaseContext());
                // Realtime Database keys may not contain '.', so the dots in the package name
                // become dashes; pudding.recipes.app.free gives pudding-recipes-app-free.
                String packageKey = getApplicationContext().getPackageName().replace(".", "-");
                // Writes to packageKey/favourite/deviceId/videoId. setValue replaces whatever is
                // already at that key, so saving the same video twice leaves a single entry.
                // position defaults to 1 when its extra is missing. The toast on the next line
                // shows without waiting for the write to finish.
                mDatabase.child(packageKey).child("favourite").child(deviceId).child(intent.getStringExtra("videoId")).setValue(new VideoItemPOJO(intent.getIntExtra("position", 1), intent.getStringExtra("title"), intent.getStringExtra("cDate"), intent.getStringExtra("videoImage"), intent.getStringExtra("desc"), intent.getStringExtra("videoId"), intent.getStringExtra("channelName")));
                Toast.makeText(DetailsActivity.this, "Added To Favourties List", Toast.LENGTH_LONG).show();
            }
        });


    }

    /**
     * Launches the YouTube player activity with the given video id, the default player style, a
     * landscape start, the audio UI shown and error handling passed to the player.
     */
    private void playVideo(Context context, String videoId) {
        Bundle bundle = new Bundle();
        // At this point intent is still the field holding the launching intent; the local variable
        // declared below hides it only from its own line onward.
        bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM,intent.getStringExtra("title")+" Played");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
        Intent intent = new Intent(context, YouTubePlayerActivity.class);
        intent.putExtra("video_id", videoId);
        intent.putExtra("player_style", YouTubePlayer.PlayerStyle.DEFAULT);
        intent.putExtra("orientation", Orientation.AUTO_START_WITH_LANDSCAPE);
        intent.putExtra("show_audio_ui", true);
        intent.putExtra("handle_error", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.youtube_detail_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every case, handled or not, still reaches the super call at the end, and its result is
        // returned.
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // The up arrow enabled in onCreate behaves like Back.
                onBackPressed();
                break;
            case R.id.toolbar_favorite:
                Intent intent = new Intent(this, FavouritesActivity.class);
                startActivity(intent);
                break;
            case R.id.toolbar_share:
                displayShareApp();
                break;
            case R.id.toolbar_rate:
                displayRateApps();
                break;
            case R.id.toolbar_more_apps:
                displayMoreApps();
                break;

            case R.id.toolbar_about_app:
                displayAboutApp();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void displayShareApp() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // The text extra is the share_subject string, a space, then this package's Play Store
        // page; the subject extra takes the share_body string.
        String shareBody = getResources().getString(R.string.share_subject) + " " + "http://play.google.com/store/apps/details?id=" + getPackageName();
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_body));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    private void displayRateApps() {
        // Rate Now opens the store page. Later and cancel only close the dialog, since their
        // runnables are empty. The null argument means no icon.
        dlgs.confirm(true, getResources().getString(R.string.rta_dialog_title), getResources().getString(R.string.rta_dialog_message), "Rate Now", "Later",
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {

                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        // Runnable to execute on cancel.

                    }
                }, null);

    }

    private void displayMoreApps() {
        // Spaces become '+', so "My Studio" turns into "My+Studio" in the store's publisher search.
        String appPublisherName = getResources().getString(R.string.publisher_name).replace(" ", "+");
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://search?q=pub:" + appPublisherName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/search?q=pub:"
                            + appPublisherName)));
        }

    }

    private void displayAboutApp() {

        // Okay is shown as a neutral button, and both runnables are empty, so every choice just
        // closes the dialog.
        dlgs.alert(true, "About App", getResources().getString(R.string.about_text), "Okay", new Runnable() {
            @Override
            public void run() {
                // Runnable to execute on okay.

            }
        }, new Runnable() {
            @Override
            public void run() {
                // Runnable to execute on cancel.

            }
        }, null);

    }


    /**
     * The loaded ad is shown by the listener set in onCreate, not here.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

}
