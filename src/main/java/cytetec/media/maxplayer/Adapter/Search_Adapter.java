/*
 * Binds VideoModel rows to title and duration text, and on a tap hands every row's file path plus
 * the tapped index to VideoPlayerActivity.start. The adapter keeps the caller's list by reference,
 * so the caller must notify it after changing that list.
 */
package cytetec.media.maxplayer.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cytetec.media.maxplayer.Model.VideoModel;
import cytetec.media.maxplayer.R;
import cytetec.media.maxplayer.player_video.VideoPlayerActivity;
import cytetec.media.maxplayer.utils.MyUtils;

import java.util.ArrayList;

/**
 * Live search results; a tap plays that result, then the ones after it.
 */
public class Search_Adapter extends RecyclerView.Adapter<Search_Adapter.ViewHolder> {
    private Context m_Context;
    private Activity m_Activity;
    private ArrayList<VideoModel> m_Videos;

    public Search_Adapter(Context context, Activity activity, ArrayList<VideoModel> videos) {
        m_Context = context;
        m_Activity = activity;
        m_Videos = videos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(m_Context).inflate(R.layout.row_search, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        VideoModel video = m_Videos.get(position);
        holder.title.setText(video.title);
        // Duration is treated as milliseconds in text form and integer-divided into whole seconds
        // for secondsToString, e.g. "95400" becomes 95; a null duration shows an empty label.
        holder.time.setText(video.duration == null ? "" : MyUtils.secondsToString(Integer.parseInt(video.duration) / 1000));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paths are gathered at tap time in list order, so they follow the list as it is
                // then and index i of paths is row i.
                ArrayList<String> paths = new ArrayList<>();
                for (VideoModel model : m_Videos) {
                    paths.add(model.filePath);
                }
                // getAdapterPosition is read at click time, not captured at bind, so it stays
                // right after rows move without a rebind; it is the start index into paths.
                VideoPlayerActivity.start(m_Activity, paths, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return m_Videos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView time;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            time = (TextView) itemView.findViewById(R.id.time);
        }
    }
}
