/*
 * Steps through a list of media items, decoded from the "medias" JSON extra, one image at a time.
 * For each image the user can blur, crop, rotate, add text or attach voice-over text. Blur, crop,
 * rotate and text each open another activity; the file path it returns is pushed onto the item's
 * variants and becomes the item's filePath, and undo pops that list. renderEditor rebuilds the
 * whole screen for the 1-based currentIndex. In the tap_tap flow, moving onto a video item hands
 * the list to VideoEditorActivity. The finished list goes back through setResult or, for tap_tap
 * outside "edit", through an in-app broadcast, and the alive flag keeps late callbacks from
 * touching the views after onDestroy.
 */
package news.circle.circle.view.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.load.engine.GlideException;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import com.bumptech.glide.request.RequestListener;

import news.circle.circle.GlideApp;
import news.circle.circle.R;
import news.circle.circle.interfaces.GenericDialogClickListener;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.model.creation.BaseMediaComponent;
import news.circle.circle.repository.networking.model.creation.TemplateData;
import news.circle.circle.repository.networking.model.pagination.ProfileData;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.dialogs.GenericAlertDialog;

import com.bumptech.glide.request.target.Target;

@AndroidEntryPoint
public class ImageEditorActivity extends Hilt_ImageEditorActivity {

    /**
     * View references are bound again on every renderEditor call, because each call inflates the
     * layout anew; they are null until the first render.
     */
    public AppCompatImageView backButton, baseImage, undoButton;

    public AppCompatTextView counterText, doneButton, editTitle;

    public FrameLayout frameLayout;

    public RelativeLayout cropButton, blurButton, rotateButton, textButton, voButton;

    /**
     * Display width in pixels, read in renderEditor and divided among the visible tool buttons to
     * set their minimum widths.
     */
    public int screenWidth;

    /**
     * Resolved lazily, only when trackEditOption sends an analytics event on its background
     * thread.
     */
    @Inject
    public dagger.Lazy<ClevertapRepository> clevertapRepositoryProvider;

    @Inject
    public dagger.Lazy<ClevertapUtils> clevertapUtilsProvider;

    /**
     * True from onCreate until onDestroy. Every click handler, the Glide listener and the text
     * watcher check it so they do nothing once the activity is being destroyed.
     */
    public boolean alive;

    /**
     * The working list of media items. Edits change the entries in place, and the whole list is
     * serialised back to JSON when control leaves this screen.
     */
    public List<BaseMediaComponent> mediaComponents;
    /**
     * 1-based position of the image being edited, so the current item is always
     * mediaComponents.get(currentIndex - 1); for example, currentIndex 2 edits the second entry.
     */
    public int currentIndex;
    /**
     * Size of mediaComponents, captured when the first render is started; currentIndex <
     * mediaCount decides between Next and Done.
     */
    public int mediaCount;
    /**
     * Raw string extras from the launching intent; origin selects the flow ("news_short", "blog"
     * or "tap_tap") and mediasJson must be non-empty or the activity finishes at once.
     */
    public String origin, positionFromVe, version, purpose, mediasJson, templateJson, templateName;

    public AppCompatTextView blurHead, rotateHead, textHead, cropHead, voHead;
    public RelativeLayout editToolbar, voiceOverScroll;
    public AppCompatImageView crossButton, tickButton;
    public AppCompatTextView centralTitle, voCountText;
    public AppCompatEditText voiceOverEditText;

