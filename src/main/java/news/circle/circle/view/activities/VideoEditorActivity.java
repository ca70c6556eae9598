package news.circle.circle.view.activities;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import dagger.Lazy;
import dagger.hilt.android.AndroidEntryPoint;

import news.circle.circle.R;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.model.creation.BaseMediaComponent;
import news.circle.circle.repository.networking.model.creation.DurationInfo;
import news.circle.circle.repository.networking.model.creation.MediaAction;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Utility;

/**
 * Edits the videos of a media list given as JSON in "medias": rotation in quarter turns, a trim
 * range, and mute or blur over that range, kept on each component as its rotation and its "trim",
 * "mute" and "blur" actions (other actions, such as a voice-over, stay). It starts at the 1-based
 * "positionFromIE" (else the first media) and, as ImageEditorActivity does for tap_tap, hands an
 * image next to the current video over to ImageEditorActivity with "positionFromVE". After the last
 * media, purpose "edit" returns the list as RESULT_OK "medias" (6750); other callers get it by the
 * tap_tap_media_received broadcast.
 */
@AndroidEntryPoint
public class VideoEditorActivity extends Hilt_VideoEditorActivity {

    @Inject
    public Lazy<ClevertapUtils> clevertapUtilsProvider;

    @Inject
    public Lazy<ClevertapRepository> clevertapRepositoryProvider;

    public String origin, purpose, version, templateJson, templateName;
    public List<BaseMediaComponent> mediaComponents;
    /**
     * 1-based position of the video being edited.
     */
    public int currentIndex;

