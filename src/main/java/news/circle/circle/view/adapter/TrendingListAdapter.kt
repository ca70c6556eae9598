/*
 * Binds trending stories to RecyclerView rows, each showing a title and at most one thumbnail.
 * bind uses findImageMedia to pick the first generic media that has an image URL. If there is none
 * and the title holds a URL, requestLinkPreview fetches preview metadata, stores it on the Story
 * and calls notifyItemChanged, so the row binds again with the preview image. A blank title hides
 * the text and uses the square thumbnail, while a present title uses the wide one. Taps on a row
 * go to the optional TrendingNewsListener.
 */
package news.circle.circle.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import news.circle.circle.R
import news.circle.circle.databinding.ListItemTrendingStoryBinding
import news.circle.circle.interfaces.LinkPreviewResponseListener
import news.circle.circle.interfaces.TrendingNewsListener
import news.circle.circle.model.LinkPreviewMetaData
import news.circle.circle.repository.db.entities.Media
import news.circle.circle.repository.db.entities.Story
import news.circle.circle.utils.LinkPreview
import news.circle.circle.utils.Utility
import news.circle.circle.utils.loadImage
import news.circle.circle.utils.loadMediaPlaceholder
import news.circle.circle.view.viewholder.BaseViewHolder

/**
 * When listener is null, taps on a row do nothing.
 */
class TrendingListAdapter(
    data: List<Story>,
    context: Context,
    val listener: TrendingNewsListener?
) : RecyclerView.Adapter<TrendingListAdapter.TrendingStoryViewHolder>() {
    /**
     * The caller's list itself is kept, so changes to it appear only after the caller notifies the
     * adapter.
     */
    private val stories: List<Story> = data

    override fun getItemCount(): Int {
        return stories.size
    }

    override fun onBindViewHolder(holder: TrendingStoryViewHolder, position: Int) {
        val story: Story = stories[position]
        holder.bind(story, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TrendingStoryViewHolder {
        val binding: ListItemTrendingStoryBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.list_item_trending_story, parent, false
        )
        return TrendingStoryViewHolder(binding)
    }

    inner class TrendingStoryViewHolder(private val binding: ListItemTrendingStoryBinding) :
        BaseViewHolder(binding.root) {
        /**
         * Each branch sets every visibility, so a recycled row never keeps views that were shown
         * for an earlier story.
         */
        fun bind(story: Story, position: Int) {
            val media: Media? = findImageMedia(story, position)
            // The preview is fetched only when there is no image media, no stored metadata and a
            // non-blank title containing a URL. The first URL extracted from the title is used.
            if ((media == null) && (story.linkPreviewMetaData == null) && !story.title.isNullOrBlank() && (Utility.extractUrls(
                    story.title
                ).size > 0)
            ) {
                requestLinkPreview(
                    Utility.extractUrls(
                        story.title
                    )[0], story, position
                )
            }
            // With a blank title the text is hidden and an image goes into the square thumbnail.
            // With no image either, the row shows nothing but its container.
            if (story.title.isNullOrBlank()) {
                binding.tvTrendStoryName.visibility = View.GONE
                if (media != null) {
                    loadMediaPlaceholder(
                        binding.ivTrendThumbnailSquare,
                        media
                    )
                    binding.ivTrendThumbnailSquare.visibility = View.VISIBLE
                    binding.ivTrendThumbnail.visibility = View.GONE
                    if (media.videoUrl.isNullOrBlank()) {
                        binding.btnPlay.visibility = View.GONE
                    } else {
                        binding.btnPlay.visibility = View.VISIBLE
                    }
                } else {
                    binding.ivTrendThumbnailSquare.visibility = View.GONE
                    binding.ivTrendThumbnail.visibility = View.GONE
                    binding.btnPlay.visibility = View.GONE
                }
            } else {
                binding.tvTrendStoryName.visibility = View.VISIBLE
                if (media != null) {
                    loadMediaPlaceholder(binding.ivTrendThumbnail, media)
                    binding.ivTrendThumbnailSquare.visibility = View.GONE
                    binding.ivTrendThumbnail.visibility = View.VISIBLE
                    if (media.videoUrl.isNullOrBlank()) {
                        binding.btnPlay.visibility = View.GONE
                    } else {
                        binding.btnPlay.visibility = View.VISIBLE
                    }
                } else if (!story.linkPreviewMetaData?.imageUrl.isNullOrBlank()) {
                    loadImage(
                        binding.ivTrendThumbnail,
                        story.linkPreviewMetaData!!.imageUrl!!
                    )
                    binding.ivTrendThumbnailSquare.visibility = View.GONE
                    binding.ivTrendThumbnail.visibility = View.VISIBLE
                    binding.btnPlay.visibility = View.GONE
                } else {
                    binding.ivTrendThumbnailSquare.visibility = View.GONE
                    binding.ivTrendThumbnail.visibility = View.GONE
                    binding.btnPlay.visibility = View.GONE
                }
            }
            // The title gets 5 lines only when neither an image nor a preview image is shown.
            // Otherwise it gets 3.
            binding.tvTrendStoryName.maxLines = if (media == null) {
                if (story.linkPreviewMetaData?.imageUrl.isNullOrBlank()) {
                    5
                } else {
                    3
                }
            } else {
                3
            }
            // A null title leaves the previous text in place, but the text view is already hidden
            // in that case.
            story.title?.let { binding.tvTrendStoryName.text = it }
            // A plain tap calls the listener's onTrendingStoryLongClick with this story and the
            // position it was bound at.
            binding.llRoot.setOnClickListener {
                listener?.onTrendingStoryLongClick(
                    story,
                    position
                )
            }
        }

        /**
         * Scans the contents in order, and the media of each content in order, and returns the
         * first media whose itemType is "generic" and whose imgUrl is not blank. Example: contents
         * [[generic without URL], [video, generic with URL]] give the second media of the second
         * content. Returns null when no media qualifies, including when contents is empty.
         */
        fun findImageMedia(story: Story, position: Int): Media? {
            var contentPosition = 0
            while (story.contents.size > contentPosition) {
                // each content's media list is scanned from its start
                var mediaPosition = 0
                while (story.contents[contentPosition].mediaList.size > mediaPosition) {
                    if ((story.contents?.get(contentPosition)?.mediaList?.get(
                            mediaPosition
                        )?.itemType == "generic") &&
                        !story.contents[contentPosition].mediaList[mediaPosition].imgUrl.isNullOrBlank()
                    ) {
                        return story.contents[contentPosition].mediaList[mediaPosition]
                    }
                    mediaPosition++
                }
                contentPosition++
            }
            return null
        }
    }

    /**
     * On success the metadata is stored on the story object and the row at position is rebound,
     * and because metadata is now set, bind does not request it again. Errors store nothing, so
     * the next bind of that story requests the preview again.
     */
    fun requestLinkPreview(url: String?, trendingStoryObject: Story, position: Int) {
        LinkPreview(
            object : LinkPreviewResponseListener {
                override fun onLinkPreviewLoaded(linkPreviewMetaData: LinkPreviewMetaData) {
                    trendingStoryObject.linkPreviewMetaData = linkPreviewMetaData
                    notifyItemChanged(position)
                }

                override fun onLinkPreviewError(e: Exception) {
                }
            }
        ).fetch(url)
    }
}
