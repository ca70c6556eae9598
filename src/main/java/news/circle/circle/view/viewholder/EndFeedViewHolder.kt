/*
 * Renders the end-of-feed card. EndFeedEntity reads the headline, description, gif URL, CTA text
 * and deeplink from the story's first tab, with keyed defaults through Utility.translateOrDefault.
 * bind builds that entity and sends an End_of_Feed event. It then fills the texts, shows either a
 * bundled raw animation or a Glide-loaded GIF, and wires the CTA. Analytics and the action
 * listener come from BaseViewHolder fields and may be null. Views are filled only when binding is
 * a LayoutEndFeedBinding.
 */
package news.circle.circle.view.viewholder

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.databinding.ViewDataBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.ImageViewTarget
import news.circle.circle.R
import news.circle.circle.databinding.LayoutEndFeedBinding
import news.circle.circle.repository.db.entities.Story
import news.circle.circle.utils.Utility
import news.circle.circle.utils.runSafely
import news.circle.circle.utils.setVisibleOrGone
import news.circle.circle.view.activities.MainNewActivity

class EndFeedViewHolder(val binding: ViewDataBinding, val context: Context) : BaseViewHolder(binding.root) {

    /**
     * With no tabs the defaults stay: the blank gifUrl selects the bundled animation, and the
     * blank deeplink routes the CTA to the action listener.
     */
    inner class EndFeedEntity(val story: Story) {
        var headline: String = ""
        var description: String = ""
        var gifUrl: String? = ""
        var ctaText: String = ""
        var deeplink: String? = ""

        init {
            runSafely {
                if (story.tabs.isNotEmpty()) {
                    story.tabs[0].feedEndData.run {
                        headline = Utility.translateOrDefault(text, "feed_end_text")
                        description = Utility.translateOrDefault(desc, "feed_end_desc")
                        gifUrl = image
                        ctaText = Utility.translateOrDefault(cta, "feed_end_cta")
                        // Inside run the receiver's own deeplink is resolved first, so without the
                        // label the value would be written back to that property instead of this
                        // entity's field.
                        this@EndFeedEntity.deeplink = deeplink
                    }
                }
            }
        }
    }

    fun bind(story: Story, position: Int) {
        runSafely {
            EndFeedEntity(story).run {
                trackFeed(if (this.deeplink?.contains("explore") == true) "tagfeed" else "mainfeed")

                if (binding is LayoutEndFeedBinding) {
                    binding.tvHeadline.text = headline
                    binding.tvDesc.text = description
                    binding.tvCta.text = ctaText
                    // isNullOrBlank covers both a null image and the "" default.
                    if (gifUrl.isNullOrBlank()) {
                        binding.lavGif.setVisibleOrGone(true)
                        binding.ivGif.setVisibleOrGone(false)
                        binding.lavGif.setAnimation(R.raw.feed_finished)
                        binding.lavGif.playAnimation()
                    } else {
                        binding.lavGif.setVisibleOrGone(false)
                        binding.ivGif.setVisibleOrGone(true)
                        runSafely {
                            Glide.with(binding.ivGif)
                                .asGif()
                                .load(gifUrl)
                                .into(object : ImageViewTarget<GifDrawable>(binding.ivGif) {
                                    // Puts the decoded GifDrawable on ivGif; a null resource
                                    // clears the image.
                                    override fun setResource(resource: GifDrawable?) {
                                        runSafely {
                                            binding.ivGif.setImageDrawable(resource)
                                        }
                                    }
                                })
                        }
                    }
                    binding.tvCta.text = ctaText
                    binding.cvCta.setOnClickListener {
                        if (deeplink?.isBlank() == false && deeplink?.contains("goToTop") == false) {
                            trackCta("tagfeed", "exploretab")
                            context.startActivity(Intent(context, MainNewActivity::class.java).apply {
                                // Needed because context is a plain Context, and starting an
                                // activity from a non-activity context requires a new task.
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                data = Uri.parse(deeplink)
                            })
                        } else {
                            trackCta("mainfeed", "mainfeedtop")
                            actionListener?.onActionResult("feed_end_cta_deeplink", deeplink)
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing when clevertapRepository is unset; the id is null when clevertapUtils is unset.
     */
    fun trackCta(from: String, to: String) {
        clevertapRepository?.run {
            sendEvent(
                    "End_of_Feed_CTA",
                    hashMapOf(
                            "from" to from,
                            "to" to to
                    ),
                    clevertapUtils?.cleverTapId
            )
        }
    }

    /**
     * Same null handling as trackCta, with fid as the only parameter.
     */
    fun trackFeed(fid: String) {
        clevertapRepository?.run {
            sendEvent(
                    "End_of_Feed",
                    hashMapOf("fid" to fid),
                    clevertapUtils?.cleverTapId
            )
        }
    }
}
