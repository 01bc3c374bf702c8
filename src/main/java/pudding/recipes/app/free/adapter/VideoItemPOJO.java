/*
 * Holds one video's data, is set once through the constructor and then only read. Favourites are
 * stored and read back as this type, and FavouritesActivity copies each getter into the matching
 * intent extra when it reopens a video.
 */
package pudding.recipes.app.free.adapter;

/**
 * One video: its list position, title, creation date, thumbnail URL, description, video id and
 * channel name.
 */
public class VideoItemPOJO {

    private int position;
    private String title;
    private String cDate;
    private String imageUrl;
    private String desc;
    private String id;
    private String channelName;

    public VideoItemPOJO(int position, String title, String cDate, String imageUrl, String desc, String id, String channelName) {
        this.position = position;
        this.title = title;
        this.cDate = cDate;
        this.imageUrl = imageUrl;
        this.desc = desc;
        this.id = id;
        this.channelName = channelName;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getcDate() {
        return cDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public String getChannelName() {
        return channelName;
    }
}