    /**
     * Reads the extras, decodes the media list and chooses the starting item. The editor is only
     * rendered when the decoded list is non-empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alive = true;
        Intent i = getIntent();
        if (i != null && i.getExtras() != null) {
            origin = i.getExtras().getString("origin");
            version = i.getExtras().getString("version");
            purpose = i.getExtras().getString("purpose");
            mediasJson = i.getExtras().getString("medias");
            positionFromVe = i.getExtras().getString("positionFromVE");
            templateJson = i.getExtras().getString("template");
            templateName = i.getExtras().getString("templateName");
            // Without an origin or a media list there is nothing to edit, so the activity closes
            // before any layout is set.
            if (TextUtils.isEmpty(origin) || TextUtils.isEmpty(mediasJson)) {
                finish();
            } else {
                // Gson needs the full generic type from a TypeToken subclass, because a plain
                // List.class would lose the element type through erasure.
                Type type = new com.google.gson.reflect.TypeToken<List<BaseMediaComponent>>() {
                }.getType();
                List<BaseMediaComponent> arrayList = new Gson().fromJson(mediasJson, type);
                mediaComponents = arrayList;
                if (arrayList != null && arrayList.size() > 0) {
                    // News shorts and blogs always start at the first image, and their items are
                    // assumed to be images.
                    if (origin.equals("news_short") || origin.equals("blog")) {
                        currentIndex = 1;
                        mediaCount = mediaComponents.size();
                        renderEditor();
                    } else if (origin.equals("tap_tap")) {
                        // positionFromVE is the 1-based position that the video editor asks to
                        // resume at, e.g. "3" opens the third item. A non-numeric value ends in a
                        // toast and finish.
                        if (!TextUtils.isEmpty(positionFromVe)) {
                            try {
                                currentIndex = Integer.parseInt(positionFromVe);
                                mediaCount = mediaComponents.size();
                                renderEditor();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), Utility.getLocalizedString(ImageEditorActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } else {
                            // With no position given, the first item decides the editor: an image
                            // stays here, while a video is forwarded to VideoEditorActivity at
                            // position "1" and this activity finishes.
                            BaseMediaComponent component = mediaComponents.get(0);
                            if (component.getType().equals("image")) {
                                currentIndex = 1;
                                mediaCount = mediaComponents.size();
                                renderEditor();
                            } else if (component.getType().equals("video")) {
                                Intent mediaUploadIntent = new Intent(this, VideoEditorActivity.class);
                                mediaUploadIntent.putExtra("origin", origin);
                                mediaUploadIntent.putExtra("medias", mediasJson);
                                mediaUploadIntent.putExtra("positionFromIE", String.valueOf(1));
                                mediaUploadIntent.putExtra("template", templateJson);
                                startActivity(mediaUploadIntent);
                                finish();
                            }
                        }
                    }
                }
            }
        } else {
            finish();
        }
    }

    /**
     * Clearing alive before super.onDestroy makes Glide and text callbacks that arrive afterwards
     * skip their UI work.
     */
    @Override
    public void onDestroy() {
        alive = false;
        super.onDestroy();
    }