    public VideoView videoView;
    public SeekBar startSeek, endSeek;
    public AppCompatTextView startText, endText;
    public View muteButton, blurButton;
    public int rotation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent i = getIntent();
            origin = i.getStringExtra("origin");
            purpose = i.getStringExtra("purpose");
            version = i.getStringExtra("version");
            templateJson = i.getStringExtra("template");
            templateName = i.getStringExtra("templateName");
            Type type = new com.google.gson.reflect.TypeToken<List<BaseMediaComponent>>() {
            }.getType();
            mediaComponents = new Gson().fromJson(i.getStringExtra("medias"), type);
            String position = i.getStringExtra("positionFromIE");
            currentIndex = TextUtils.isEmpty(position) ? 1 : Integer.parseInt(position);
            renderEditor();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), Utility.getLocalizedString(this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public final void renderEditor() {
        setContentView(R.layout.activity_video_editor);
        BaseMediaComponent component = mediaComponents.get(currentIndex - 1);
        videoView = findViewById(R.id.video_player);
        startSeek = findViewById(R.id.seekBar);
        endSeek = findViewById(R.id.seek_bar);
        startText = findViewById(R.id.left_indicator);
        endText = findViewById(R.id.right_indicator);
        muteButton = findViewById(R.id.actionMute);
        blurButton = findViewById(R.id.blur_btn);
        AppCompatTextView done = findViewById(R.id.done);
        ((AppCompatTextView) findViewById(R.id.title)).setText(Utility.getLocalizedString(this, "str_edit", R.string.str_edit));
        ((AppCompatTextView) findViewById(R.id.counting)).setText(currentIndex + "/" + mediaComponents.size());
        done.setText(currentIndex < mediaComponents.size()
                ? Utility.getLocalizedString(this, "str_next", R.string.str_next)
                : Utility.getLocalizedString(this, "str_done", R.string.str_done));

        int durationSec = 0;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(component.getFilePath());
            durationSec = (int) (Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000);
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The bars count whole seconds and start from the component's earlier edits.
        startSeek.setMax(durationSec);
        endSeek.setMax(durationSec);
        startSeek.setProgress(0);
        endSeek.setProgress(durationSec);
        rotation = component.getRotation();
        muteButton.setSelected(false);
        blurButton.setSelected(false);
        if (component.getActions() != null) {
            for (MediaAction action : component.getActions()) {
                if (action.getOptions() == null) {
                    continue;
                }
                if (action.getType().equals("trim")) {
                    startSeek.setProgress(action.getOptions().getStart());
                    endSeek.setProgress(action.getOptions().getEnd());
                } else if (action.getType().equals("mute")) {
                    muteButton.setSelected(true);
                } else if (action.getType().equals("blur")) {
                    blurButton.setSelected(true);
                }
            }
        }
        SeekBar.OnSeekBarChangeListener rangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The start stays before the end: moving one past the other pushes the other.
                if (seekBar == startSeek && progress >= endSeek.getProgress() && progress < endSeek.getMax()) {
                    endSeek.setProgress(progress + 1);
                } else if (seekBar == endSeek && progress <= startSeek.getProgress() && progress > 0) {
                    startSeek.setProgress(progress - 1);
                }
                showRange();
                if (fromUser) {
                    videoView.seekTo(progress * 1000);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        };
        startSeek.setOnSeekBarChangeListener(rangeListener);
        endSeek.setOnSeekBarChangeListener(rangeListener);
        showRange();

        videoView.setRotation(rotation);
        videoView.setVideoPath(component.getFilePath());
        videoView.setOnPreparedListener(player -> {
            player.setLooping(true);
            float volume = muteButton.isSelected() ? 0f : 1f;
            player.setVolume(volume, volume);
            videoView.seekTo(startSeek.getProgress() * 1000);
            videoView.start();
        });

        findViewById(R.id.back).setOnClickListener(view -> onBackPressed());
        findViewById(R.id.rotate_btn).setOnClickListener(this::onRotateClick);
        muteButton.setOnClickListener(this::onToggleClick);
        blurButton.setOnClickListener(this::onToggleClick);
        done.setOnClickListener(this::onDoneClick);
    }

    public final void showRange() {
        startText.setText(startSeek.getProgress() + "s");
        endText.setText(endSeek.getProgress() + "s");
    }

    private void onRotateClick(View view) {
        rotation = (rotation + 90) % 360;
        videoView.setRotation(rotation);
        trackAction("rotate");
    }

    private void onToggleClick(View view) {
        view.setSelected(!view.isSelected());
        if (view == muteButton) {
            // Restarting applies the volume through the prepared listener.
            videoView.setVideoPath(mediaComponents.get(currentIndex - 1).getFilePath());
        }
        trackAction(view == muteButton ? "mute" : "blur");
    }

    /**
     * Stores this screen's edits on the current component.
     */
    public final void saveEdits() {
        BaseMediaComponent component = mediaComponents.get(currentIndex - 1);
        List<MediaAction> actions = new ArrayList<>();
        if (component.getActions() != null) {
            for (MediaAction action : component.getActions()) {
                if (!action.getType().equals("trim") && !action.getType().equals("mute") && !action.getType().equals("blur")) {
                    actions.add(action);
                }
            }
        }
        int start = startSeek.getProgress(), end = endSeek.getProgress();
        if (start > 0 || end < endSeek.getMax()) {
            actions.add(newAction("trim", start, end));
        }
        if (muteButton.isSelected()) {
            actions.add(newAction("mute", start, end));
        }
        if (blurButton.isSelected()) {
            actions.add(newAction("blur", start, end));
        }
        component.setActions(actions);
        component.setRotation(rotation);
        component.setEditedByUser(actions.size() > 0 || rotation != 0);
    }

    public final MediaAction newAction(String type, int start, int end) {
        DurationInfo options = new DurationInfo();
        options.setStart(start);
        options.setEnd(end);
        MediaAction action = new MediaAction();
        action.setType(type);
        action.setOptions(options);
        return action;
    }

    private void onDoneClick(View view) {
        try {
            saveEdits();
            if (currentIndex < mediaComponents.size()) {
                // get(currentIndex) is the next media, as currentIndex is 1-based.
                openMedia(currentIndex + 1);
            } else {
                Type type = new com.google.gson.reflect.TypeToken<List<BaseMediaComponent>>() {
                }.getType();
                String mediaToJson = new Gson().toJson(mediaComponents, type);
                Intent intent = new Intent();
                intent.putExtra("medias", mediaToJson);
                if (TextUtils.equals(purpose, "edit")) {
                    setResult(RESULT_OK, intent);
                } else {
                    intent.setAction("tap_tap_media_received");
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);
                }
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            if (currentIndex > 1) {
                saveEdits();
                openMedia(currentIndex - 1);
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Shows the media at the 1-based position: a video here, an image in ImageEditorActivity with
     * the list as edited so far.
     */
    public final void openMedia(int position) {
        if (mediaComponents.get(position - 1).getType().equals("video")) {
            currentIndex = position;
            renderEditor();
        } else {
            Type type = new com.google.gson.reflect.TypeToken<List<BaseMediaComponent>>() {
            }.getType();
            Intent intent = new Intent(this, ImageEditorActivity.class);
            intent.putExtra("origin", origin);
            intent.putExtra("medias", new Gson().toJson(mediaComponents, type));
            intent.putExtra("positionFromVE", String.valueOf(position));
            intent.putExtra("template", templateJson);
            intent.putExtra("purpose", purpose);
            intent.putExtra("version", version);
            intent.putExtra("templateName", templateName);
            startActivity(intent);
            finish();
        }
    }

    public final void trackAction(String option) {
        // The event is sent on its own thread so the UI thread does not wait for it.
        new Thread(() -> {
            try {
                HashMap<String, Object> eventMap = new HashMap<>();
                eventMap.put("from", !TextUtils.isEmpty(templateName) ? templateName : "circle_story");
                eventMap.put("option", option);
                clevertapRepositoryProvider.get().sendEvent("video_editor", eventMap, clevertapUtilsProvider.get().getCleverTapId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
