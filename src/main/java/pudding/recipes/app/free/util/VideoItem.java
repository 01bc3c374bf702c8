/*
 * Pairs a list of VideoItemPOJO with a page token string. Getters and setters cover both, and the
 * list is stored by reference, not copied.
 */
package pudding.recipes.app.free.util;

import java.util.ArrayList;

import pudding.recipes.app.free.adapter.VideoItemPOJO;

public class VideoItem {

    private ArrayList<VideoItemPOJO> list;
    private String pagetoken;
    public VideoItem(ArrayList<VideoItemPOJO> list, String pagetoken){
        this.list = list;
        this.pagetoken = pagetoken;
    }
    public String getPagetoken() {
        return pagetoken;
    }
    public void setPagetoken(String pagetoken) {
        this.pagetoken = pagetoken;
    }
    public ArrayList<VideoItemPOJO> getList() {
        return list;
    }

    public void setList(ArrayList<VideoItemPOJO> list) {
        this.list = list;
    }
}
