/*
 * Turns taps and long presses on RecyclerView rows into item-click and item-long-click callbacks
 * that carry the row view and its adapter position. The constructor registers the handler on the
 * list. Each intercepted touch is fed to a GestureDetector, and its answer to the single-tap-up
 * decides when a click fires.
 */
package news.circle.circle.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import news.circle.circle.interfaces.OnItemClickListener;
import news.circle.circle.interfaces.OnItemLongClickListener;

public class RecyclerViewTouchHandler implements RecyclerView.OnItemTouchListener {
    public OnItemClickListener itemClickListener;
    public GestureDetector gestureDetector;
    public RecyclerView recyclerView;
    /**
     * Has no setter, so it is assigned directly. Long presses reach it only while
     * itemClickListener is also set, because the detector receives events only in that case.
     */
    public OnItemLongClickListener itemLongClickListener;

    public RecyclerViewTouchHandler(Context context, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.recyclerView.addOnItemTouchListener(this);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                View v = RecyclerViewTouchHandler.this.recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (v != null && itemLongClickListener != null) {
                    itemLongClickListener.onItemLongClick(RecyclerViewTouchHandler.this.recyclerView, v,
                            RecyclerViewTouchHandler.this.recyclerView.getChildAdapterPosition(v));
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector report the finger-up of a tap as handled,
                // which triggers the click in onInterceptTouchEvent; after a long press that
                // finger-up returns false, so no click follows.
                return true;
            }
        });
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        // Returning true claims the gesture for this handler. The position passed on can be
        // RecyclerView.NO_POSITION if the row is leaving the adapter.
        if (childView != null && itemClickListener != null && gestureDetector.onTouchEvent(e)) {
            itemClickListener.onItemClick(view, childView, view.getChildAdapterPosition(childView));
            return true;
        }

        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }

}
