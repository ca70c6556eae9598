package news.circle.widget

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ListAdapter

/**
 * A LinearLayout that shows every item of a listview style adapter, stacked in its orientation.
 */
class LinearListViewLayout : LinearLayout {

    var onItemClickListener: OnItemClickListener2? = null

    var adapter: ListAdapter? = null
        set(value) {
            // The old adapter is detached so its changes no longer rebuild this layout.
            if (field != null) {
                field!!.unregisterDataSetObserver(dataSetObserver)
            }
            field = value
            value?.registerDataSetObserver(dataSetObserver)
            rebuildViews()
        }

    private val dataSetObserver: DataSetObserver = object : DataSetObserver() {
        override fun onChanged() {
            rebuildViews()
        }

        override fun onInvalidated() {
            rebuildViews()
        }
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private fun rebuildViews() {
        removeAllViews()
        val listAdapter = adapter ?: return
        for (i in 0 until listAdapter.count) {
            val child = listAdapter.getView(i, null, this)
            if (listAdapter.areAllItemsEnabled() || listAdapter.isEnabled(i)) {
                child.setOnClickListener { v ->
                    // Read at click time, so the listener can be set after the views are built.
                    onItemClickListener?.onItemClick(this, v, i, listAdapter.getItemId(i))
                }
            }
            addViewInLayout(child, -1, child.layoutParams ?: generateDefaultLayoutParams(), true)
        }
        requestLayout()
        invalidate()
    }

    interface OnItemClickListener2 {
        fun onItemClick(parent: LinearListViewLayout, view: View, position: Int, id: Long)
    }
}
