/*
 * Renders a horizontal carousel card for one story. The story's contents are mapped to
 * GamificationCarouselItemEntity objects. These feed a GamificationCarouselInnerAdapter inside a
 * snapping horizontal RecyclerView. A dot indicator is sized from the item count and kept in step
 * with the scroll position once scrolling settles. Setup only happens when the binding is a
 * GamificationCarouselBinding and there is at least one item.
 */
package news.circle.circle.view.viewholder

import android.content.Context
import android.util.Log
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import news.circle.circle.databinding.GamificationCarouselBinding
import news.circle.circle.repository.db.entities.Content
import news.circle.circle.repository.db.entities.Story
import news.circle.circle.utils.runSafely
import news.circle.circle.utils.setTextOrHide
import news.circle.circle.view.adapter.GamificationCarouselInnerAdapter

class GamificationCarouselViewHolder(val binding: ViewDataBinding, context: Context) :
    BaseViewHolder(binding.root) {

    /**
     * Stores the story on the base holder, then builds the entity and wires the carousel; other
     * binding types render nothing.
     */
    fun bindStory(story: Story, position: Int) {
        this.story = story

        when (binding) {
            is GamificationCarouselBinding -> {

                val item = GamificationCarouselEntity(story)

                binding.tvTitle.setTextOrHide(item.title)

                // With no items, the dots, layout manager, adapter and scroll listener are all
                // left untouched.
                if (item.items.isNotEmpty()) {
                    // One dot more than there are items, starting with dot 1 selected; for example
                    // 3 items give 4 dots with index 1 highlighted.
                    binding.dotsIndicator.initDots(item.items.size + 1)
                    binding.dotsIndicator.setDotSelection(1)

                    binding.rvCarousel.let { rv ->
                        rv.layoutManager =
                            LinearLayoutManager(rv.context, RecyclerView.HORIZONTAL, false)
                        // A new adapter is created on each bind from this story's item list.
                        rv.adapter = GamificationCarouselInnerAdapter(item.items)

                        // LinearSnapHelper.attachToRecyclerView throws IllegalStateException if
                        // the RecyclerView already has an OnFlingListener, so the call is wrapped
                        // with runSafely.
                        runSafely {
                            LinearSnapHelper().attachToRecyclerView(binding.rvCarousel)
                        }

                        // Sync the dot indicator with the first fully visible item once scrolling stops
                        binding.rvCarousel.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                            override fun onScrollStateChanged(
                                recyclerView: RecyclerView,
                                newState: Int
                            ) {
                                // The selection is updated only when the list comes to rest, not
                                // on every scroll frame.
                                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                    runSafely {
                                        val count: Int = binding.dotsIndicator.childCount
                                        val layoutManager =
                                            recyclerView.layoutManager as LinearLayoutManager
                                        Log.d(
                                            "kfjgsnx",
                                            "here $count ${layoutManager.findFirstCompletelyVisibleItemPosition()}"
                                        )
                                        // The dot index is the first fully visible position plus
                                        // one. Position 2 selects dot 3. If no item is fully
                                        // visible, the position is RecyclerView.NO_POSITION (-1),
                                        // which gives dot 0.
                                        binding.dotsIndicator.setDotSelection(
                                            layoutManager.findFirstCompletelyVisibleItemPosition() + 1
                                        )
                                    }
                                }
                            }
                        })
                    }
                }

            }

            else -> {}
        }
    }

    /**
     * title and items are computed at construction. contents is read without a null check, unlike
     * the activity holder.
     */
    inner class GamificationCarouselEntity(story: Story) {
        val title = story.title
        val items = buildItems(story)

        fun buildItems(story: Story): MutableList<GamificationCarouselItemEntity> {
            val items = mutableListOf<GamificationCarouselItemEntity>()

            story.contents.forEach {
                items.add(GamificationCarouselItemEntity(it))
            }

            return items
        }
    }

    inner class GamificationCarouselItemEntity(content: Content) {
        /**
         * The icon URLs come from the first media entry whose itemType matches; with no match, the
         * value is null.
         */
        val icon = content.mediaList.firstOrNull { it.itemType.equals("generic_icon") }?.imgUrl
        val countIcon = content.mediaList.firstOrNull { it.itemType.equals("count_icon") }?.imgUrl
        val title = content.title
        val description = content.description
        /**
         * Heading and subheading read the display values of polishedInfoAttributes directly, with
         * no null-safe calls.
         */
        val subHeading = content.polishedInfoAttributes.subHeading.display
        val heading = content.polishedInfoAttributes.heading.display
    }
}
