/*
 * Plain public fields for one video; Search_Adapter reads title, duration and filePath.
 */
package cytetec.media.maxplayer.Model;

public class VideoModel {
    public String _id;
    public String filePath;
    public String title;
    public String mimeType;
    public String duration;
    public String resolution;
    public String date;
}
