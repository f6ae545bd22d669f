/*
 * Adapter for a drag-sortable, cursor-backed list of tracks that also tracks the on-screen order
 * of rows. The constructor copies each row's "_id" into a linked list in cursor order. Each drop
 * moves the matching id in that list from the source to the target position, so the list mirrors
 * what the user sees. getDragModel hands that list to callers. Each row shows the "track_name"
 * column as its title and a thumbnail loaded from the "stream" column.
 */
package cytetec.media.maxplayer.Adapter;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cytetec.media.maxplayer.R;
import cytetec.media.maxplayer.app.MyApp;
import com.mobeta.android.dslv.SimpleDragSortCursorAdapter;
import cytetec.media.maxplayer.utils.MyImageUtil;

import java.util.LinkedList;

public class DragListAdapter extends SimpleDragSortCursorAdapter {
    
    private static final String TAG = "DragListAdapter";
    /**
     * Row ids in current display order; changed only by the constructor and by drop.
     */
    final LinkedList<String> dragModels;

    private int mLayoutId;
    private Context  ctx;
    private MyImageUtil   mMyImageUtil;

    protected LayoutInflater    mInflater;

    public DragListAdapter(Context context, int res, Cursor c, String[] colsFrom, int[] colsTo, int flags) {
        super(context, res, c, colsFrom, colsTo , flags);
        this.dragModels        = new LinkedList<String>();
        ctx                = context;
        mInflater        = LayoutInflater.from(context);
        mLayoutId        = res;
        mMyImageUtil    = MyApp.getInstance().getMyImageUtil();

        // The cursor must be non-null; if it has no rows, moveToFirst is false and the list stays
        // empty.
        if (c.moveToFirst()) {
            do {
                this.dragModels.add(c.getString(c.getColumnIndex("_id")));
            } while (c.moveToNext());
        }
    }


    public LinkedList<String> getDragModel() {
        return dragModels;
    }

    @Override
    public void drop(int from, int to) {
        super.drop(from, to);
        Log.i("drop old", dragModels.toString());

        // Removing before inserting keeps indexes right. For example, [a,b,c] with drop(0,2)
        // becomes [b,c] and then [b,c,a].
        String dm = dragModels.remove(from);
        dragModels.add(to, dm);

        Log.i("drop new", dragModels.toString());
    }

    private static class ViewHolder{
        private TextView  title;
        private ImageView image;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row reuses the views cached in its tag, so findViewById runs only when a row
        // is first inflated.
        if (row == null) {
            row = mInflater.inflate(mLayoutId, parent, false);
            viewHolder         = new ViewHolder();
            viewHolder.title = (TextView) row.findViewById(R.id.title);
            viewHolder.image = (ImageView) row.findViewById(R.id.image);
            row.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) row.getTag();
        }

        Cursor cursor    = (Cursor) getItem(position);
        // Appending "" turns a null column value into the text "null" rather than passing null to
        // setText.
        String trackName = cursor.getString(cursor.getColumnIndex("track_name"))+"";
        String stream    = cursor.getString(cursor.getColumnIndex("stream"));

        viewHolder.title.setText(trackName);

        mMyImageUtil.loadImageLocalVideo(stream+"", viewHolder.image);
        return  row;
    }

}
