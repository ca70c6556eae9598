/*
 * Runs a full-screen editor for a short text post drawn over a gradient background card whose
 * height is kept at two-thirds of its width. While the user types, the font steps down from 28 to
 * 24, 20 and 18 dp as lines overflow the card; at 18 dp the text is cut to what fits, and it is
 * also capped at a localized character limit. Launch extras choose the mode through source ("new",
 * "draft", "edit", "update"), prefill text, size and background, and carry JSON for an education
 * prompt and a promotional strip. Posting runs content, network, login, blacklist and location
 * checks, may detour through CreationLoginActivity via the static Utility.loginListener callback,
 * and ends by returning a result Intent. Back navigation opens draft or leave dialogs, and two
 * non-exported broadcast receivers registered in onCreate and unregistered in onDestroy can
 * trigger posting or closing from elsewhere in the app.
 */
package news.circle.circle.view.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Objects;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import news.circle.circle.R;
import news.circle.circle.interfaces.GenericDialogClickListener;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.model.creation.ContentEducation;
import news.circle.circle.repository.networking.model.pagination.TrialInfo;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.dialogs.GenericAlertDialog;

/**
 * Hilt injects the two lazily created analytics dependencies into this activity, so they are
 * usable from onCreate onward.
 */
@AndroidEntryPoint
public class CreationQuestionActivity extends Hilt_CreationQuestionActivity {

    public AppCompatImageView backIcon;
    public AppCompatTextView draftButton;
    public AppCompatTextView postButton;
    public AppCompatTextView hintText;
    public AppCompatTextView changeColorText;
    public CardView postCard;
    public CardView backCard;
    public FrameLayout backFrame;
    public AppCompatEditText editText;
    public LinearLayoutCompat bottomLayout;
    public LinearLayoutCompat blueStripLayout;
    public AppCompatTextView blueStripText;
    public AppCompatTextView textCountView;
    /**
     * Usable text height in pixels inside the background card, computed once in the first global
     * layout pass; until then it is 0, which makes the allowed-line ratio 0 and any laid-out line
     * count look like an overflow.
     */
    public int textAreaHeight = 0;
    /**
     * Each lineLimit field records the allowed line count at the moment the font was shrunk away
     * from that size; afterTextChanged compares against them to grow the font back, and 0 means
     * that size was never left.
     */
    public int lineLimit28 = 0;
    public int lineLimit24 = 0;
    public int lineLimit20 = 0;
    public int lineLimit18 = 0;
    /**
     * Line count captured in beforeTextChanged, so afterTextChanged can tell whether an edit
     * removed lines.
     */
    public int previousLineCount = 0;
    /**
     * Character count that fit on screen at 18 dp, used as an extra length filter once the
     * smallest font still overflows.
     */
    public int maxTextLength = 0;
    /**
     * Gradient index passed to Utility.createGradientDrawable; onBackgroundClick cycles it through
     * 1 to 12.
     */
    public int backgroundIndex = 1;
    /**
     * Current font size in dp as reported back to the caller; it is updated alongside every
     * setTextSize call.
     */
    public int textSize = 28;
    @Inject
    public dagger.Lazy<ClevertapUtils> clevertapUtils;

    @Inject
    public dagger.Lazy<ClevertapRepository> clevertapRepository;


    public String source;
    public String channelName;
    public String draftText;
    public String savedTextSize;
    public String savedBackgroundIndex;
    public String educationJson;
    public String blueStripJson;
    /**
     * Character cap for the post; onCreate replaces this default with the localized
     * str_question_limit value and falls back to 200 if that value cannot be parsed as an integer.
     */
    public int questionLimit = 200;
    public int textLength = 0;
    public BroadcastReceiver actionReceiver;
    /**
     * Action of the broadcast that makes this screen run the education-or-post decision without a
     * click on the post button.
     */
    public String thanaAction = "creation_question_thana_action";
    public BroadcastReceiver finishReceiver;
    public TrialInfo trialInfo;
    public String charCountLabel;
    /**
     * Display density captured in onCreate and returned with the post so the receiver can relate
     * the dp text size to pixels.
     */
    public float screenDensity;
    public ContentEducation education;

