package news.circle.circle.view.viewholder

/**
 * Passes null as the item view and declares no members of its own.
 */
class WebViewHolder protected constructor() : BaseViewHolder(null) {

}
