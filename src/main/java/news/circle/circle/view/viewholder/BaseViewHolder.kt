/*
 * Defines an abstract RecyclerView holder that carries a story and nullable collaborators as
 * public mutable fields. These cover image loading, the network service, analytics and listeners,
 * and subclasses read them when binding. Everything starts null and nothing here assigns it, so
 * the creator must set what a subclass needs before binding.
 */
package news.circle.circle.view.viewholder

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import news.circle.circle.interfaces.CardClickListener
import news.circle.circle.interfaces.OnActionListener
import news.circle.circle.repository.db.entities.Story
import news.circle.circle.repository.networking.ClevertapRepository
import news.circle.circle.repository.networking.api.CircleService
import news.circle.circle.utils.ClevertapUtils

abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var story: Story? = null
    var view: View? = null
    var button: AppCompatButton? = null
    var requestManager: RequestManager? = null
    var circleService: CircleService? = null
    var clevertapUtils: ClevertapUtils? = null
    var actionListener: OnActionListener? = null
    var cardClickListener: CardClickListener? = null
    var clevertapRepository: ClevertapRepository? = null

}
