// Stand-in for NineGridView's ImageInfo: one grid picture (type 1 image / 2 video, thumbnail, big image, video url); Parcelable so lists go in intents.
package com.lzy.ninegrid;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageInfo implements Parcelable {
    private int type;
    private String thumbnailUrl;
    private String bigImageUrl;
    private String videoUrl;

    public ImageInfo() {
    }

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getThumbnailUrl() { return thumbnailUrl; }
    public void setThumbnailUrl(String url) { thumbnailUrl = url; }
    public String getBigImageUrl() { return bigImageUrl; }
    public void setBigImageUrl(String url) { bigImageUrl = url; }
    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String url) { videoUrl = url; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(thumbnailUrl);
        dest.writeString(bigImageUrl);
        dest.writeString(videoUrl);
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            ImageInfo info = new ImageInfo();
            info.type = in.readInt();
            info.thumbnailUrl = in.readString();
            info.bigImageUrl = in.readString();
            info.videoUrl = in.readString();
            return info;
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
