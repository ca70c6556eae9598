/*
 * Spinner adapter that renders each row's text from its own items list rather than from
 * ArrayAdapter's stored objects. It can mark one row position as disabled.
 */
package news.circle.circle.view.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class GenericSpinnerAdapter<T>: ArrayAdapter<T> {

    /**
     * Row text is read from here, but getCount still comes from ArrayAdapter's internal list, so
     * the two must be kept the same size by the caller. A null list, or a null entry, renders as
     * empty text.
     */
    var items: List<T>? = null
    // -1 means no position is disabled
    var disabledPosition: Int = 0
    constructor(context: Context, resource: Int) : super(context, resource)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): TextView {
        val view = super.getView(position, convertView, parent) as TextView
        // The padding values are raw pixels, not dp.
        view.setPadding(32, 24, 32, 24)
        view.textSize = 18f
        view.ellipsize = TextUtils.TruncateAt.END

        view.text = items?.get(position)?.toString() ?: ""

        return view
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): TextView {
        val view = super.getView(position, convertView, parent) as TextView

        view.text = items?.get(position)?.toString() ?: ""

        return view
    }

    /**
     * With the default of 0, the first row is reported as disabled until disabledPosition is
     * changed.
     */
    override fun isEnabled(position: Int): Boolean {
        return if (disabledPosition == -1) true else disabledPosition != position
    }
}
