/*
 * Binds a Story to the story card row. setStory stores the story and marks it dirty, and
 * executeBindings later copies its title, description and channel info into the views. Texts are
 * set through TextViewBindingAdapter, while the channel image and colour code are applied through
 * helpers in CustomBindingsKt. Visibility follows emptiness: a missing or empty title hides the
 * frame in slot 2, and a missing or empty description hides descriptionContainer.
 */
package news.circle.circle.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import news.circle.circle.R;
import news.circle.circle.utils.CustomBindingsKt;

public class ListStoryNewCircleBindingImpl extends ListStoryNewCircleBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 10 hold the bound views, which mapBindings locates without an entry here. The
        // ten ids take slots 11 to 20, so mapBindings allocates 21 slots.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbarDpCard, 11);
        sViewsWithIds.put(R.id.ivTrending, 12);
        sViewsWithIds.put(R.id.rvTrending, 13);
        sViewsWithIds.put(R.id.cdLeftArrow, 14);
        sViewsWithIds.put(R.id.ivLeftArrow, 15);
        sViewsWithIds.put(R.id.cdRightArrow, 16);
        sViewsWithIds.put(R.id.ivRightArrow, 17);
        sViewsWithIds.put(R.id.tvJoin, 18);
        sViewsWithIds.put(R.id.ivArrowJoin, 19);
        sViewsWithIds.put(R.id.pbJoin, 20);
    }
    // views
    public final android.widget.FrameLayout mboundView0;

    public ListStoryNewCircleBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    public ListStoryNewCircleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order. For example, btnJoin comes from
        // slot 9, tvCtaTitle from slot 3 and viewBottom from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ProgressBar) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[1]
            );
        // Clears the tag that marked each bound view for mapBindings once the view has been placed
        // in its slot.
        this.btnJoin.setTag(null);
        this.descriptionContainer.setTag(null);
        // The frame comes from slot 2, not slot 0. Slot 0 is baseItemLayout.
        this.mboundView0 = (android.widget.FrameLayout) bindings[2];
        this.mboundView0.setTag(null);
        this.baseItemLayout.setTag(null);
        this.ivChannelImage.setTag(null);
        this.tvChannelName.setTag(null);
        this.tvCtaTitle.setTag(null);
        this.tvDescription.setTag(null);
        this.tvSubText.setTag(null);
        this.viewBottom.setTag(null);
        this.viewTop.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full refresh and 0x1 means a new story. executeBindings tests
                // both with the mask 0x3, so either bit rebinds every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setStory(news.circle.circle.repository.db.entities.Story Story) {
        // The story is stored before the flag is raised. The flag is OR-ed in, so a pending
        // full-refresh bit 0x2 is kept.
        this.mStory = Story;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notify the story property
        notifyPropertyChanged(6);
        // The rebind is only scheduled here; the views keep showing the old story until
        // executeBindings runs.
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared in one synchronized block. A setStory that arrives
        // during this pass sets its bit again and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        news.circle.circle.repository.db.entities.Story story = mStory;
        news.circle.circle.repository.networking.model.pagination.paginatedContent.ChannelInfo channelInfo = null;
        java.lang.String storyTitle = null;
        java.lang.String channelInfoImage = null;
        boolean storyTitleEmpty = false;
        java.lang.String storyDescription = null;
        int storyDescriptionEmptyInt0Int8 = 0;
        int storyTitleEmptyInt1Int0 = 0;
        boolean storyDescriptionEmpty = false;
        java.lang.String channelInfoColorCodeString = null;
        java.lang.String channelInfoSubText = null;
        java.lang.String channelInfoName = null;

        // Example: construction sets 0x2 and one setStory adds 0x1, so the copy is 0x3 and 0x3 &
        // 0x3 is non-zero. With no bits set, both blocks are skipped and no view changes.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null story every string stays null. TextUtils.isEmpty counts null as
                // empty, so both visibilities come out GONE and the texts are set to null.
                if (story != null) {
                    // read story.title
                    storyTitle = story.getTitle();
                    // read story.channelInfo
                    channelInfo = story.getChannelInfo();
                    // read story.description
                    storyDescription = story.getDescription();
                }


                // read TextUtils.isEmpty(story.title)
                storyTitleEmpty = android.text.TextUtils.isEmpty(storyTitle);
                // read TextUtils.isEmpty(story.description)
                storyDescriptionEmpty = android.text.TextUtils.isEmpty(storyDescription);
                if((dirtyFlags & 0x3L) != 0) {
                    if(storyTitleEmpty) {
                            dirtyFlags |= 0x10L;
                    }
                        else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(storyDescriptionEmpty) {
                            dirtyFlags |= 0x4L;
                    }
                        else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // channelInfo stays null when the story or its channel is missing. The image,
                // subtext, colour code and name are then all passed on as null.
                if (channelInfo != null) {
                    // read story.channelInfo.image
                    channelInfoImage = channelInfo.getImage();
                    // read story.channelInfo.subText
                    channelInfoSubText = channelInfo.getSubText();
                    // read story.channelInfo.colorCode
                    channelInfoColorCodeString = channelInfo.getColorCode();
                    // read story.channelInfo.name
                    channelInfoName = channelInfo.getName();
                }


                // read !TextUtils.isEmpty(story.title) ? View.VISIBLE : View.GONE
                storyTitleEmptyInt1Int0 = ((!storyTitleEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read !TextUtils.isEmpty(story.description) ? View.VISIBLE : View.GONE
                storyDescriptionEmptyInt0Int8 = ((!storyDescriptionEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Every view is rebound in this one block. For example, the title "Rain alert" with an
        // empty description makes the frame VISIBLE and descriptionContainer GONE.
        if ((dirtyFlags & 0x3L) != 0) {

                // One colour code feeds several views. btnJoin, viewBottom and viewTop get it with
                // 100, the frame gets it with 10, and tvCtaTitle takes it as its text colour.
                androidx.cardview.widget.CardView view = btnJoin;
                CustomBindingsKt.setBackgroundColorWithAlpha(view, channelInfoColorCodeString, 100);
            this.descriptionContainer.setVisibility(storyDescriptionEmptyInt0Int8);
                android.widget.FrameLayout view1 = mboundView0;
                CustomBindingsKt.setBackgroundColorWithAlpha(view1, channelInfoColorCodeString, 10);
            this.mboundView0.setVisibility(storyTitleEmptyInt1Int0);
                android.widget.ImageView view2 = ivChannelImage;
                CustomBindingsKt.loadProfileImage(view2, channelInfoImage);
            TextViewBindingAdapter.setText(this.tvChannelName, channelInfoName);
            // tvCtaTitle gets its text here and its colour two calls later, from the same channel
            // colour code.
            TextViewBindingAdapter.setText(this.tvCtaTitle, storyTitle);
                androidx.appcompat.widget.AppCompatTextView view3 = tvCtaTitle;
                CustomBindingsKt.setTextColor(view3, channelInfoColorCodeString);
            TextViewBindingAdapter.setText(this.tvDescription, storyDescription);
            TextViewBindingAdapter.setText(this.tvSubText, channelInfoSubText);
                android.view.View view4 = viewBottom;
                CustomBindingsKt.setBackgroundColorWithAlpha(view4, channelInfoColorCodeString, 100);
                android.view.View view5 = viewTop;
                CustomBindingsKt.setBackgroundColorWithAlpha(view5, channelInfoColorCodeString, 100);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
