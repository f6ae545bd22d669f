/*
 * A track record passed between screens as a Parcelable and stored by MySql as one row of its
 * tracks table. Local videos fill id, title, path, type and channel title, and path is the value
 * the database matches tracks on. writeToParcel and the Parcel constructor must handle the eight
 * strings in the same order, since a Parcel holds no field names.
 */
package cytetec.media.maxplayer.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class Track implements Parcelable {
    private String id;
    private String title;
    /**
     * File path or stream; MySql stores it in the stream column and finds the track in playlists
     * by it.
     */
    private String path;
    private String type;
    private String artwork;
    private String duration;
    private String publishedAt;
    private String channelTitle;

    public Track() {
    }

    /**
     * Read order mirrors writeToParcel field for field; a new field has to go in at the same place
     * in both.
     */
    protected Track(Parcel in) {
        id = in.readString();
        title = in.readString();
        path = in.readString();
        type = in.readString();
        artwork = in.readString();
        duration = in.readString();
        publishedAt = in.readString();
        channelTitle = in.readString();
    }

    /**
     * Parcelable needs this to rebuild a Track, e.g. from the "EXTRA_TRACK" intent extra.
     */
    public static final Creator<Track> CREATOR = new Creator<Track>() {
        @Override
        public Track createFromParcel(Parcel in) {
            return new Track(in);
        }

        @Override
        public Track[] newArray(int size) {
            return new Track[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(path);
        dest.writeString(type);
        dest.writeString(artwork);
        dest.writeString(duration);
        dest.writeString(publishedAt);
        dest.writeString(channelTitle);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The name shown for the track is its title.
     */
    public String getName() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getArtwork() {
        return artwork;
    }

    public void setArtwork(String artwork) {
        this.artwork = artwork;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }
}
