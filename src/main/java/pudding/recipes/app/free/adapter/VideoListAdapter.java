/*
 * Supplies a list view with rows built from a list of VideoItemPOJO. Each row shows the title, the
 * first ten characters of the publish date and a thumbnail loaded by Picasso, and is tagged with
 * the video's id.
 */
package pudding.recipes.app.free.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import pudding.recipes.app.free.R;

public class VideoListAdapter extends BaseAdapter {

    private Context mContext;
    private List<VideoItemPOJO> mVideosList;

    public VideoListAdapter(Context mContext, List<VideoItemPOJO> mVideosList) {
        this.mContext = mContext;
        // The list is kept by reference, not copied, so changes to it show up once the adapter is
        // notified.
        this.mVideosList = mVideosList;
        Log.e("vadp", mVideosList.toString());
    }

    @Override
    public int getCount() {
        return mVideosList.size();
    }

    @Override
    public Object getItem(int position) {
        return mVideosList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, not video ids; each row's tag carries the video id instead.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each call inflates a new row, and convertView is not reused.
        View v = View.inflate(mContext, R.layout.video_list_item, null);
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
        TextView tvCreatedDate = (TextView) v.findViewById(R.id.tv_createdDate);
        ImageView videoImage = (ImageView) v.findViewById(R.id.videoImage);
        tvTitle.setText(mVideosList.get(position).getTitle());
        Log.e("vadp", mVideosList.get(position).getTitle());
        Log.e("vadp", mVideosList.get(position).getcDate());
        // Only characters 0 to 9 of cDate are shown, so cDate must have at least ten characters or
        // substring throws.
        tvCreatedDate.setText("Published On : " +mVideosList.get(position).getcDate().substring(0,10));
        Picasso.with(mContext).load(mVideosList.get(position).getImageUrl()).placeholder(R.drawable.loader_image).into(videoImage);
        v.setTag(mVideosList.get(position).getId());
        return v;

    }
}