    /**
     * Back walks to the previous item rather than leaving, and asks for confirmation only on the
     * first item. With a null origin the default back behaviour runs.
     */
    @Override
    public void onBackPressed() {
        if (origin == null) {
            super.onBackPressed();
        } else if (origin.equals("news_short") || origin.equals("blog")) {
            // From item 2 or later, back just re-renders the previous image; edits already made to
            // items stay in mediaComponents.
            if (currentIndex > 1) {
                currentIndex = currentIndex - 1;
                renderEditor();
            } else {
                String title = Utility.getLocalizedString(ImageEditorActivity.this, "str_exit_title", R.string.str_exit_title);
                String message = Utility.getLocalizedString(ImageEditorActivity.this, "str_exit_message", R.string.str_exit_message);
                String negative = Utility.getLocalizedString(ImageEditorActivity.this, "str_cancel", R.string.str_cancel);
                String positive = Utility.getLocalizedString(ImageEditorActivity.this, "str_exit", R.string.str_exit);
                // Exit confirmation. In the callbacks below, onNegativeClick dismisses and
                // finishes the activity, while onPositiveClick only dismisses and keeps the user
                // on the editor.
                GenericAlertDialog dialog = new GenericAlertDialog(this, title, message, negative, positive, true);
                dialog.setClickListener(new GenericDialogClickListener() {
                    @Override
                    public void onPositiveClick(androidx.appcompat.app.AlertDialog alertDialog) {
                        try {
                            alertDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNegativeClick(androidx.appcompat.app.AlertDialog alertDialog) {
                        try {
                            alertDialog.dismiss();
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog.show();
            }
        } else if (origin.equals("tap_tap")) {
            // While the voice-over panel is open, back acts like its cross button, so it closes or
            // confirms discarding the voice-over instead of changing items.
            if (editToolbar != null && editToolbar.getVisibility() == View.VISIBLE) {
                if (crossButton != null) {
                    crossButton.performClick();
                }
            } else if (currentIndex > 1) {
                try {
                    // The previous item sits at 0-based index currentIndex - 2, e.g. currentIndex
                    // 3 reads entry 1, which is the second item.
                    BaseMediaComponent component = mediaComponents.get(currentIndex - 2);
                    if (component.getType().equals("image")) {
                        currentIndex = currentIndex - 1;
                        renderEditor();
                    } else if (component.getType().equals("video")) {
                        // A video before the current item means leaving for VideoEditorActivity.
                        // The current list is re-serialised so the edits made here go along, and
                        // positionFromIE is the previous item's 1-based position (currentIndex -
                        // 1).
                        Type type = new com.google.gson.reflect.TypeToken<List<BaseMediaComponent>>() {
                        }.getType();
                        String mediaToJson = new Gson().toJson(mediaComponents, type);
                        Intent mediaUploadIntent = new Intent(this, VideoEditorActivity.class);
                        mediaUploadIntent.putExtra("origin", origin);
                        mediaUploadIntent.putExtra("medias", mediaToJson);
                        mediaUploadIntent.putExtra("positionFromIE", String.valueOf(currentIndex - 1));
                        mediaUploadIntent.putExtra("template", templateJson);
                        startActivity(mediaUploadIntent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // On the first tap_tap item, back shows the same exit confirmation as the
                // news_short/blog branch, with the same callback behaviour.
                String title = Utility.getLocalizedString(ImageEditorActivity.this, "str_exit_title", R.string.str_exit_title);
                String message = Utility.getLocalizedString(ImageEditorActivity.this, "str_exit_message", R.string.str_exit_message);
                String negative = Utility.getLocalizedString(ImageEditorActivity.this, "str_cancel", R.string.str_cancel);
                String positive = Utility.getLocalizedString(ImageEditorActivity.this, "str_exit", R.string.str_exit);
                GenericAlertDialog dialog = new GenericAlertDialog(this, title, message, negative, positive, true);
                dialog.setClickListener(new GenericDialogClickListener() {
                    @Override
                    public void onPositiveClick(androidx.appcompat.app.AlertDialog alertDialog) {
                        try {
                            alertDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNegativeClick(androidx.appcompat.app.AlertDialog alertDialog) {
                        try {
                            alertDialog.dismiss();
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Rebuilds the editor for currentIndex from scratch by calling setContentView again, rebinding
     * every view, relabelling, loading the image and wiring listeners. Undo, activity results and
     * navigation all call it after changing state. It is a no-op once alive is false, and any
     * exception ends in a toast.
     */
    public final void renderEditor() {
        if (alive) {
            try {
                setContentView(R.layout.activity_image_editor);
                backButton = findViewById(R.id.back);
                baseImage = findViewById(R.id.base_image);
                undoButton = findViewById(R.id.undo);
                editTitle = findViewById(R.id.editText);
                doneButton = findViewById(R.id.done);
                counterText = findViewById(R.id.counting);
                frameLayout = findViewById(R.id.frame);
                cropButton = findViewById(R.id.crop_btn);
                blurButton = findViewById(R.id.blur_btn);
                rotateButton = findViewById(R.id.rotate_btn);
                textButton = findViewById(R.id.text_btn);
                voButton = findViewById(R.id.vo_btn);
                blurHead = findViewById(R.id.blur_head);
                rotateHead = findViewById(R.id.rotate_head);
                textHead = findViewById(R.id.text_head);
                cropHead = findViewById(R.id.crop_head);
                voHead = findViewById(R.id.vo_head);
                editToolbar = findViewById(R.id.toolbar2);
                voiceOverScroll = findViewById(R.id.voice_over_scroll);
                crossButton = findViewById(R.id.cross);
                tickButton = findViewById(R.id.tick);
                centralTitle = findViewById(R.id.central_title);
                voCountText = findViewById(R.id.vo_count);
                ScrollView scrollView = findViewById(R.id.scroll1);
                voiceOverEditText = findViewById(R.id.vo_edittext);
                // Because the layout is freshly inflated, the voice-over field starts empty; saved
                // text is only put back when the voice-over panel is opened.
                voiceOverEditText.setText("");


                blurHead.setText(Utility.getLocalizedString(ImageEditorActivity.this, "str_blur_head", R.string.str_blur_head));
                rotateHead.setText(Utility.getLocalizedString(ImageEditorActivity.this, "str_rotate_head", R.string.str_rotate_head));
                textHead.setText(Utility.getLocalizedString(ImageEditorActivity.this, "str_text_head", R.string.str_text_head));
                cropHead.setText(Utility.getLocalizedString(ImageEditorActivity.this, "str_crop_head", R.string.str_crop_head));
                voHead.setText(Utility.getLocalizedString(ImageEditorActivity.this, "str_vo_head", R.string.str_vo_head));
                voiceOverEditText.setHint(Utility.getLocalizedString(ImageEditorActivity.this, "str_start_typing", R.string.str_start_typing));

                editTitle.setText(Utility.getLocalizedString(this, "str_edit", R.string.str_edit));
                centralTitle.setText(Utility.getLocalizedString(this, "str_voice_over_text", R.string.str_voice_over_text));

                // The voice-over toolbar and panel start hidden. onBackPressed's tap_tap branch
                // uses editToolbar's visibility to tell whether the panel is open.
                editToolbar.setVisibility(View.GONE);
                voiceOverScroll.setVisibility(View.GONE);

                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                // getSize returns the usable width in pixels, e.g. 1080 on a 1080-pixel-wide
                // screen.
                screenWidth = size.x;

                // The number of visible tool buttons decides the width share. On a 1080 px screen,
                // four buttons get 270 px each, five get 216 px, and three get 360 px.
                if (origin.equals("tap_tap")) {
                    if (!TextUtils.isEmpty(templateJson)) {
                        TemplateData template = new Gson().fromJson(templateJson, TemplateData.class);
                        ProfileData profileData = PreferenceManager.getProfile();
                        // The voice-over button is shown only if the user holds one of the template's roles
                        boolean authorize = true;
                        // A missing profile or an empty role list leaves authorize true, which
                        // hides the voice-over button.
                        if (profileData == null || profileData.getRoles() == null || profileData.getRoles().size() <= 0) {
                        } else {
                            boolean authorizeTemp = false;
                            List<String> templateRoles = template.getRoles();
                            for (String s : profileData.getRoles()) {
                                for (String tRole : templateRoles) {
                                    if (!authorizeTemp && s.equals(tRole)) {
                                        authorizeTemp = true;
                                    }
                                }
                            }
                            // authorize is inverted here, so it ends false exactly when some
                            // profile role equals some template role, and the else branch below
                            // shows the fifth (voice-over) button.
                            authorize = !authorizeTemp;
                        }
                        if (authorize) {
                            voButton.setVisibility(View.GONE);
                            cropButton.setMinimumWidth(screenWidth / 4);
                            blurButton.setMinimumWidth(screenWidth / 4);
                            rotateButton.setMinimumWidth(screenWidth / 4);
                            textButton.setMinimumWidth(screenWidth / 4);
                        } else {
                            voButton.setVisibility(View.VISIBLE);
                            cropButton.setMinimumWidth(screenWidth / 5);
                            blurButton.setMinimumWidth(screenWidth / 5);
                            rotateButton.setMinimumWidth(screenWidth / 5);
                            textButton.setMinimumWidth(screenWidth / 5);
                            voButton.setMinimumWidth(screenWidth / 5);
                        }
                    } else {
                        voButton.setVisibility(View.GONE);
                        cropButton.setMinimumWidth(screenWidth / 4);
                        blurButton.setMinimumWidth(screenWidth / 4);
                        rotateButton.setMinimumWidth(screenWidth / 4);
                        textButton.setMinimumWidth(screenWidth / 4);
                    }
                } else if (!TextUtils.isEmpty(templateName) && TextUtils.equals(templateName, "video_template")) {
                    voButton.setVisibility(View.GONE);
                    textButton.setVisibility(View.GONE);
                    cropButton.setMinimumWidth(screenWidth / 3);
                    blurButton.setMinimumWidth(screenWidth / 3);
                    rotateButton.setMinimumWidth(screenWidth / 3);
                } else {
                    voButton.setVisibility(View.GONE);
                    cropButton.setMinimumWidth(screenWidth / 4);
                    blurButton.setMinimumWidth(screenWidth / 4);
                    rotateButton.setMinimumWidth(screenWidth / 4);
                    textButton.setMinimumWidth(screenWidth / 4);
                }
                backButton.setOnClickListener(this::onBackClicked);
                // The controls are disabled while the screen is being built and re-enabled at the
                // end, so clicks during setup are ignored.
                undoButton.setVisibility(View.GONE);
                counterText.setText("");
                doneButton.setText("");
                undoButton.setEnabled(false);
                doneButton.setEnabled(false);
                cropButton.setEnabled(false);
                blurButton.setEnabled(false);
                rotateButton.setEnabled(false);
                textButton.setEnabled(false);
                // Loads the current item's filePath, which after an edit is the newest variant.
                // Both listener methods return false, so Glide still does its normal handling of
                // the target. A failed load only shows a toast and the user can keep going.
                GlideApp.with(this).load(mediaComponents.get(currentIndex - 1)
                        .getFilePath()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).
                        addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                if (alive) {
                                    Toast.makeText(getApplicationContext(), Utility.getLocalizedString(ImageEditorActivity.this, "str_media_not_load", R.string.str_media_not_load), Toast.LENGTH_SHORT).show();
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }).into(baseImage);
                // Shows the position out of the total, e.g. "2/5".
                String count = currentIndex + "/" + mediaCount;
                counterText.setText(count);
                // Undo is offered only when more than one variant exists, so there is an earlier
                // path to fall back to; a null or one-entry list hides it.
                if (mediaComponents.get(currentIndex - 1).getVariants() != null) {
                    if (mediaComponents.get(currentIndex - 1).getVariants().size() > 1) {
                        undoButton.setVisibility(View.VISIBLE);
                    } else {
                        undoButton.setVisibility(View.GONE);
                    }
                } else {
                    undoButton.setVisibility(View.GONE);
                }
                // Before the last item the button reads Next, and on the last one Done, e.g. 3 of
                // 3 shows Done.
                if (currentIndex < mediaCount) {
                    doneButton.setText(Utility.getLocalizedString(ImageEditorActivity.this, "str_next", R.string.str_next));
                } else {
                    doneButton.setText(Utility.getLocalizedString(ImageEditorActivity.this, "str_done", R.string.str_done));
                }
                undoButton.setOnClickListener(this::onUndoClick);
                doneButton.setOnClickListener(this::onDoneClick);
                blurButton.setOnClickListener(this::onBlurClick);
                cropButton.setOnClickListener(this::onCropClick);
                rotateButton.setOnClickListener(this::onRotateClick);
                textButton.setOnClickListener(this::onTextClick);
                voButton.setOnClickListener(this::onVoClick);
                tickButton.setOnClickListener(this::onVoTickClick);
                crossButton.setOnClickListener(this::onVoCrossClick);

                voiceOverEditText.setFocusableInTouchMode(true);
                voiceOverEditText.setTextIsSelectable(true);
                voiceOverEditText.setOnClickListener(this::onVoEditClick);
                final String charsText = Utility.getLocalizedString(ImageEditorActivity.this, "str_chars", R.string.str_chars);
                // Updates the voice-over counter on every change, e.g. 120 characters shows
                // "120/400" plus the localized suffix. The colour turns to the warning shade once
                // the length passes 400, which matches the limit onVoTickClick enforces.
                voiceOverEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (alive) {
                            if (s != null) {
                                String ct = s.length() + "/400 " + charsText;
                                voCountText.setText(ct);
                                if (s.length() <= 400) {
                                    voCountText.setTextColor(Color.parseColor("#bcbcbc"));
                                } else {
                                    voCountText.setTextColor(Color.parseColor("#bd0537"));
                                }
                            } else {
                                String ct = "0/400" + " " + charsText;
                                voCountText.setText(ct);
                                voCountText.setTextColor(Color.parseColor("#bcbcbc"));
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                // The controls come back only after the whole build succeeded. If an earlier step
                // throws, they stay disabled and only the toast appears.
                undoButton.setEnabled(true);
                doneButton.setEnabled(true);
                cropButton.setEnabled(true);
                blurButton.setEnabled(true);
                rotateButton.setEnabled(true);
                textButton.setEnabled(true);
                voButton.setEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), Utility.getLocalizedString(ImageEditorActivity.this, "str_media_not_load", R.string.str_media_not_load), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Drops the newest variant and returns the item to the one before it, e.g. variants [a, b, c]
     * become [a, b] with filePath b. The screen is then rebuilt, and that rebuild re-enables the
     * controls disabled here.
     */
    private void onUndoClick(View view) {
        if (alive) {
            if (origin.equals("news_short") || origin.equals("blog") || origin.equals("tap_tap")) {
                List<String> variants = mediaComponents.get(currentIndex - 1).getVariants();
                if (variants != null && variants.size() > 1) {
                    // The controls are disabled first so a second tap cannot pop another variant
                    // before renderEditor rebuilds the screen.
                    undoButton.setEnabled(false);
                    doneButton.setEnabled(false);
                    cropButton.setEnabled(false);
                    blurButton.setEnabled(false);
                    rotateButton.setEnabled(false);
                    textButton.setEnabled(false);
                    voButton.setEnabled(false);
                    variants.remove(variants.size() - 1);
                    String newPath = variants.get(variants.size() - 1);
                    mediaComponents.get(currentIndex - 1).setFilePath(newPath);
                    mediaComponents.get(currentIndex - 1).setVariants(variants);
                    renderEditor();
                }
            }
        }
    }

    /**
     * Moves to the next item, or on the last item hands the whole list back. tap_tap may instead
     * switch to the video editor or answer with a broadcast.
     */
    private void onDoneClick(View view) {
        if (alive) {
            if (origin.equals("news_short") || origin.equals("blog")) {
                undoButton.setEnabled(false);
                doneButton.setEnabled(false);
                cropButton.setEnabled(false);
                blurButton.setEnabled(false);
                rotateButton.setEnabled(false);
                textButton.setEnabled(false);
                // For news_short/blog, the last item serialises mediaComponents and returns it as
                // the activity result. The caller then reads the "medias" extra.
                if (currentIndex < mediaCount) {
                    currentIndex = currentIndex + 1;
                    renderEditor();
                } else {
                    Type type = new com.google.gson.reflect.TypeToken<List<BaseMediaComponent>>() {
                    }.getType();
                    String mediaToJson = new Gson().toJson(mediaComponents, type);
                    setResultAndFinish(mediaToJson);
                }
            } else if (origin.equals("tap_tap")) {
                undoButton.setEnabled(false);
                doneButton.setEnabled(false);
                cropButton.setEnabled(false);
                blurButton.setEnabled(false);
                rotateButton.setEnabled(false);
                textButton.setEnabled(false);
                voButton.setEnabled(false);
                if (currentIndex < mediaCount) {
                    try {
                        // get(currentIndex) is the next item, because the index is 0-based while
                        // currentIndex is 1-based; e.g. currentIndex 2 inspects the third entry.
                        BaseMediaComponent component = mediaComponents.get(currentIndex);
                        if (component.getType().equals("image")) {
                            currentIndex = currentIndex + 1;
                            renderEditor();
                        } else if (component.getType().equals("video")) {
                            Type type = new com.google.gson.reflect.TypeToken<List<BaseMediaComponent>>() {
                            }.getType();
                            String mediaToJson = new Gson().toJson(mediaComponents, type);
                            Intent mediaUploadIntent = new Intent(this, VideoEditorActivity.class);
                            mediaUploadIntent.putExtra("origin", origin);
                            mediaUploadIntent.putExtra("medias", mediaToJson);
                            // positionFromIE is the next item's 1-based position, so
                            // VideoEditorActivity resumes on the video that follows this image.
                            mediaUploadIntent.putExtra("positionFromIE", String.valueOf(currentIndex + 1));
                            mediaUploadIntent.putExtra("template", templateJson);
                            startActivity(mediaUploadIntent);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Type type = new com.google.gson.reflect.TypeToken<List<BaseMediaComponent>>() {
                    }.getType();
                    String mediaToJson = new Gson().toJson(mediaComponents, type);
                    // When purpose is "edit" the list goes back as an activity result; otherwise
                    // it is broadcast to the tap_tap screen.
                    if (!TextUtils.isEmpty(purpose) && purpose.equals("edit")) {
                        setResultAndFinish(mediaToJson);
                    } else {
                        returnMediasToTapTap(mediaToJson);
                    }
                }
            }
        }
    }

    /**
     * Opens AddBlurCropActivity in Blur mode on the current file with request code 786.
     * onActivityResult treats the returned path as the newest variant.
     */
    private void onBlurClick(View view) {
        if (alive) {
            if (origin.equals("news_short") || origin.equals("blog") || origin.equals("tap_tap")) {
                String filePath = mediaComponents.get(currentIndex - 1).getFilePath();
                Intent editorIntent = new Intent(this, AddBlurCropActivity.class);
                editorIntent.putExtra("path", filePath);
                editorIntent.putExtra("action", "Blur");
                startActivityForResult(editorIntent, 786);
            }
            // The analytics event is sent whether or not the origin matched.
            trackAction("blur");
        }
    }

    /**
     * Same as blur, but in Crop mode and with request code 787.
     */
    private void onCropClick(View view) {
        if (alive) {
            if (origin.equals("news_short") || origin.equals("blog") || origin.equals("tap_tap")) {
                String filePath = mediaComponents.get(currentIndex - 1).getFilePath();
                Intent editorIntent = new Intent(this, AddBlurCropActivity.class);
                editorIntent.putExtra("path", filePath);
                editorIntent.putExtra("action", "Crop");
                startActivityForResult(editorIntent, 787);
            }
            trackAction("crop");
        }
    }

    /**
     * Opens AddRotationActivity on the current file with request code 789.
     */
    private void onRotateClick(View view) {
        if (alive) {
            if (origin.equals("news_short") || origin.equals("blog") || origin.equals("tap_tap")) {
                String filePath = mediaComponents.get(currentIndex - 1).getFilePath();
                Intent editorIntent = new Intent(this, AddRotationActivity.class);
                editorIntent.putExtra("path", filePath);
                startActivityForResult(editorIntent, 789);
            }
            trackAction("rotate");
        }

    }

    /**
     * Opens AddTextActivity with request code 789, the same code as rotate. onActivityResult
     * handles 786 to 789 alike, so the codes do not change how the result is used.
     */
    private void onTextClick(View view) {
        if (alive) {
            if (origin.equals("news_short") || origin.equals("blog") || origin.equals("tap_tap")) {
                String filePath = mediaComponents.get(currentIndex - 1).getFilePath();
                Intent editorIntent = new Intent(this, AddTextActivity.class);
                editorIntent.putExtra("path", filePath);
                startActivityForResult(editorIntent, 789);
            }
            trackAction("text");
        }

    }

    /**
     * Opens the voice-over panel for the current item. All other controls, the back button
     * included, stay disabled until tick or cross closes the panel.
     */
    private void onVoClick(View view) {
        if (alive) {
            trackAction("vo");
            final String charsText = Utility.getLocalizedString(ImageEditorActivity.this, "str_chars", R.string.str_chars);
            // The counter is reset here, but the setText calls below fire the text watcher, so it
            // ends up showing the length of any saved text.
            String ct = "0/400 " + charsText;
            voCountText.setText(ct);
            backButton.setEnabled(false);
            undoButton.setEnabled(false);
            doneButton.setEnabled(false);
            voButton.setEnabled(false);
            textButton.setEnabled(false);
            rotateButton.setEnabled(false);
            cropButton.setEnabled(false);
            blurButton.setEnabled(false);

            editToolbar.setVisibility(View.VISIBLE);
            Animation animTopToBottom =
                    AnimationUtils.loadAnimation(getApplicationContext(), R.anim.entry_from_top);
            editToolbar.startAnimation(animTopToBottom);
            voiceOverScroll.setVisibility(View.VISIBLE);
            Animation animBottomToTop =
                    AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_top);
            voiceOverScroll.startAnimation(animBottomToTop);
            // Saved voice-over text is put back with the cursor at its end, so the user continues
            // typing after it.
            if (!TextUtils.isEmpty(mediaComponents.get(currentIndex - 1).getVoText())) {
                voiceOverEditText.setText(mediaComponents.get(currentIndex - 1).getVoText());
                voiceOverEditText.setSelection(mediaComponents.get(currentIndex - 1).getVoText().length());
            } else {
                voiceOverEditText.setText("");
            }
            // Focus is requested first so the soft keyboard opens on this field.
            voiceOverEditText.requestFocus();
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(voiceOverEditText, 0);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Saves the trimmed voice-over text only when it has 1 to 400 characters, e.g. "  hi " is
     * stored as "hi". Empty or too-long text gets a toast and the panel stays open.
     */
    private void onVoTickClick(View view) {
        if (alive) {
            hideKeyboard();
            // Length is checked after trimming, so input made only of spaces counts as empty.
            if (voiceOverEditText.getText() != null && voiceOverEditText.getText().toString().trim().length() > 0) {
                if (voiceOverEditText.getText().toString().trim().length() <= 400) {
                    mediaComponents.get(currentIndex - 1).setVoText(voiceOverEditText.getText().toString().trim());

                    // The panel closes only after a successful save. Closing re-enables every
                    // control that onVoClick disabled.
                    if (alive) {
                        editToolbar.setVisibility(View.GONE);
                        Animation animTopToBottom =
                                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.exit_from_top);
                        editToolbar.startAnimation(animTopToBottom);
                        voiceOverScroll.setVisibility(View.GONE);
                        Animation animBottomToTop =
                                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom);
                        voiceOverScroll.startAnimation(animBottomToTop);

                        backButton.setEnabled(true);
                        undoButton.setEnabled(true);
                        doneButton.setEnabled(true);
                        voButton.setEnabled(true);
                        textButton.setEnabled(true);
                        rotateButton.setEnabled(true);
                        cropButton.setEnabled(true);
                        blurButton.setEnabled(true);
                    }

                } else {
                    String text = Utility.getLocalizedString(ImageEditorActivity.this, "str_text_limit_crossed", R.string.str_text_limit_crossed);
                    Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
                }
            } else {
                String text = Utility.getLocalizedString(ImageEditorActivity.this, "str_vo_cant_empty", R.string.str_vo_cant_empty);
                Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Leaves the voice-over panel and clears the item's saved text, even text saved by an earlier
     * tick. Non-empty input asks for confirmation first; empty or null input closes straight away.
     */
    private void onVoCrossClick(View view) {
        if (alive) {
            hideKeyboard();
            if (voiceOverEditText.getText() != null) {
                if (voiceOverEditText.getText().toString().trim().length() > 0) {
                    String title = Utility.getLocalizedString(ImageEditorActivity.this, "str_discard_vo_title", R.string.str_discard_vo_title);
                    String message = Utility.getLocalizedString(ImageEditorActivity.this, "str_discard_vo_message", R.string.str_discard_vo_message);
                    String negative = Utility.getLocalizedString(ImageEditorActivity.this, "str_cancel", R.string.str_cancel);
                    String positive = Utility.getLocalizedString(ImageEditorActivity.this, "str_proceed", R.string.str_proceed);
                    // In this dialog, onNegativeClick clears voText and closes the panel, while
                    // onPositiveClick only dismisses and leaves the panel open with the typed
                    // text.
                    GenericAlertDialog dialog = new GenericAlertDialog(this, title, message, negative, positive, true);
                    dialog.setClickListener(new GenericDialogClickListener() {
                        @Override
                        public void onPositiveClick(androidx.appcompat.app.AlertDialog alertDialog) {
                            try {
                                alertDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onNegativeClick(androidx.appcompat.app.AlertDialog alertDialog) {
                            try {
                                if (alertDialog != null) {
                                    alertDialog.dismiss();
                                }
                                mediaComponents.get(currentIndex - 1).setVoText(null);
                                if (alive) {
                                    editToolbar.setVisibility(View.GONE);
                                    Animation animTopToBottom =
                                            AnimationUtils.loadAnimation(getApplicationContext(), R.anim.exit_from_top);
                                    editToolbar.startAnimation(animTopToBottom);
                                    voiceOverScroll.setVisibility(View.GONE);
                                    Animation animBottomToTop =
                                            AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom);
                                    voiceOverScroll.startAnimation(animBottomToTop);

                                    backButton.setEnabled(true);
                                    undoButton.setEnabled(true);
                                    doneButton.setEnabled(true);
                                    voButton.setEnabled(true);
                                    textButton.setEnabled(true);
                                    rotateButton.setEnabled(true);
                                    cropButton.setEnabled(true);
                                    blurButton.setEnabled(true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    dialog.show();
                } else {
                    // An empty field needs no confirmation: the text is cleared and the panel
                    // closes at once.
                    if (alive) {
                        mediaComponents.get(currentIndex - 1).setVoText(null);
                        editToolbar.setVisibility(View.GONE);
                        Animation animTopToBottom =
                                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.exit_from_top);
                        editToolbar.startAnimation(animTopToBottom);
                        voiceOverScroll.setVisibility(View.GONE);
                        Animation animBottomToTop =
                                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom);
                        voiceOverScroll.startAnimation(animBottomToTop);

                        backButton.setEnabled(true);
                        undoButton.setEnabled(true);
                        doneButton.setEnabled(true);
                        voButton.setEnabled(true);
                        textButton.setEnabled(true);
                        rotateButton.setEnabled(true);
                        cropButton.setEnabled(true);
                        blurButton.setEnabled(true);
                    }
                }
            } else {
                // A null Editable is handled the same way as an empty one.
                if (alive) {
                    mediaComponents.get(currentIndex - 1).setVoText(null);
                    editToolbar.setVisibility(View.GONE);
                    Animation animTopToBottom =
                            AnimationUtils.loadAnimation(getApplicationContext(), R.anim.exit_from_top);
                    editToolbar.startAnimation(animTopToBottom);
                    voiceOverScroll.setVisibility(View.GONE);
                    Animation animBottomToTop =
                            AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom);
                    voiceOverScroll.startAnimation(animBottomToTop);

                    backButton.setEnabled(true);
                    undoButton.setEnabled(true);
                    doneButton.setEnabled(true);
                    voButton.setEnabled(true);
                    textButton.setEnabled(true);
                    rotateButton.setEnabled(true);
                    cropButton.setEnabled(true);
                    blurButton.setEnabled(true);
                }
            }
        }
    }

    /**
     * Tapping the field again reopens the soft keyboard if it was dismissed while the field kept
     * focus.
     */
    private void onVoEditClick(View view) {
        if (alive) {
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(voiceOverEditText, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs trackEditOption on a new non-daemon thread, so the click handler does not wait for the
     * analytics call.
     */
    public final void trackAction(String action) {
        if (alive) {
            Thread thread = new Thread(() -> trackEditOption(action));
            thread.setDaemon(false);
            thread.start();
        }
    }

    /**
     * With nothing focused, a throwaway View stands in so there is a view to take a window token
     * from before asking the input method to hide.
     */
    public final void hideKeyboard() {
        if (alive) {
            View view;
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            view = this.getCurrentFocus();
            if (view == null) {
                view = new View(this);
            }
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Takes the edited file path returned by the blur, crop, rotate and text screens. It appends
     * that path to the current item's variants, creating the list if needed, makes it the filePath
     * and re-renders. Cancelled results and results without extras are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ((requestCode == 786 || requestCode == 787 ||
                requestCode == 788 || requestCode == 789) && resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null && alive) {
                if (origin.equals("news_short") || origin.equals("blog") || origin.equals("tap_tap")) {
                    final String path = data.getExtras().getString("path");
                    // Results go to the item at currentIndex, which cannot change while the edit
                    // screen is in front, since this screen's controls cannot be used then.
                    List<String> variants = mediaComponents.get(currentIndex - 1).getVariants();
                    if (variants != null) {
                        variants.add(path);
                        mediaComponents.get(currentIndex - 1).setVariants(variants);
                    } else {
                        // The first edit of an item with no variants creates a list holding only
                        // the new path, so undo stays hidden until a second edit adds another
                        // entry.
                        variants = new ArrayList<>();
                        variants.add(path);
                        mediaComponents.get(currentIndex - 1).setVariants(variants);
                    }

                    mediaComponents.get(currentIndex - 1).setFilePath(path);
                    renderEditor();
                }
            }
        }
    }

    /**
     * Sends an "img_editor" event carrying the chosen tool. Failures are only logged, so analytics
     * problems never reach the editor.
     */
    private void trackEditOption(String option) {
        try {
            HashMap<String, Object> eventMap = new HashMap<>();
            // The "from" key is added only when version is not "3". It holds templateName when one
            // was passed and "circle_story" otherwise.
            if (TextUtils.isEmpty(version) || !"3".equals(version)) {
                if (!TextUtils.isEmpty(templateName)) {
                    eventMap.put("from", templateName);
                } else {
                    eventMap.put("from", "circle_story");
                }
            }
            eventMap.put("option", option);

            clevertapRepositoryProvider.get().sendEvent("img_editor",
                    eventMap, clevertapUtilsProvider.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the serialised list in a "tap_tap_media_received" broadcast limited to this app's
     * package by setPackage, then finishes.
     */
    public final void returnMediasToTapTap(String mediaJson) {
        if (alive) {
            Intent intent = new Intent("tap_tap_media_received");
            intent.setPackage(getPackageName());
            Bundle bundle = new Bundle();
            bundle.putString("medias", mediaJson);
            intent.putExtras(bundle);
            sendBroadcast(intent);
            finish();
        }
    }

    /**
     * Sets RESULT_OK with the "medias" extra only for non-empty JSON. Otherwise the activity
     * finishes without setting a result, so the caller gets the default cancelled result.
     */
    public final void setResultAndFinish(String mediaToJson) {
        if (alive) {
            if (!TextUtils.isEmpty(mediaToJson)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("medias", mediaToJson);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
            }
            finish();
        }
    }
}
