/*
 * Builds one child view per adapter item inside a GridLayout and rebuilds all children when the
 * adapter is replaced or reports a change to its DataSetObserver. Each rebuild also switches
 * between this layout and an optional empty view. It attaches click listeners that report the
 * item's position and id to onItemClickListener. Entries given in XML become a default
 * ArrayAdapter.
 */
package news.circle.widget

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.GridLayout
import android.widget.ListAdapter
import news.circle.circle.R

/**
 * An implementation grid like layout.
 * This layout has support for a listview style adapter usage.
 */

class GridViewListLayout : GridLayout {

    var emptyView : View? = null

    set(value) {
        field = value
        // The current empty state is applied at once, so the empty view can be set before or after
        // the adapter.
        updateEmptyState(adapter == null || adapter!!.isEmpty)
    }

    var onItemClickListener : OnItemClickListener2? = null

    var adapter: ListAdapter? = null
    set(value) {
        // Moving the observer off the old adapter stops that adapter from triggering rebuilds
        // here.
        if (field != null) {
            field!!.unregisterDataSetObserver(dataSetObserver)
        }
        field = value
        if (field != null) {
            value!!.registerDataSetObserver(dataSetObserver)
            // This is cached once per adapter and not read again on later changes.
            allItemsEnabled = field!!.areAllItemsEnabled()
        }
        rebuildViews()
    }

    private var allItemsEnabled: Boolean = false

    private val dataSetObserver : DataSetObserver = object : DataSetObserver() {
        override fun onChanged() {
            rebuildViews()

        }
        override fun onInvalidated() {
            rebuildViews()

        }
    }

    companion object {
        const val entriesIndex = 0

        @JvmField
        val ATTRS: IntArray = intArrayOf(android.R.attr.entries,
            R.attr.dividerThickness
        )
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs : AttributeSet?) : super(context, attrs) {
        val ta = context.obtainStyledAttributes(attrs, ATTRS)
        // When android:entries is present, its text array backs a simple_list_item_1 ArrayAdapter.
        // It goes through the setter, so the children are built here.
        val entries = ta.getTextArray(entriesIndex)
        if (entries != null) {
            adapter = ArrayAdapter<CharSequence>(context,
                android.R.layout.simple_list_item_1, entries)
        }
        ta.recycle()
    }

    private fun rebuildViews() {
        // No views are recycled: every child is dropped and rebuilt with a null convertView.
        removeAllViews()
        updateEmptyState(adapter == null || adapter!!.isEmpty)
        if (adapter == null) {
            return
        }
        val n = adapter!!.count
        for (i in 0 until n) {
            val convertView = adapter!!.getView(i, null, this)
            if (convertView.isClickable) {
                if (allItemsEnabled || adapter!!.isEnabled(i)) {
                    convertView.setOnClickListener(PositionClickListener(i))
                }
            } else if (convertView is ViewGroup) {
                val convertViewGroup = convertView
                for (j in 0 until convertViewGroup.childCount) {
                    if (!allItemsEnabled) {
                        if (!adapter!!.isEnabled(i)) {
                            continue
                        }
                    }
                    val view = convertViewGroup.getChildAt(j)
                    view.setOnClickListener(PositionClickListener(i))
                }
            }
            addViewInLayout(convertView, -1, convertView.layoutParams, true)
        }
    }

    private fun updateEmptyState(isEmpty: Boolean) {
        // A null adapter counts as empty. With an empty view set, that view shows and this layout
        // becomes GONE. Without one, this layout stays visible.
        if (isEmpty) {
            if (emptyView != null) {
                emptyView!!.visibility = VISIBLE
                visibility = GONE
            } else {
                visibility = VISIBLE
            }
        } else {
            if (emptyView != null) {
                emptyView!!.visibility = GONE
            }
            visibility = VISIBLE
        }
    }

    private inner class PositionClickListener(val position: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            onItemClickListener?.let {
                // A click does nothing when no listener or no adapter is set.
                if (adapter != null)
                    onItemClickListener!!.onItemClick(
                        this@GridViewListLayout, v, position,
                        adapter!!.getItemId(position)
                    )
            }
        }
    }

    interface OnItemClickListener2 {
        fun onItemClick(parent: GridViewListLayout, view: View, position: Int, id: Long)
    }
}
