/*
 * Lets the user pick a video quality for an ExoPlayer DefaultTrackSelector and keeps the choice in
 * PreferenceManager. create reads the selector's mapped track info and rebuilds parameters for
 * each renderer with video tracks, restoring the saved quality when it still fits the stream.
 * setupTracks then stores the video renderer index, its disabled flag and its current override in
 * fields. onCreate turns those fields into Tracks.Group entries and an override map for
 * TrackSelectionView. onTrackSelectionChanged writes the user's picks back into the fields, and OK
 * runs create's callback, which saves the first override and applies new parameters to the
 * selector.
 */
package news.circle.circle.view.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.android.exoplayer2.util.Assertions;

import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;

import news.circle.circle.R;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;

public class VideoQualityDialog extends AppCompatDialog implements TrackSelectionView.TrackSelectionListener {

    public Context context;
    public int selectedIndex;
    /**
     * Set by setupTracks and read in onCreate, so the dialog has to be set up (normally through
     * create) before it is shown.
     */
    public MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
    /**
     * Holds the renderer-disabled flag, both as read from the parameters and as later reported by
     * the view's isDisabled; create's callback passes it to setRendererDisabled.
     */
    public boolean adaptiveAllowed;
    /**
     * Overrides for the renderer at selectedIndex, each with a group index into that renderer's
     * TrackGroupArray.
     */
    public List<DefaultTrackSelector.SelectionOverride> overrides;
    public DialogInterface.OnClickListener clickListener;

    public VideoQualityDialog(Context context) {
        super(context, R.style.ProgressDialog);
        this.context = context;
    }

