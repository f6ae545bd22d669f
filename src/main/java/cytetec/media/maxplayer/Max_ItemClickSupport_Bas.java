/*
 * Adds item clicks to a RecyclerView. addTo registers an attach listener that puts a click
 * listener on each child as it enters the window, and that listener forwards to the one
 * OnItemClickListener stored by setOnItemClickListener. The stored listener is read at click time,
 * so it can be set after addTo, replaced later, or set to null to ignore clicks.
 */
package cytetec.media.maxplayer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class Max_ItemClickSupport_Bas {
    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    private Max_ItemClickSupport_Bas(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Replaces any click listener the row view already had; a row gets it again each
                // time it reattaches.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            // Resolved at click time, so the index follows inserts and moves made
                            // since the row attached.
                            int position = mRecyclerView.getChildAdapterPosition(v);
                            mOnItemClickListener.onItemClicked(mRecyclerView, position, v);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static Max_ItemClickSupport_Bas addTo(RecyclerView view) {
        return new Max_ItemClickSupport_Bas(view);
    }

    public Max_ItemClickSupport_Bas setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
