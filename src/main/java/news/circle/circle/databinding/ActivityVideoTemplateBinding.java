/*
 * Holds typed references to the views of the video-template screen, so callers reach them as
 * fields instead of by id lookups. A subclass finds the views and passes them through the single
 * constructor, which stores each one in a final field. Nothing here reads or changes the views
 * afterwards, so each field is only as good as the argument the subclass supplied for it.
 */
package news.circle.circle.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract because view lookup and the rebind bookkeeping live in the subclass; code holding this
 * type only reads the fields.
 */
public abstract class ActivityVideoTemplateBinding extends ViewDataBinding {

    /**
     * Each field below is final and set once in the constructor, so it points at the same view for
     * the life of the binding. In the implementation, this one comes from slot 13 of the mapped
     * array.
     */
    public final AppCompatTextView addMoreText;

    public final LinearLayoutCompat addVoiceOver;

    public final LinearLayoutCompat addedVoiceOver;

    public final LinearLayoutCompat artistVo;

    public final AppCompatTextView artistVoText;

    public final AppCompatImageView closeMediaDisclaimer;

    public final CardView editVoCard;

    public final AppCompatTextView editVoText;

    public final LinearLayoutCompat emptyImage;

    public final AppCompatTextView emptyImageText;

    public final LinearLayoutCompat emptyMediaLayout;

    public final LinearLayoutCompat emptyVideo;

    public final AppCompatTextView emptyVideoText;

    /**
     * Filled from slot 1, whose id the implementation registers as a numeric literal rather than
     * an R constant.
     */
    public final AppCompatImageView mediaIcon;

    public final CardView mediaDisclaimerCard;

    public final AppCompatTextView mediaDisclaimerText;

    /**
     * Comes from slot 14; no adapter or layout manager is set on it here.
     */
    public final RecyclerView mediaRecycler;

    public final ConstraintLayout onlyImage;

    public final AppCompatTextView onlyImageText;

    public final LinearLayoutCompat onlyMediaLayout;

    public final ConstraintLayout onlyVideo;

    public final AppCompatTextView onlyVideoText;

    public final AppCompatTextView pageTitle;

    public final AppCompatTextView post;

    public final CardView postCard;

    public final CardView removeVoCard;

    public final AppCompatTextView removeVoText;

    /**
     * Receives the view at slot 11, which the implementation maps from the selected_media_layout
     * id. The field name does not match that id, so trace it by slot.
     */
    public final LinearLayoutCompat mediaContainer;

    public final AppCompatTextView selectedMediaText;

    public final LinearLayoutCompat selfVo;

    public final AppCompatTextView selfVoText;

    public final AppCompatTextView titleCount;

    /**
     * The only editable view in the binding; it comes from slot 39, and titleCount comes from slot
     * 40.
     */
    public final AppCompatEditText titleEditText;

    public final AppCompatTextView titleExtraInfo;

    public final LinearLayoutCompat titleExtraInfoLayout;

    public final LinearLayoutCompat titleLayout;

    public final AppCompatTextView voAddedMessage;

    public final AppCompatTextView voiceOverHeading;

    public final LinearLayoutCompat voiceOverLayout;

    /**
     * Parameters are positional and many share a type. A subclass that swaps two
     * LinearLayoutCompat or AppCompatTextView arguments still compiles but silently wires the
     * wrong views, so the implementation's casts must stay in this exact order.
     */
    public ActivityVideoTemplateBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            AppCompatTextView addMoreText,
            LinearLayoutCompat addVoiceOver,
            LinearLayoutCompat addedVoiceOver,
            LinearLayoutCompat artistVo,
            AppCompatTextView artistVoText,
            AppCompatImageView closeMediaDisclaimer,
            CardView editVoCard,
            AppCompatTextView editVoText,
            LinearLayoutCompat emptyImage,
            AppCompatTextView emptyImageText,
            LinearLayoutCompat emptyMediaLayout,
            LinearLayoutCompat emptyVideo,
            AppCompatTextView emptyVideoText,
            AppCompatImageView mediaIcon,
            CardView mediaDisclaimerCard,
            AppCompatTextView mediaDisclaimerText,
            RecyclerView mediaRecycler,
            NestedScrollView nestedScrollView,
            ConstraintLayout onlyImage,
            AppCompatTextView onlyImageText,
            LinearLayoutCompat onlyMediaLayout,
            ConstraintLayout onlyVideo,
            AppCompatTextView onlyVideoText,
            AppCompatTextView pageTitle,
            AppCompatTextView post,
            CardView postCard,
            CardView removeVoCard,
            AppCompatTextView removeVoText,
            LinearLayoutCompat mediaContainer,
            AppCompatTextView selectedMediaText,
            LinearLayoutCompat selfVo,
            AppCompatTextView selfVoText,
            AppCompatTextView titleCount,
            AppCompatEditText titleEditText,
            AppCompatTextView titleExtraInfo,
            LinearLayoutCompat titleExtraInfoLayout,
            LinearLayoutCompat titleLayout,
            AppCompatTextView voAddedMessage,
            AppCompatTextView voiceOverHeading,
            LinearLayoutCompat voiceOverLayout
    ) {
        // The superclass takes the count of observable local fields before any view is stored; the
        // implementation passes 0, so none are tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.addMoreText = addMoreText;
        this.addVoiceOver = addVoiceOver;
        this.addedVoiceOver = addedVoiceOver;
        this.artistVo = artistVo;
        this.artistVoText = artistVoText;
        this.closeMediaDisclaimer = closeMediaDisclaimer;
        this.editVoCard = editVoCard;
        this.editVoText = editVoText;
        this.emptyImage = emptyImage;
        this.emptyImageText = emptyImageText;
        this.emptyMediaLayout = emptyMediaLayout;
        this.emptyVideo = emptyVideo;
        this.emptyVideoText = emptyVideoText;
        this.mediaIcon = mediaIcon;
        this.mediaDisclaimerCard = mediaDisclaimerCard;
        this.mediaDisclaimerText = mediaDisclaimerText;
        this.mediaRecycler = mediaRecycler;
        this.onlyImage = onlyImage;
        this.onlyImageText = onlyImageText;
        this.onlyMediaLayout = onlyMediaLayout;
        this.onlyVideo = onlyVideo;
        this.onlyVideoText = onlyVideoText;
        this.pageTitle = pageTitle;
        this.post = post;
        this.postCard = postCard;
        this.removeVoCard = removeVoCard;
        this.removeVoText = removeVoText;
        this.mediaContainer = mediaContainer;
        this.selectedMediaText = selectedMediaText;
        this.selfVo = selfVo;
        this.selfVoText = selfVoText;
        this.titleCount = titleCount;
        this.titleEditText = titleEditText;
        this.titleExtraInfo = titleExtraInfo;
        this.titleExtraInfoLayout = titleExtraInfoLayout;
        this.titleLayout = titleLayout;
        this.voAddedMessage = voAddedMessage;
        this.voiceOverHeading = voiceOverHeading;
        this.voiceOverLayout = voiceOverLayout;
    }
}
