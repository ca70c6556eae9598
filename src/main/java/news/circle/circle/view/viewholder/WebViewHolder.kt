package news.circle.circle.view.viewholder

import android.view.View

/**
 * Declares no members of its own.
 */
class WebViewHolder protected constructor(itemView: View) : BaseViewHolder(itemView) {

}