    private void onBlueStripClick(View v) {
        try {
            // The deeplink opens before the strip is collapsed; if opening throws, the catch skips
            // the collapse and the strip stays enabled.
            openDeeplink(this, trialInfo.getDeeplink());
            if (trialInfo.isHideOnClick()) {
                collapseView(blueStripLayout);
                // Only the in-memory TrialInfo is disabled, so the strip does not come back for
                // the rest of this screen's life.
                trialInfo.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onBackgroundClick(View v) {
        try {
            // Indices run 1 to 12: at 11 the index becomes 12, and at 12 it wraps back to 1.
            if (backgroundIndex <= 11) {
                backgroundIndex = backgroundIndex + 1;
            } else {
                backgroundIndex = 1;
            }
            backFrame.setBackground(Utility.createGradientDrawable(backgroundIndex));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on every layout pass of the edit text (the listener is never removed) and mirrors the
     * shrink half of afterTextChanged, so overflow produced by a layout change, such as restored
     * draft text, is also handled.
     */
    private void adjustTextSize() {
        try {
            // Example: a 648 px text area with 81 px lines allows 8.0 lines; a ninth laid-out line
            // triggers a shrink.
            float allowedLinesNew = (float) textAreaHeight / editText.getLineHeight();
            int lineCountNew = editText.getLayout().getLineCount();
            int lineHeightNew = editText.getLineHeight();
            // The size is read back in dp and matched against narrow bands instead of exact values
            // because the px-to-dp round trip may not land exactly on 28, 24 or 20.
            float textSizeNew = Utility.pxToDp(editText.getTextSize(), this);
            Log.d("ctrhg: ", "onGlobalLayout: allowedLines " + allowedLinesNew);
            Log.d("ctrhg: ", "onGlobalLayout: lineCount " + lineCountNew);
            Log.d("ctrhg: ", "onGlobalLayout: lineHeight " + lineHeightNew);
            if (lineCountNew > allowedLinesNew) {
                if (textSizeNew > 27 && textSizeNew < 29) {
                    lineLimit28 = (int) allowedLinesNew;
                    textSize = 24;
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                } else if (textSizeNew > 23 && textSizeNew < 25) {
                    lineLimit24 = (int) allowedLinesNew;
                    textSize = 20;
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                } else if (textSizeNew > 19 && textSizeNew < 21) {
                    lineLimit20 = (int) allowedLinesNew;
                    textSize = 18;
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                } else {
                    textSize = 18;
                    lineLimit18 = (int) allowedLinesNew;
                    String textToMakeVisible = "";
                    String s = editText.getText().toString();
                    for (int i = 0; i < (int) allowedLinesNew; i++) {
                        String theLine = s.substring(editText.getLayout().getLineStart(i), editText.getLayout().getLineEnd(i));
                        textToMakeVisible = textToMakeVisible.concat(theLine);
                        Log.d("ctrhg: ", "onGlobalLayout: line " + i);
                        Log.d("ctrhg: ", "onGlobalLayout: theLine " + theLine);
                    }
                    maxTextLength = textToMakeVisible.length();
                    editText.setText(textToMakeVisible);
                    editText.setSelection(textToMakeVisible.length() - 1);
                    // The new length filter is appended to the existing ones; every filter is
                    // applied in turn, so the tightest cap among them limits further input.
                    InputFilter[] filters = editText.getFilters();
                    if (filters != null && filters.length > 0) {
                        InputFilter[] newFilters = new InputFilter[filters.length + 1];
                        System.arraycopy(filters, 0, newFilters, 0, filters.length);
                        newFilters[filters.length] = new InputFilter.LengthFilter(maxTextLength);
                        editText.setFilters(newFilters);
                    } else {
                        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxTextLength)});
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the drafts list as a separate screen without finishing this one and then logs an
     * analytics event.
     */
    private void onDraftsClick(View view) {
        try {
            Intent i = new Intent(this, DraftActivity.class);
            startActivity(i);
            trackDraftsAccessed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts straight away unless the education prompt applies, in which case the dialog decides
     * whether posting happens.
     */
    private void proceedWithPost() {
        try {
            if (isWithinLimit(education)) {
                showEducationDialog(education);
            } else {
                finishWithResult();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Checks run in order: non-blank text, network, stored access token, blacklist flag, then
     * mandatory location; each failure shows a toast or dialog or detours to login, and only a
     * full pass reaches proceedWithPost. The click is tracked before any check, so rejected
     * attempts are counted too.
     */
    private void onPostClick(View view) {
        try {
            trackPostClicked();
            hideKeyboard();
            // Whitespace-only text counts as empty here because of the trim, although
            // updatePostButton styles the button as active for it.
            if (editText.getText() != null && editText.getText().toString().trim().length() > 0) {
                if (isNetworkAvailable()) {
                    if (!TextUtils.isEmpty(PreferenceManager.getAccessToken())) {
                        Profile profile = PreferenceManager.getProfileInfo();
                        // Check if profile is blacklisted (creationDisabled is true)
                        if (profile != null && profile.getCreationDisabled() != null && profile.getCreationDisabled()) {
                            showBlacklistedDialog();
                        } else {
                            // Check tehsil requirement
                            if (profile != null && profile.getTehsilMandatoryForCreation() != null && profile.getTehsilMandatoryForCreation()) {
                                if (profile.getLocation() != null && !TextUtils.isEmpty(profile.getLocation().getValue())) {
                                    // Tehsil is already set, proceed with post
                                    proceedWithPost();
                                } else {
                                    // Tehsil is mandatory but not set, open CreationLoginActivity
                                    Utility.loginListener = () -> resumeAfterLocation();
                                    Intent loginIntent = new Intent(this, CreationLoginActivity.class);
                                    // NEW_TASK together with the still animation opens the login
                                    // screen with no visible transition while this editor stays in
                                    // the back stack.
                                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(loginIntent);
                                    overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                                }
                            } else {
                                proceedWithPost();
                            }
                        }
                    } else {
                        // User is not logged in, open CreationLoginActivity
                        Utility.loginListener = () -> resumeAfterLogin();
                        Intent loginIntent = new Intent(this, CreationLoginActivity.class);
                        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(loginIntent);
                        overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), Utility.getLocalizedString(this, "str_no_internet", R.string.str_no_internet), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), Utility.getLocalizedString(this, "str_add_content", R.string.str_add_content), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs proceedWithPost through the post card's message queue 50 ms later instead of directly
     * inside the listener call, then drops the static callback so it cannot fire a second time.
     */
    private void resumeAfterLocation() {
        try {
            postCard.postDelayed(this::proceedWithPost, 50);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utility.loginListener = null;
    }

    /**
     * Re-reads the profile after login and checks only the blacklist flag before applying the same
     * education-or-post decision as proceedWithPost.
     */
    private void checkProfileAndPost() {
        try {
            Profile profile = PreferenceManager.getProfileInfo();
            // Check if profile is blacklisted (creationDisabled is true)
            if (profile != null && profile.getCreationDisabled() != null && profile.getCreationDisabled()) {
                showBlacklistedDialog();
            } else {
                if (isWithinLimit(education)) {
                    showEducationDialog(education);
                    return;
                }
                finishWithResult();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same deferral as resumeAfterLocation, but resumes through checkProfileAndPost because the
     * profile was not known when the post was clicked.
     */
    private void resumeAfterLogin() {
        try {
            postCard.postDelayed(this::checkProfileAndPost, 50);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utility.loginListener = null;
    }



    /**
     * Shrinks a view's layout height over 250 ms and then removes it from layout; the starting
     * height is the measured height captured before the animation is built.
     */
    public final void collapseView(View v) {
        try {
            int initialHeight = v.getMeasuredHeight();
            Animation a = new Animation() {
                @Override
                public void applyTransformation(float interpolatedTime, Transformation t) {
                    try {
                        // On the final frame the view becomes GONE instead of being left at a
                        // height of 0.
                        if (interpolatedTime == 1) {
                            v.setVisibility(View.GONE);
                        } else {
                            // Height falls in proportion to interpolatedTime: a 120 px view is at
                            // 60 px when interpolatedTime is 0.5.
                            v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                        }
                        v.requestLayout();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
            a.setDuration(250);
            v.startAnimation(a);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openDeeplink(Activity a, String url) {
        try {
            Commons.INSTANCE.openDeeplink(a, url, "creation");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the input method to hide the keyboard for whichever view holds focus.
     */
    public final void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            View view = getCurrentFocus();
            if (view == null)
                view = new View(this);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the active network reports itself connected; a missing service, no
     * active network or any exception yields false.
     */
    public final boolean isNetworkAvailable() {
        boolean isConnected = false;
        try {
            ConnectivityManager conMgr = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
            if (conMgr != null && conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isConnected()) {
                isConnected = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isConnected;
    }

    /**
     * dagger.Lazy creates the repository and id provider on the first get() and reuses them
     * afterwards, so the event sends pay that cost only once.
     */
    public final void trackPostClicked() {
        try {
            HashMap<String, Object> metaData = new HashMap<>();
            this.clevertapRepository.get().sendEvent("user_clicked_post", metaData, clevertapUtils.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void trackDraftsAccessed() {
        try {
            HashMap<String, Object> metaData = new HashMap<>();
            this.clevertapRepository.get().sendEvent("drafts_accessed", metaData, clevertapUtils.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records which choice the user made on the education prompt, "ok" or "not_now", under the
     * type key.
     */
    public final void trackEnhancementPopup(String type) {
        try {
            HashMap<String, Object> metaData = new HashMap<>();
            metaData.put("type", type);
            this.clevertapRepository.get().sendEvent("Story_Enhancement_Pop_Up", metaData, clevertapUtils.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows for example "37/200" followed by the localized label; the count turns red once
     * textLength reaches the limit, since afterTextChanged never lets it stay above.
     */
    public final void updateCharCount() {
        try {
            textCountView.setText(textLength + "/" + questionLimit + " " + charCountLabel);
            if (textLength < questionLimit) {
                textCountView.setTextColor(Color.parseColor("#757575"));
            } else {
                textCountView.setTextColor(Color.parseColor("#BD0537"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only styles the controls: any non-empty text, whitespace included, hides the drafts entry
     * and makes the post button look active, while the post click itself still checks the trimmed
     * content.
     */
    public final void updatePostButton() {
        try {
            if (editText.getText() != null && editText.getText().toString().length() > 0) {
                draftButton.setVisibility(View.INVISIBLE);
                draftButton.setEnabled(false);
                postButton.setTextColor(Color.parseColor("#FFFFFF"));
                postCard.setCardBackgroundColor(Color.parseColor("#007ACC"));
            } else {
                // With an empty editor the drafts entry is offered only when the screen was opened
                // to create a new post or continue a draft.
                if ("new".equals(source) || "draft".equals(source)) {
                    draftButton.setVisibility(View.VISIBLE);
                    draftButton.setEnabled(true);
                } else {
                    draftButton.setVisibility(View.INVISIBLE);
                    draftButton.setEnabled(false);
                }
                postButton.setTextColor(Color.parseColor("#999999"));
                postCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when an enabled education config exists and the text is no longer than its
     * threshold; for example, with a threshold of 50, a 30-character post gets the prompt and a
     * 60-character post does not. Any exception counts as false, so posting proceeds.
     */
    public final boolean isWithinLimit(ContentEducation education) {
        try {
            if (education != null && education.isEnabled()) {
                if (Objects.requireNonNull(editText.getText()).toString().length() <= education.getThresholdLength()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Offers a choice on back press when text exists; either choice finishes the screen with
     * RESULT_OK and a purpose extra the caller acts on.
     */
    public final void showDraftDialog() {
        try {
            String msg = Utility.getLocalizedString(this, "str_save_draft", R.string.str_save_draft);
            String negative = Utility.getLocalizedString(this, "str_delete", R.string.str_delete);
            String positive = Utility.getLocalizedString(this, "str_save", R.string.str_save);
            GenericAlertDialog dialog = new GenericAlertDialog(this, null, msg, negative, positive, true);
            dialog.setClickListener(new GenericDialogClickListener() {
                @Override
                public void onPositiveClick(AlertDialog alertDialog) {
                    try {
                        alertDialog.dismiss();
                        Intent dataIntent = new Intent();
                        dataIntent.putExtra("purpose", "deleteDraft");
                        setResult(RESULT_OK, dataIntent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNegativeClick(AlertDialog alertDialog) {
                    try {
                        alertDialog.dismiss();
                        Intent dataIntent = new Intent();
                        dataIntent.putExtra("purpose", "saveDraft");
                        String textEnterd = editText.getText() != null ? editText.getText().toString() : "";
                        dataIntent.putExtra("textGot", textEnterd);
                        dataIntent.putExtra("textSize", "" + textSize);
                        dataIntent.putExtra("backgroundIndex", "" + backgroundIndex);
                        setResult(RESULT_OK, dataIntent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The prompt text comes from the education config; only one of its two callbacks goes on to
     * post.
     */
    public final void showEducationDialog(ContentEducation education) {
        try {
            String msg = education.getMessage();
            String negative = Utility.getLocalizedString(this, "str_not_now", R.string.str_not_now);
            String positive = Utility.getLocalizedString(this, "str_okay", R.string.str_okay);
            GenericAlertDialog dialog = new GenericAlertDialog(this, null, msg, negative, positive, true);
            dialog.setClickListener(new GenericDialogClickListener() {
                @Override
                public void onPositiveClick(AlertDialog alertDialog) {
                    try {
                        alertDialog.dismiss();
                        trackEnhancementPopup("not_now");
                        finishWithResult();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNegativeClick(AlertDialog alertDialog) {
                    try {
                        alertDialog.dismiss();
                        trackEnhancementPopup("ok");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown when the stored profile has creation disabled; it only informs, with an animation and
     * localized texts, and posting is not attempted.
     */
    public final void showBlacklistedDialog() {
        try {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this, R.style.TransparentDialog);
            alertBuilder.setCancelable(true);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_feedback_reported, null);
            alertBuilder.setView(view);
            AlertDialog dialog = alertBuilder.create();
            // The dialog is shown before its views are filled in; the texts and animation are set
            // on the already visible view.
            dialog.show();

            LottieAnimationView lottie = view.findViewById(R.id.dialog_lottie);
            AppCompatTextView title = view.findViewById(R.id.dialogTitle);
            AppCompatTextView subTitle = view.findViewById(R.id.dialogDescription);
            AppCompatButton action = view.findViewById(R.id.dialog_button);

            lottie.setAnimation(R.raw.blacklist_animation);
            lottie.playAnimation();

            title.setText(Utility.getLocalizedString(this, "label_cannot_create", R.string.label_cannot_create));
            subTitle.setText(Utility.getLocalizedString(this, "label_blacklisted", R.string.label_blacklisted));
            action.setText(Utility.getLocalizedString(this, "label_ok", R.string.label_ok));
            action.setOnClickListener(v -> dismissDialog(dialog,v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the clicked view as its second parameter so the button's click lambda can forward it
     * unchanged.
     */
    public static void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Confirms leaving an empty editor; one callback only dismisses, and the other finishes with
     * no data Intent.
     */
    public final void showLeaveDialog() {
        try {
            String msg = Utility.getLocalizedString(this, "str_leave_template", R.string.str_leave_template);
            String negative = Utility.getLocalizedString(this, "label_no", R.string.label_no);
            String positive = Utility.getLocalizedString(this, "label_yes", R.string.label_yes);
            GenericAlertDialog dialog = new GenericAlertDialog(this, null, msg, negative, positive, true);
            dialog.setClickListener(new GenericDialogClickListener() {
                @Override
                public void onPositiveClick(AlertDialog alertDialog) {
                    try {
                        alertDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNegativeClick(AlertDialog alertDialog) {
                    try {
                        alertDialog.dismiss();
                        if ("draft".equals(source)) {
                            // A draft that is left returns RESULT_CANCELED, and any other source
                            // returns RESULT_OK, so the caller can tell the two exits apart.
                            setResult(RESULT_CANCELED, null);
                        } else {
                            setResult(RESULT_OK, null);
                        }
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the screen with purpose postContent; numbers travel as strings, for example textSize
     * "24", backgroundIndex "7", screenDensity "2.75".
     */
    public final void finishWithResult() {
        try {
            Intent dataIntent = new Intent();
            dataIntent.putExtra("purpose", "postContent");
            String textEnterd = editText.getText() != null ? editText.getText().toString() : "";
            dataIntent.putExtra("textGot", textEnterd);
            dataIntent.putExtra("textSize", "" + textSize);
            dataIntent.putExtra("backgroundIndex", "" + backgroundIndex);
            dataIntent.putExtra("screenDensity", "" + screenDensity);
            setResult(RESULT_OK, dataIntent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back is handled for the four known sources only; with any other value, including a missing
     * extra, none of the branches match and the press does nothing. The default back behavior runs
     * only when handling throws.
     */
    @Override
    public void onBackPressed() {
        try {
            hideKeyboard();
            if ("new".equals(source) || "draft".equals(source)) {
                // Here any non-empty text, whitespace included, leads to the save-or-delete
                // dialog; an empty editor gets the leave confirmation.
                if (editText.getText() != null && editText.getText().toString().length() != 0) {
                    showDraftDialog();
                } else {
                    showLeaveDialog();
                }
            } else if ("edit".equals(source) || "update".equals(source)) {
                // Edit and update screens are left with no prompt and RESULT_CANCELED, so the
                // caller keeps its existing content.
                setResult(RESULT_CANCELED, null);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation_question);
        try {
            // Light status bar icons require API 23, so the white status bar is set only on those
            // versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(Color.WHITE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getIntent().getStringExtra("channelId");
        channelName = getIntent().getStringExtra("channelName");
        source = getIntent().getStringExtra("source");
        draftText = getIntent().getStringExtra("textGot");
        savedTextSize = getIntent().getStringExtra("sizeGot");
        savedBackgroundIndex = getIntent().getStringExtra("indexGot");
        educationJson = getIntent().getStringExtra("cEducation");
        blueStripJson = getIntent().getStringExtra("blueStrip");
        getIntent().getStringExtra("tehsilTabName");

        // Both JSON extras are optional; when absent, education and trialInfo stay null, which
        // turns off the education prompt and hides the strip.
        if (!TextUtils.isEmpty(educationJson)) {
            education = new Gson().fromJson(educationJson, ContentEducation.class);
        }
        if (!TextUtils.isEmpty(blueStripJson)) {
            trialInfo = new Gson().fromJson(blueStripJson, TrialInfo.class);
        }
        backIcon = findViewById(R.id.back_icon);
        draftButton = findViewById(R.id.draft);
        postButton = findViewById(R.id.post);
        hintText = findViewById(R.id.hint_text);
        changeColorText = findViewById(R.id.change_color_text);
        postCard = findViewById(R.id.post_card);
        backCard = findViewById(R.id.back_card);
        backFrame = findViewById(R.id.back_frame);
        editText = findViewById(R.id.edit_text);
        bottomLayout = findViewById(R.id.bottom_layout);
        blueStripLayout = findViewById(R.id.blue_strip_layout);
        blueStripText = findViewById(R.id.blue_strip_text);
        textCountView = findViewById(R.id.text_count);
        try {
            // The limit lives in localized strings, so it may differ per language; a value that is
            // not an integer falls back to 200.
            questionLimit = Integer.parseInt(Utility.getLocalizedString(this, "str_question_limit", R.string.str_question_limit));
        } catch (Exception e) {
            e.printStackTrace();
            questionLimit = 200;
        }
        postButton.setText(Utility.getLocalizedString(this, "str_post", R.string.str_post));
        draftButton.setText(Utility.getLocalizedString(this, "str_drafts", R.string.str_drafts));
        changeColorText.setText(Utility.getLocalizedString(this, "str_change_color", R.string.str_change_color));
        String intermediate = Utility.getLocalizedString(this, "str_question_hint", R.string.str_question_hint);
        // The hint carries a [[community_name]] placeholder that is filled with the channelName
        // extra.
        String hint = intermediate.replace("[[community_name]]", channelName);
        hintText.setText(hint);
        charCountLabel = Utility.getLocalizedString(this, "str_chars", R.string.str_chars);
        // Draws the counter at 0 before any text exists.
        updateCharCount();
        screenDensity = getResources().getDisplayMetrics().density;
        Log.d("ctrhg: ", ": density " + screenDensity);
        // The strip shows only when the trial info is present, enabled and has display text.
        if (trialInfo != null && trialInfo.isEnabled() && !TextUtils.isEmpty(trialInfo.getDisplay())) {
            blueStripLayout.setVisibility(View.VISIBLE);
            blueStripText.setText(trialInfo.getDisplay());
        } else {
            blueStripLayout.setVisibility(View.GONE);
        }
        blueStripLayout.setOnClickListener(this::onBlueStripClick);

        // Draws the default gradient at once; draft, edit and update screens replace it in the
        // first layout pass.
        backFrame.setBackground(Utility.createGradientDrawable(backgroundIndex));
        backIcon.setOnClickListener(this::onBackClick);
        bottomLayout.setOnClickListener(this::onBackgroundClick);
        // Card width is only known after layout, so sizing and restoring happen in the first
        // global layout pass, after which the listener removes itself.
        backCard.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    int cardWidth = backCard.getWidth();
                    // The card is kept at a 3:2 width-to-height ratio: a 1080 px wide card becomes
                    // 720 px tall, and at density 3 the 24 dp inset of 72 px leaves a 648 px text
                    // area.
                    int cardHeight = (int) (cardWidth * 0.66666667f);
                    textAreaHeight = cardHeight - (int) Utility.dpToPx(24, CreationQuestionActivity.this);
                    ViewGroup.LayoutParams params = backCard.getLayoutParams();
                    params.height = cardHeight;
                    backCard.requestLayout();
                    try {
                        // Saved size and background arrive as strings and are parsed here; a
                        // missing or non-numeric value throws and skips the rest of this restore
                        // block.
                        if ("draft".equals(source) || "edit".equals(source) || "update".equals(source)) {
                            textSize = Integer.parseInt(savedTextSize);
                            backgroundIndex = Integer.parseInt(savedBackgroundIndex);
                            // Setting the text fires the watcher and the layout listener, which
                            // shrink or cut it to fit the now known text area.
                            editText.setText(draftText);
                            editText.setSelection(draftText.length());
                            backFrame.setBackground(Utility.createGradientDrawable(backgroundIndex));
                        } else if (!TextUtils.isEmpty(draftText)) {
                            // a new post starts from the text its caller hands in (initialText)
                            editText.setText(draftText);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Focus, a visible caret at the end of the text and the soft keyboard are
                        // requested after the card is sized, so typing can start at once.
                        editText.requestFocus();
                        editText.performClick();
                        editText.setCursorVisible(true);
                        if (editText.getText() != null) {
                            editText.setSelection(editText.getText().length());
                        }
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.showSoftInput(editText, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    backCard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Registered after the card listener, so for the same layout pass the text area is already
        // computed.
        editText.getViewTreeObserver().addOnGlobalLayoutListener(this::adjustTextSize);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Shrink logic matches adjustTextSize, but at 18 dp the overflow is deleted from
                // the Editable instead of the whole text being replaced.
                try {
                    float allowedLines = (float) textAreaHeight / editText.getLineHeight();
                    int lineCount = editText.getLayout().getLineCount();
                    int lineHeight = editText.getLineHeight();
                    float textSizeNew = Utility.pxToDp(editText.getTextSize(), CreationQuestionActivity.this);
                    Log.d("ercdce: ", "afterTextChanged: allowedLines " + allowedLines);
                    Log.d("ercdce: ", "afterTextChanged: lineCount " + lineCount);
                    Log.d("ercdce: ", "afterTextChanged: lineHeight " + lineHeight);
                    Log.d("ercdce: ", "afterTextChanged: textSize " + textSizeNew);
                    // Overflow steps the font down one size per pass; each smaller size changes
                    // the layout, and further passes of this watcher or of adjustTextSize take the
                    // next step if it still overflows.
                    if (lineCount > allowedLines) {
                        if (textSizeNew > 27 && textSizeNew < 29) {
                            lineLimit28 = (int) allowedLines;
                            textSize = 24;
                            editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                        } else if (textSizeNew > 23 && textSizeNew < 25) {
                            lineLimit24 = (int) allowedLines;
                            textSize = 20;
                            editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                        } else if (textSizeNew > 19 && textSizeNew < 21) {
                            lineLimit20 = (int) allowedLines;
                            textSize = 18;
                            editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                        } else {
                            lineLimit18 = (int) allowedLines;
                            textSize = 18;
                            String textToMakeVisible = "";
                            String s1 = s.toString();
                            for (int i = 0; i < (int) allowedLines; i++) {
                                String theLine = s1.substring(editText.getLayout().getLineStart(i), editText.getLayout().getLineEnd(i));
                                textToMakeVisible = textToMakeVisible.concat(theLine);
                                Log.d("ercdce: ", "afterTextChanged: line " + i);
                                Log.d("ercdce: ", "afterTextChanged: theLine " + theLine);
                            }
                            maxTextLength = textToMakeVisible.length();
                            InputFilter[] filters = editText.getFilters();
                            if (filters != null && filters.length > 0) {
                                InputFilter[] newFilters = new InputFilter[filters.length + 1];
                                System.arraycopy(filters, 0, newFilters, 0, filters.length);
                                newFilters[filters.length] = new InputFilter.LengthFilter(maxTextLength);
                                editText.setFilters(newFilters);
                            } else {
                                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxTextLength)});
                            }
                            // The deletion is itself a text change, so the watcher runs again on
                            // the shortened text.
                            editText.getText().delete(maxTextLength, editText.getText().length());
                        }
                    } else if (lineCount < previousLineCount) {
                        if (lineCount <= lineLimit28) {
                            textSize = 28;
                            editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
                        } else if (lineCount <= lineLimit24) {
                            textSize = 24;
                            editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                        } else if (lineCount <= lineLimit20) {
                            textSize = 20;
                            editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                        } else if (lineLimit18 != 0) {
                            textSize = 18;
                            editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The character cap runs after the line fitting, so it also applies to text
                    // that fits on screen.
                    if (s != null) {
                        textLength = s.toString().length();
                        // Example: pasting enough to reach 230 characters against a limit of 200
                        // adds a 200-character filter and deletes the last 30 characters.
                        if (textLength > questionLimit) {
                            InputFilter[] filters = editText.getFilters();
                            if (filters != null && filters.length > 0) {
                                InputFilter[] newFilters = new InputFilter[filters.length + 1];
                                System.arraycopy(filters, 0, newFilters, 0, filters.length);
                                newFilters[filters.length] = new InputFilter.LengthFilter(questionLimit);
                                editText.setFilters(newFilters);
                            } else {
                                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(questionLimit)});
                            }
                            editText.getText().delete(questionLimit, editText.getText().length());
                        }
                    } else {
                        textLength = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Counter and button styling are refreshed after the text may have been cut, so
                // they reflect the final length.
                updateCharCount();
                updatePostButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                try {
                    // Captured before the edit is applied, for the line-count comparison in
                    // afterTextChanged.
                    previousLineCount = editText.getLayout().getLineCount();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // The hint is a separate view rather than the edit text's own hint, so it is
                    // hidden and shown by hand on every change.
                    if (s != null && s.length() > 0) {
                        hintText.setVisibility(View.GONE);
                    } else {
                        hintText.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        draftButton.setOnClickListener(this::onDraftsClick);

        // Applies the same education-or-post decision as proceedWithPost, but skips the content,
        // network, login and profile checks.
        actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    if (isWithinLimit(education)) {
                        showEducationDialog(education);
                    } else {
                        finishWithResult();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Not exported, so only broadcasts sent from inside this app reach the receiver.
        ContextCompat.registerReceiver(this, actionReceiver, new IntentFilter(thanaAction), ContextCompat.RECEIVER_NOT_EXPORTED);

        postCard.setOnClickListener(this::onPostClick);

        // Closes the editor with no result set when the drafts flow announces that a draft was
        // chosen.
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        ContextCompat.registerReceiver(this, finishReceiver, new IntentFilter("finish_activity_from_draft_click"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Both receivers were registered in onCreate; unregistering them here stops broadcasts
            // from reaching a destroyed activity.
            unregisterReceiver(finishReceiver);
            unregisterReceiver(actionReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