    public static VideoQualityDialog create(Context context, DefaultTrackSelector selector, DialogInterface.OnDismissListener dismissListener) {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo =
                Assertions.checkNotNull(selector.getCurrentMappedTrackInfo());
        VideoQualityDialog videoQualityDialog = new VideoQualityDialog(context);
        DefaultTrackSelector.Parameters selectionParameters = selector.getParameters();
        // This builder only seeds the dialog's starting state; it is not applied to the selector
        // here.
        DefaultTrackSelector.Parameters.Builder builder = selectionParameters.buildUpon();
        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            if (VideoQualityDialog.hasVideoTrack(mappedTrackInfo, i)) {
                builder.clearSelectionOverrides(i)
                        .setRendererDisabled(i, videoQualityDialog.isAdaptiveAllowed());
                DefaultTrackSelector.SelectionOverride savedOverride = PreferenceManager.getQualityTracks();
                TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(i);
                // restore the saved quality only if its group and track index exist in the current stream
                if (savedOverride != null && savedOverride.tracks.length > 0
                        && savedOverride.groupIndex >= 0 && savedOverride.groupIndex < trackGroups.length
                        && savedOverride.tracks[0] < trackGroups.get(savedOverride.groupIndex).length) {
                    builder.setSelectionOverride(i, mappedTrackInfo.getTrackGroups(i), savedOverride);
                }
            }
        }
        selectionParameters = builder.build();
        // An effectively final copy, so the lambda can capture the restored parameters as the base
        // for the user's change.
        DefaultTrackSelector.Parameters finalParameters = selectionParameters;
        videoQualityDialog.setupTracks(mappedTrackInfo, selectionParameters, (dialog, which) -> {
            DefaultTrackSelector.Parameters.Builder paramsBuilder = finalParameters.buildUpon();
            // Runs when OK is tapped, so isAdaptiveAllowed and getOverrides now hold the picks
            // reported by the view.
            for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); rendererIndex++) {
                if (VideoQualityDialog.hasVideoTrack(mappedTrackInfo, rendererIndex)) {
                    paramsBuilder.clearSelectionOverrides(rendererIndex)
                            .setRendererDisabled(rendererIndex, videoQualityDialog.isAdaptiveAllowed());
                    List<DefaultTrackSelector.SelectionOverride> overrides =
                            videoQualityDialog.getOverrides();
                    // An empty choice clears the saved quality and leaves the renderer with no
                    // override, so the selector chooses the track itself.
                    if (overrides == null || overrides.isEmpty()) {
                        PreferenceManager.setQualityTracks(null);
                    } else {
                        // Only the first override is saved and applied, even though the view
                        // allows several.
                        PreferenceManager.setQualityTracks(overrides.get(0));
                        paramsBuilder.setSelectionOverride(rendererIndex, mappedTrackInfo.getTrackGroups(rendererIndex), overrides.get(0));
                    }
                }
            }
            // Passing the builder applies the new choice to the player's selector.
            selector.setParameters(paramsBuilder);
        });
        return videoQualityDialog;
    }

    private void onPositiveClick(View view) {
        // clickListener is the callback given to setupTracks; it runs before dismiss and reads
        // this dialog's fields.
        clickListener.onClick(this, BUTTON_POSITIVE);
        dismiss();
    }

    private void onNegativeClick(View view) {
        dismiss();
    }

    public static boolean hasVideoTrack(MappingTrackSelector.MappedTrackInfo trackInfo, int rendererIndex) {
        // A renderer with no track groups counts as having no video, whatever its type.
        if (trackInfo.getTrackGroups(rendererIndex).length == 0) {
            return false;
        }
        int trackType = trackInfo.getRendererType(rendererIndex);
        return VideoQualityDialog.isVideoRendererType(trackType);
    }

    public static boolean hasVideoTracks(DefaultTrackSelector selector) {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = selector.getCurrentMappedTrackInfo();
        // Returns false when the selector has no mapped track info, the case in which create would
        // throw.
        return mappedTrackInfo != null && VideoQualityDialog.hasAnyVideoTrack(mappedTrackInfo);
    }

    public static boolean hasAnyVideoTrack(MappingTrackSelector.MappedTrackInfo mappedTrackInfo) {
        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            if (VideoQualityDialog.hasVideoTrack(mappedTrackInfo, i)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onTrackSelectionChanged(boolean isDisabled, Map<TrackGroup, TrackSelectionOverride> overrides) {
        this.adaptiveAllowed = isDisabled;
        // The view reports overrides per track group; they are kept as the selector's per-group-index overrides.
        TrackGroupArray trackGroupArray = mappedTrackInfo.getTrackGroups(selectedIndex);
        List<DefaultTrackSelector.SelectionOverride> selectionOverrides = new ArrayList<>();
        for (TrackSelectionOverride override : overrides.values()) {
            int[] tracks = new int[override.trackIndices.size()];
            for (int i = 0; i < tracks.length; i++) {
                tracks[i] = override.trackIndices.get(i);
            }
            // Example: an override on the renderer's second group with trackIndices [0] becomes
            // SelectionOverride(1, {0}).
            selectionOverrides.add(new DefaultTrackSelector.SelectionOverride(trackGroupArray.indexOf(override.mediaTrackGroup), tracks));
        }
        // The list is replaced rather than merged, so it matches the map from the latest callback.
        this.overrides = selectionOverrides;
    }

    public boolean isAdaptiveAllowed() {
        return adaptiveAllowed;
    }

    public List<DefaultTrackSelector.SelectionOverride> getOverrides() {
        // Never returns null, so callers can iterate without a check.
        return overrides == null ? Collections.emptyList() : overrides;
    }

    public static boolean isVideoRendererType(int trackType) {
        // 2 is the video renderer type
        return trackType == 2;
    }

    public final void setupTracks(
            MappingTrackSelector.MappedTrackInfo trackInfo,
            DefaultTrackSelector.Parameters parameters,
            DialogInterface.OnClickListener onClickListener) {
        clickListener = onClickListener;
        // If more than one renderer has video tracks, each later one overwrites the fields, so the
        // last one is the renderer the dialog shows.
        for (int rendererIndex = 0; rendererIndex < trackInfo.getRendererCount(); rendererIndex++) {
            if (VideoQualityDialog.hasVideoTrack(trackInfo, rendererIndex)) {
                TrackGroupArray trackGroupArray = trackInfo.getTrackGroups(rendererIndex);
                this.mappedTrackInfo = trackInfo;
                this.selectedIndex = rendererIndex;
                this.adaptiveAllowed = parameters.getRendererDisabled(rendererIndex);
                // A null override becomes an empty list, so onCreate can loop over it without a
                // null check.
                this.overrides = parameters.getSelectionOverride(rendererIndex, trackGroupArray) == null
                        ? Collections.emptyList()
                        : Collections.singletonList(parameters.getSelectionOverride(rendererIndex, trackGroupArray));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_quality);
        TrackSelectionView selectionView = findViewById(R.id.exo_track_selection_view);
        selectionView.setShowDisableOption(false);
        // The view allows several overrides, no adaptive selection and no disable row.
        selectionView.setAllowMultipleOverrides(true);
        selectionView.setAllowAdaptiveSelections(false);
        TrackGroupArray trackGroupArray = mappedTrackInfo.getTrackGroups(selectedIndex);
        List<Tracks.Group> trackGroups = new ArrayList<>();
        for (int groupIndex = 0; groupIndex < trackGroupArray.length; groupIndex++) {
            TrackGroup group = trackGroupArray.get(groupIndex);
            int[] trackSupport = new int[group.length];
            for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
                trackSupport[trackIndex] = mappedTrackInfo.getTrackSupport(selectedIndex, groupIndex, trackIndex);
            }
            // Adaptive support is false and the selected array is all false; the checked state
            // shown comes from the override map passed to init.
            trackGroups.add(new Tracks.Group(group, false, trackSupport, new boolean[group.length]));
        }
        Map<TrackGroup, TrackSelectionOverride> selectionOverrides = new HashMap<>();
        for (DefaultTrackSelector.SelectionOverride override : overrides) {
            // The group index comes from the stored override. The map is keyed by TrackGroup, so
            // when two overrides share a group the last one is kept.
            TrackGroup group = trackGroupArray.get(override.groupIndex);
            List<Integer> trackIndices = new ArrayList<>();
            for (int track : override.tracks) {
                trackIndices.add(track);
            }
            selectionOverrides.put(group, new TrackSelectionOverride(group, trackIndices));
        }
        // adaptiveAllowed goes in as the view's disabled flag, no comparator is given, and this
        // dialog receives the change callbacks.
        selectionView.init(trackGroups, adaptiveAllowed, selectionOverrides, null, this);

        CardView leftCard = findViewById(R.id.left_card);
        CardView rightCard = findViewById(R.id.right_card);
        AppCompatTextView leftText = findViewById(R.id.left_card_text);
        AppCompatTextView rightText = findViewById(R.id.right_card_text);
        AppCompatTextView title = findViewById(R.id.title);

        Objects.requireNonNull(leftText).setText(Utility.getLocalizedString(context,"str_cancel", R.string.str_cancel));
        Objects.requireNonNull(rightText).setText(Utility.getLocalizedString(context,"str_okay", R.string.str_okay));
        Objects.requireNonNull(title).setText(Utility.getLocalizedString(context, "str_select_quality", R.string.str_select_quality));

        // The right card is OK and the left card is Cancel; Cancel only dismisses, so the selector
        // keeps its current parameters.
        Objects.requireNonNull(rightCard).setOnClickListener(view -> onPositiveClick(view));
        Objects.requireNonNull(leftCard).setOnClickListener(view -> onNegativeClick(view));
    }
}
