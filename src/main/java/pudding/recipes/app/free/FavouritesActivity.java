/*
 * Shows the videos saved under this install's id in the database and reopens one in
 * DetailsActivity when it is tapped. onCreate only wires the tap handler. onResume reads the
 * install's favourite node once, turns each child into a VideoItemPOJO, and replaces both the
 * favourites field and the list's adapter. The tap handler reads that same field, so a row's
 * position indexes the list the current adapter was built from.
 */
package pudding.recipes.app.free;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import pudding.recipes.app.free.adapter.VideoItemPOJO;
import pudding.recipes.app.free.adapter.VideoListAdapter;

/**
 * Lists the videos that DetailsActivity saved as favourites for this install; a tap on one opens
 * it again in DetailsActivity.
 */
public class FavouritesActivity extends AppCompatActivity {

    ListView list;
    /**
     * Replaced, not cleared, by each read, and empty until the first read arrives.
     */
    List<VideoItemPOJO> favourites = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourites);
        list = (ListView) findViewById(R.id.favourites_list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter was built from this very list in onDataChange, so row positions and
                // list indexes match.
                VideoItemPOJO video = favourites.get(position);
                Intent intent = new Intent(FavouritesActivity.this, DetailsActivity.class);
                // The extras carry the same keys and values as the intent that first opened the
                // video, so the reopened screen shows the same data; FavouritesActivityTest
                // compares them key by key.
                intent.putExtra("title", video.getTitle());
                intent.putExtra("desc", video.getDesc());
                intent.putExtra("videoImage", video.getImageUrl());
                intent.putExtra("videoId", video.getId());
                intent.putExtra("position", video.getPosition());
                intent.putExtra("cDate", video.getcDate());
                intent.putExtra("channelName", video.getChannelName());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again each time the screen shows, so videos saved meanwhile appear.
        String packageKey = getApplicationContext().getPackageName().replace(".", "-");
        // Database keys may not contain '.', so dots in the package name become dashes; for
        // example pudding.recipes.app.free becomes pudding-recipes-app-free. The path is package
        // key, then "favourite", then the install id.
        FirebaseDatabase.getInstance().getReference().child(packageKey).child("favourite").child(Constants.uniqueID(getBaseContext()))
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // A new list for each read keeps entries from an earlier read from showing
                        // twice.
                        favourites = new ArrayList<>();
                        for (DataSnapshot child : dataSnapshot.getChildren()) {
                            favourites.add(child.getValue(VideoItemPOJO.class));
                        }
                        // Setting the adapter inside the callback means the list fills only once
                        // the read is delivered on the main thread.
                        list.setAdapter(new VideoListAdapter(FavouritesActivity.this, favourites));
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // After a cancelled read the list keeps its previous adapter, so any
                        // earlier favourites stay on screen.
                        Log.e("favourites", "read cancelled");
                    }
                });
    }
}
