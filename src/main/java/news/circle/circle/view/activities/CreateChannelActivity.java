/*
 * Walks a user through creating a channel in stacked step layouts: name, description and optional
 * cover; posting permission; optional rules; then a success screen. The current step is never
 * stored; onNextClicked, updateNextButton and onBackPressed read which step layout is visible, so
 * the showStep methods keep one step shown at a time. A cover goes from picker to crop screen to
 * upload, and the returned key waits in uploadedImageKey until showSavingDialog sends it with the
 * name, description, type and rules in one create request. The name is checked on the server
 * before step 2, and analytics events record each step.
 */
package news.circle.circle.view.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.CompositeDisposable;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.GenericDialogClickListener;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.EntityApiConverter;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.channels.CreateChannelData;
import news.circle.circle.repository.networking.model.channels.CreateChannelResponse;
import news.circle.circle.repository.networking.model.channels.NameCheckRequest;
import news.circle.circle.repository.networking.model.channels.NameCheckResponse;
import news.circle.circle.repository.networking.model.channels.RuleObject;
import news.circle.circle.repository.networking.model.channels.UpdateChannelRequest;
import news.circle.circle.repository.networking.model.post.ProfileResponse;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.utils.glide.MyGlideEngine;
import news.circle.circle.view.adapter.CirclePolicyListAdapter;
import news.circle.circle.view.dialogs.GenericAlertDialog;
import news.circle.circle.viewmodel.EditProfileViewModel;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateChannelActivity extends Hilt_CreateChannelActivity {

    public RelativeLayout toolbar;
    public AppCompatTextView nameError;
    public AppCompatImageView descTick;
    public AppCompatImageView backButton;
    public AppCompatImageView coverImage;
    public AppCompatTextView nextButton;
    public NestedScrollView scrollView;
    public LinearLayoutCompat step1Layout;
    public LinearLayoutCompat step2Layout;
    public LinearLayoutCompat firstRadioLayout;
    public LinearLayoutCompat secondRadioLayout;
    public LinearLayoutCompat step3Layout;
    public LinearLayoutCompat bottomDotLayout;
    public FrameLayout rootFrame;
    public AppCompatTextView nameCount;
    public AppCompatTextView descriptionCount;
    public AppCompatTextView imageHint;
    public AppCompatTextView addImgText;
    public AppCompatEditText nameEditText;
    public AppCompatEditText descriptionEditText;
    public LinearLayoutCompat imageLayout;
    public CardView dot1;
    public CardView dot2;
    public CardView dot3;

    public AppCompatTextView step2Heading;
    public AppCompatTextView radio1Heading;
    public AppCompatTextView radio1Description;
    public AppCompatTextView radio2Heading;
    public AppCompatTextView radio2Description;
    public AppCompatTextView step3Heading;
    public AppCompatTextView rulesHint;
    public AppCompatTextView addRuleText;
    public RadioButton firstRadio;
    public RadioButton secondRadio;
    public LinearLayoutCompat rulesContainer;
    public AppCompatTextView titleText;
    public AppCompatTextView platformRules;

    public ProgressBar progressBar;

    /**
     * Resolved through get() at each network call, so the service is obtained only when a request
     * is made. checkCircleName2, fetchProfile and showSavingDialog all go through it.
     */
    public dagger.Lazy<CircleService> circleService;
    /**
     * Created in onCreate. Only its uploadFile stream is used here, for the cover upload.
     */
    public EditProfileViewModel viewModel;
    /**
     * Holds the cover upload subscription so onDestroy can dispose it, which stops results from
     * reaching the views of a destroyed activity.
     */
    public CompositeDisposable disposables;
    /**
     * Maximum name length in characters. bindViews replaces 25 with the integer parsed from the
     * localized str_channelName_limit string, and sets it back to 25 when parsing fails.
     */
    public int nameLimit = 25;
    /**
     * Unlike nameLimit this is a minimum: validateInputs and updateNextButton require the
     * untrimmed description to be at least this long. bindViews replaces it from a localized
     * string in the same way as nameLimit.
     */
    public int descriptionLimit = 25;

    /**
     * Server key of the uploaded cover. It is null before any upload, cleared to null when a new
     * upload starts, and set only when handleUploadResponse finds a non-empty key, so
     * showSavingDialog attaches an image only after an upload has finished.
     */
    public String uploadedImageKey;

    public dagger.Lazy<ClevertapUtils> clevertapUtils;

    public dagger.Lazy<ClevertapRepository> clevertapRepository;

    public RelativeLayout platformRulesButton;

    public AppCompatTextView step1Heading;
    public FrameLayout gradientView;

    /**
     * Null until the first addRule call. Its order must match the child order of rulesContainer,
     * because removeRule and renumberRules find a rule's row through indexOf. The row's text
     * watcher keeps each RuleObject's text current.
     */
    public List<RuleObject> ruleList;

    public FrameLayout step4Layout;
    public LottieAnimationView animationView;
    public AppCompatTextView congratsText;
    public AppCompatTextView createdText;
    public AppCompatTextView improveText;
    public AppCompatTextView doneText;
    public RecyclerView policyRecycler;
    public CardView doneCard;

    /**
     * Visible while a cover upload is running. onNextClicked refuses to leave step 3 while it
     * shows.
     */
    public ProgressBar profileProgress;

    /**
     * Per-attempt validation counters that logFirstScreen reports and that are zeroed once the
     * name check passes. validateInputs bumps the empty and limit counters, and the server name
     * check bumps duplicateNameErrors.
     */
    public int emptyNameErrors = 0;
    public int duplicateNameErrors = 0;
    public int nameLimitErrors = 0;
    public int emptyDescriptionErrors = 0;
    public int descriptionLimitErrors = 0;

    /**
     * Bound as the click listener of each rule's edit text. Focus is requested first so that the
     * soft keyboard opens for this rule's field.
     */
    private void showKeyboard(AppCompatEditText editText, View view) {
        try {
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes one rule row and its RuleObject. The view is removed at the rule's list index before
     * the rule leaves the list, because indexOf would return -1 afterwards. Example: with rules A,
     * B, C, removing B takes child 1 out and leaves A, C, and renumberRules then relabels C from 3
     * to 2. When the last rule goes, the container hides and the button reads Skip again, which
     * matches what showStep3 shows for an empty rules step.
     */
    private void removeRule(AppCompatEditText editText, RuleObject rule, View view) {
        try {
            // Closes the keyboard only if the removed row's field held focus, so removing a
            // different row doesn't interrupt typing elsewhere.
            if(editText.hasFocus()) {
                hideKeyboard();
            }
            rulesContainer.removeViewAt(ruleList.indexOf(rule));
            ruleList.remove(rule);

            if(ruleList.size() == 0) {
                nextButton.setText(Utility.getLocalizedString(CreateChannelActivity.this,"str_skip", R.string.str_skip));
                nextButton.setTextColor(Color.parseColor("#01579B"));
                rulesContainer.setVisibility(View.GONE);
            }

            renumberRules();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted from addRuleView so that it runs after the new row is laid out. It scrolls to the
     * bottom, then focuses the last row's edit text and opens the keyboard. With no rows it only
     * scrolls.
     */
    private void focusLastRule() {
        try {
            // 130 is View.FOCUS_DOWN
            scrollView.fullScroll(130);
            if (rulesContainer.getChildCount() > 0) {
                View lastRule = rulesContainer.getChildAt(rulesContainer.getChildCount() - 1);
                AppCompatEditText editText = lastRule.findViewById(R.id.rule_edittext);
                editText.requestFocus();

                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Reads the localized str_rules_url string as a URI and hands its url and label query
     * parameters to BrowserActivity; the string itself is never loaded. An analytics event is sent
     * after the launch.
     */
    private void openRulesPage(View view) {
        try {
            String rulesUrl = Utility.getLocalizedString(CreateChannelActivity.this,"str_rules_url", R.string.str_rules_url);
            Uri uri = Uri.parse(rulesUrl);
            String url = uri.getQueryParameter("url");
            Intent intent = new Intent(this, BrowserActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", url);
            intent.putExtra("label", uri.getQueryParameter("label"));
            startActivity(intent);
            logRulesInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends an empty rule marked selected and adds its row, clearing the selected flag on every
     * earlier rule first. The first call creates ruleList. The rule goes into the list before
     * addRuleView, which numbers the row from the rule's list position. Any rule, even an empty
     * one, switches the button text from Skip to Next.
     */
    private void addRule(View view) {
        try {
            // The container starts GONE in bindViews and goes GONE again when the last rule is
            // removed.
            rulesContainer.setVisibility(View.VISIBLE);
            if(ruleList == null) {
                ruleList = new ArrayList<>();
                ruleList.clear();
                RuleObject rule = new RuleObject();
                rule.setText("");
                rule.setSelected(true);
                ruleList.add(rule);
                addRuleView(rule);
            } else {
                try {
                    for(RuleObject r: ruleList) {
                        r.setSelected(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                RuleObject rule = new RuleObject();
                rule.setText("");
                rule.setSelected(true);
                ruleList.add(rule);
                addRuleView(rule);
            }

            nextButton.setText(Utility.getLocalizedString(CreateChannelActivity.this,"str_next", R.string.str_next));
            nextButton.setTextColor(Color.parseColor("#01579B"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets both buttons explicitly so that exactly one stays checked. The three sibling handlers
     * repeat this for the row and for the second option, so a tap on either the button or its row
     * selects it.
     */
    private void onFirstRadioClick(View view) {
        try {
            firstRadio.setChecked(true);
            secondRadio.setChecked(false);
            updateNextButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same selection as onFirstRadioClick, for taps on the row around the first button.
     */
    private void onFirstRadioLayoutClick(View view) {
        try {
            firstRadio.setChecked(true);
            secondRadio.setChecked(false);
            updateNextButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors onFirstRadioClick for the second option, which showSavingDialog sends as type
     * Circle.
     */
    private void onSecondRadioClick(View view) {
        try {
            firstRadio.setChecked(false);
            secondRadio.setChecked(true);
            updateNextButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Row counterpart of onSecondRadioClick.
     */
    private void onSecondRadioLayoutClick(View view) {
        try {
            firstRadio.setChecked(false);
            secondRadio.setChecked(true);
            updateNextButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts on whichever step is visible. Step 1 validates locally and shows the first error as a
     * toast; otherwise it defers to the server name check, which advances on success. Step 2 logs
     * the permission choice and shows step 3. Step 3 sends the create request through
     * showSavingDialog unless the cover upload is still running. The grey color set by
     * updateNextButton is only a hint, because invalid input is caught here.
     */
    private void onNextClicked(View view) {
        try {
            hideKeyboard();
            if(step1Layout.getVisibility() == View.VISIBLE) {
                String error = validateInputs();
                if(!TextUtils.isEmpty(error)) {
                    Toast.makeText(getApplicationContext(),error,Toast.LENGTH_SHORT).show();
                } else {
                    checkCircleName2();
                }
            } else if(step2Layout.getVisibility() == View.VISIBLE) {
                // bindViews checks the first radio, so this normally holds. The check keeps step 3
                // unreachable when neither option is checked.
                if(firstRadio.isChecked() || secondRadio.isChecked()) {
                    logPostingPermission();
                    showStep3();
                }
            } else if(step3Layout.getVisibility() == View.VISIBLE) {
                // Creating now would send no image, because uploadedImageKey stays null until the
                // upload returns.
                if(profileProgress.getVisibility() == View.VISIBLE) {
                    Toast.makeText(getApplicationContext(),Utility.getLocalizedString(CreateChannelActivity.this,"str_profile_img", R.string.str_profile_img),Toast.LENGTH_SHORT).show();
                } else {
                    logRulesPage();
                    showSavingDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registered as a global layout listener, so it runs on every layout pass. The keyboard counts
     * as open when the gap between the root view height and the bottom of the visible window frame
     * is at least a quarter of that height. Example: a root of 2000 px with the visible bottom at
     * 1300 px gives 700 px, which is above the 500 px threshold, so the dots hide. When the
     * keyboard closes, the dots slide back up; the animation starts only if they were hidden, so
     * repeated layout passes don't restart it.
     */
    private void onKeyboardLayoutChanged() {
        try {
            Log.d("hgvgv: ", "here 3");
            // here we will check if keyboard is open or not
            Rect r = new Rect();
            rootFrame.getWindowVisibleDisplayFrame(r);
            int screenHeight = rootFrame.getRootView().getHeight();

            int keypadHeight = screenHeight - r.bottom;

            if (keypadHeight >= (int) ((float) screenHeight / 4.0f)) {
                Log.d("hgvgv: ", "here 1");
                bottomDotLayout.setVisibility(View.GONE);
            } else {
                Log.d("hgvgv: ", "here 2");
                if(bottomDotLayout.getVisibility() != View.VISIBLE) {
                    // animate and open this layout
                    Log.d("hgvgv: ", "here 4");
                    bottomDotLayout.setVisibility(View.VISIBLE);
                    Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.enter_from_bottom_300);
                    bottomDotLayout.startAnimation(slideUp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the rules step sliding in from the right. Dot colors and the button label change only
     * in onAnimationEnd, after the slide. The label is Next when rules exist (the container is
     * visible) and Skip otherwise. gradientView is made visible here and on step 2, but is set
     * INVISIBLE on step 1.
     */
    public final void showStep3() {
        try {
            hideKeyboard();
            step2Layout.setVisibility(View.GONE);
            step1Layout.setVisibility(View.GONE);
            gradientView.setVisibility(View.VISIBLE);
            step3Layout.setVisibility(View.VISIBLE);
            Animation slideLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.enter_from_right);

            slideLeft.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    try {
                        dot1.setCardBackgroundColor(Color.parseColor("#C4C4C4"));
                        dot2.setCardBackgroundColor(Color.parseColor("#C4C4C4"));
                        dot3.setCardBackgroundColor(Color.parseColor("#01579B"));

                        if(rulesContainer.getVisibility() == View.VISIBLE) {
                            nextButton.setText(Utility.getLocalizedString(CreateChannelActivity.this,"str_next", R.string.str_next));
                        } else {
                            nextButton.setText(Utility.getLocalizedString(CreateChannelActivity.this,"str_skip", R.string.str_skip));
                        }
                        nextButton.setTextColor(Color.parseColor("#01579B"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            step3Layout.startAnimation(slideLeft);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the cover flow: the permission check, then the picker (request 1024), the crop screen
     * (1025), and finally uploadCover.
     */
    private void onImageLayoutClicked(View view) {
        ensureStoragePermission();
    }

    /**
     * Replaces the wizard with step 4. It hides the toolbar, the dots and steps 1 to 3, plays the
     * tick animation, and lists the channel policies when the response carries any. The done card
     * and a back press on step 4 both open the new channel through openChannel, which finishes
     * this activity.
     */
    public final void showSuccessStep(CreateChannelData channelData) {
        try {
            hideKeyboard();
            toolbar.setVisibility(View.GONE);
            bottomDotLayout.setVisibility(View.GONE);
            step2Layout.setVisibility(View.GONE);
            step1Layout.setVisibility(View.GONE);
            step3Layout.setVisibility(View.GONE);

            animationView.setAnimation(R.raw.circle_tick);
            animationView.playAnimation();

            congratsText.setText(Utility.getLocalizedString(CreateChannelActivity.this,"str_circle_congrats", R.string.str_circle_congrats));
            createdText.setText(Utility.getLocalizedString(CreateChannelActivity.this,"str_circle_created", R.string.str_circle_created));
            improveText.setText(Utility.getLocalizedString(CreateChannelActivity.this,"str_improve_circle", R.string.str_improve_circle));
            doneText.setText(Utility.getLocalizedString(CreateChannelActivity.this,"str_done", R.string.str_done));

            // A null or empty policy list leaves the recycler without an adapter.
            if(channelData.getPolicies() != null && channelData.getPolicies().size() > 0) {
                CirclePolicyListAdapter policyListAdapter = new CirclePolicyListAdapter(channelData.getPolicies());
                policyRecycler.setLayoutManager(new LinearLayoutManager(CreateChannelActivity.this));
                policyRecycler.setAdapter(policyListAdapter);
                policyRecycler.setNestedScrollingEnabled(false);
            }

            doneCard.setOnClickListener(view-> openChannel(channelData, view));

            step4Layout.setVisibility(View.VISIBLE);
            Animation slideLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.enter_from_right);
            step4Layout.startAnimation(slideLeft);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens ChannelActivity with the created channel's id under the channelId extra, then
     * finishes, so going back from the channel does not return to the wizard.
     */
    private void openChannel(CreateChannelData channelData, View view) {
        try {
            Intent intent = new Intent(CreateChannelActivity.this, ChannelActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("channelId", channelData.get_id());
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a JSON body shaped like {"data": [{"key": ...}]}. It stores the first element's
     * non-empty key in uploadedImageKey, hides the progress bar and relabels the image action as a
     * change. Any other shape, a missing body or a parse error leads to the same reset: progress
     * hidden, a try-again toast, the preview hidden, and the hint and add-image label restored.
     * uploadedImageKey stays null, as uploadCover left it.
     */
    private void handleUploadResponse(ResponseBody responseBody) throws Exception {
        try {
            if (responseBody != null && !TextUtils.isEmpty(responseBody.toString())) {
                // ResponseBody.string() consumes the stream, so the body is read once here and
                // parsed from that single string.
                JSONObject json = new JSONObject(responseBody.string());
                if (json.has("data")) {
                    JSONArray dataArray = json.getJSONArray("data");
                    if (dataArray != null && dataArray.length() > 0) {
                        JSONObject imageObj = (JSONObject) dataArray.get(0);
                        if (imageObj != null && imageObj.has("key") && imageObj.getString("key") != null && !TextUtils.isEmpty(imageObj.getString("key"))) {
                            uploadedImageKey = imageObj.getString("key");
                            profileProgress.setVisibility(View.GONE);
                            addImgText.setText(Utility.getLocalizedString(CreateChannelActivity.this,"str_change_cover_pic", R.string.str_change_cover_pic));
                        } else {
                            profileProgress.setVisibility(View.GONE);
                            Toast.makeText(CreateChannelActivity.this,Utility.getLocalizedString(CreateChannelActivity.this,"label_try_again", R.string.label_try_again),Toast.LENGTH_SHORT).show();
                            coverImage.setVisibility(View.GONE);
                            imageHint.setVisibility(View.VISIBLE);
                            addImgText.setText(Utility.getLocalizedString(CreateChannelActivity.this,"str_cover_pic", R.string.str_cover_pic));
                        }
                    } else {
                        profileProgress.setVisibility(View.GONE);
                        Toast.makeText(CreateChannelActivity.this,Utility.getLocalizedString(CreateChannelActivity.this,"label_try_again", R.string.label_try_again),Toast.LENGTH_SHORT).show();
                        coverImage.setVisibility(View.GONE);
                        imageHint.setVisibility(View.VISIBLE);
                        addImgText.setText(Utility.getLocalizedString(CreateChannelActivity.this,"str_cover_pic", R.string.str_cover_pic));
                    }
                } else {
                    profileProgress.setVisibility(View.GONE);
                    Toast.makeText(CreateChannelActivity.this,Utility.getLocalizedString(CreateChannelActivity.this,"label_try_again", R.string.label_try_again),Toast.LENGTH_SHORT).show();
                    coverImage.setVisibility(View.GONE);
                    imageHint.setVisibility(View.VISIBLE);
                    addImgText.setText(Utility.getLocalizedString(CreateChannelActivity.this,"str_cover_pic", R.string.str_cover_pic));
                }
            } else {
                profileProgress.setVisibility(View.GONE);
                Toast.makeText(CreateChannelActivity.this,Utility.getLocalizedString(CreateChannelActivity.this,"label_try_again", R.string.label_try_again),Toast.LENGTH_SHORT).show();
                coverImage.setVisibility(View.GONE);
                imageHint.setVisibility(View.VISIBLE);
                addImgText.setText(Utility.getLocalizedString(CreateChannelActivity.this,"str_cover_pic", R.string.str_cover_pic));
            }
        } catch (Exception e) {
            e.printStackTrace();
            profileProgress.setVisibility(View.GONE);
            Toast.makeText(CreateChannelActivity.this,Utility.getLocalizedString(CreateChannelActivity.this,"label_try_again", R.string.label_try_again),Toast.LENGTH_SHORT).show();
            coverImage.setVisibility(View.GONE);
            imageHint.setVisibility(View.VISIBLE);
            addImgText.setText(Utility.getLocalizedString(CreateChannelActivity.this,"str_cover_pic", R.string.str_cover_pic));
        }
    }

    /**
     * Called by the upload subscription on failure. It applies the same reset as a rejected
     * response so the user can pick an image again.
     */
    private void handleUploadError(Throwable throwable) throws Exception {
        try {
            profileProgress.setVisibility(View.GONE);
            Toast.makeText(CreateChannelActivity.this,Utility.getLocalizedString(CreateChannelActivity.this,"label_try_again", R.string.label_try_again),Toast.LENGTH_SHORT).show();
            coverImage.setVisibility(View.GONE);
            imageHint.setVisibility(View.VISIBLE);
            addImgText.setText(Utility.getLocalizedString(CreateChannelActivity.this,"str_cover_pic", R.string.str_cover_pic));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only recolors the next button and sets its label; it never disables it. On step 1 the active
     * color needs a name that is non-blank after trimming and at most nameLimit characters
     * untrimmed, plus a non-blank description of at least descriptionLimit characters untrimmed.
     * Example with both limits at 25: a 30-character name keeps the button grey, and so does a
     * 24-character description until one more character is typed. Step 2 turns active once either
     * radio is checked. Step 3 resets to Skip in the active color.
     */
    public final void updateNextButton() {
        try {
            if(step1Layout.getVisibility() == View.VISIBLE) {
                if((nameEditText.getText() != null && !TextUtils.isEmpty(nameEditText.getText().toString().trim())) && (descriptionEditText.getText() != null && !TextUtils.isEmpty(descriptionEditText.getText().toString().trim())) && nameEditText.getText().toString().length() <= nameLimit && descriptionEditText.getText().toString().length() >= descriptionLimit) {
                    nextButton.setTextColor(Color.parseColor("#01579B"));
                } else {
                    nextButton.setTextColor(Color.parseColor("#BDBDBD"));
                }

                nextButton.setText(Utility.getLocalizedString(CreateChannelActivity.this,"str_next", R.string.str_next));
            } else if(step2Layout.getVisibility() == View.VISIBLE) {
                if(firstRadio.isChecked() || secondRadio.isChecked()) {
                    nextButton.setTextColor(Color.parseColor("#01579B"));
                } else {
                    nextButton.setTextColor(Color.parseColor("#BDBDBD"));
                }

                nextButton.setText(Utility.getLocalizedString(CreateChannelActivity.this,"str_next", R.string.str_next));
            } else if(step3Layout.getVisibility() == View.VISIBLE) {
                nextButton.setText(Utility.getLocalizedString(CreateChannelActivity.this,"str_skip", R.string.str_skip));
                nextButton.setTextColor(Color.parseColor("#01579B"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When animated is true, the user is moving forward from step 1 and the step slides in from
     * the right. When it is false, the user is coming back from step 3 and the step slides in from
     * the left. Both branches set the same dot colors and the Next label once the slide ends.
     */
    public final void showStep2(boolean animated) {
        try {
            hideKeyboard();
            step3Layout.setVisibility(View.GONE);
            step1Layout.setVisibility(View.GONE);
            gradientView.setVisibility(View.VISIBLE);
            step2Layout.setVisibility(View.VISIBLE);

            if(animated) {
                Animation slideLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.enter_from_right);

                slideLeft.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        try {
                            dot1.setCardBackgroundColor(Color.parseColor("#C4C4C4"));
                            dot2.setCardBackgroundColor(Color.parseColor("#01579B"));
                            dot3.setCardBackgroundColor(Color.parseColor("#C4C4C4"));
                            nextButton.setText(Utility.getLocalizedString(CreateChannelActivity.this,"str_next", R.string.str_next));
                            nextButton.setTextColor(Color.parseColor("#01579B"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                step2Layout.startAnimation(slideLeft);
            } else {
                Animation slideLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.enter_from_left);

                slideLeft.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        try {
                            dot1.setCardBackgroundColor(Color.parseColor("#C4C4C4"));
                            dot2.setCardBackgroundColor(Color.parseColor("#01579B"));
                            dot3.setCardBackgroundColor(Color.parseColor("#C4C4C4"));
                            nextButton.setText(Utility.getLocalizedString(CreateChannelActivity.this,"str_next", R.string.str_next));
                            nextButton.setTextColor(Color.parseColor("#01579B"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                step2Layout.startAnimation(slideLeft);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back path from step 2. It slides step 1 in from the left and restores the first dot's color
     * after the slide. The button label is not changed here; the next text change, through
     * updateNextButton, sets it.
     */
    public final void showStep1() {
        try {
            hideKeyboard();
            step3Layout.setVisibility(View.GONE);
            step2Layout.setVisibility(View.GONE);
            gradientView.setVisibility(View.INVISIBLE);
            step1Layout.setVisibility(View.VISIBLE);

            Animation slideLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.enter_from_left);

            slideLeft.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    try {
                        dot1.setCardBackgroundColor(Color.parseColor("#01579B"));
                        dot2.setCardBackgroundColor(Color.parseColor("#C4C4C4"));
                        dot3.setCardBackgroundColor(Color.parseColor("#C4C4C4"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            step1Layout.startAnimation(slideLeft);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the picked file as a preview and uploads it in the background, delivering the result
     * on the main thread to handleUploadResponse or handleUploadError. uploadedImageKey is cleared
     * first, so a create request sent mid-upload never carries the previous image's key. The
     * upload URL comes from the localized upload_url string.
     */
    public final void uploadCover(final String path) {
        try {
            uploadedImageKey = null;
            profileProgress.setVisibility(View.VISIBLE);
            coverImage.setVisibility(View.VISIBLE);
            imageHint.setVisibility(View.GONE);

            loadCoverImage(coverImage, path);

            io.reactivex.disposables.Disposable disposable = viewModel.uploadFile(Utility.getLocalizedString(CreateChannelActivity.this,"upload_url", R.string.upload_url), CreateChannelActivity.this, Uri.parse(path), path)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                            (response) -> handleUploadResponse(response),
                            (error) -> handleUploadError(error)
                    );
            // Tracked so that onDestroy can dispose the upload.
            disposables.add(disposable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates one rule row and binds it to the given RuleObject. The field starts with the rule's
     * text and the cursor at its end, and the title is the localized rule label plus the 1-based
     * list position. The cross removes this rule, and every edit is copied into the rule. The rule
     * must already be in ruleList, otherwise indexOf gives -1 and the title would read 0. Focusing
     * the new row is posted so it runs after layout.
     */
    public final void addRuleView(RuleObject rule) {
        try {
            View view = LayoutInflater.from(CreateChannelActivity.this).inflate(R.layout.circle_rule_list_item, null);
            TextView ruleTitle = view.findViewById(R.id.rule_hint);
            TextView cross = view.findViewById(R.id.cross);
            AppCompatEditText editText = view.findViewById(R.id.rule_edittext);
            editText.setText(rule.getText());

            try {
                editText.setSelection(rule.getText().length());
            } catch (Exception e) {
                e.printStackTrace();
            }

            ruleTitle.setText(Utility.getLocalizedString(CreateChannelActivity.this,"str_rule", R.string.str_rule)+" "+(ruleList.indexOf(rule)+1));
            editText.setOnClickListener(v-> showKeyboard(editText, v));
            cross.setOnClickListener(v-> removeRule(editText, rule, v));

            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        if(s!= null) {
                            // The RuleObject is where showSavingDialog reads rule text from, so it
                            // is updated on every change rather than read from the view later.
                            rule.setText(s.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            rulesContainer.addView(view);
            scrollView.post(()-> focusLastRule());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the picker at once when write-storage permission is held. Otherwise it requests the
     * permission with code 1027, and onRequestPermissionsResult opens the picker if it is granted.
     */
    public final void ensureStoragePermission() {
        if (androidx.core.content.ContextCompat.checkSelfPermission(
                CreateChannelActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openImagePicker();
        } else {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1027
            );
        }
    }

    /**
     * Disables the button, the image row and both fields and shows the spinner while the server
     * checks the name as typed; every outcome re-enables all of them. A successful body with data
     * true means the name is free: the wizard moves to step 2, logs the first screen, then zeroes
     * the error counters. This order lets the event carry the counts. data false shows the
     * name-exists message and counts a duplicate. An unsuccessful body or a network failure shows
     * a try-again toast and hides the name error.
     */
    public final void checkCircleName2() {
        try {
            nextButton.setEnabled(false);
            imageLayout.setEnabled(false);
            nameEditText.setEnabled(false);
            descriptionEditText.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);

            NameCheckRequest request = new NameCheckRequest();
            request.setName(nameEditText.getText().toString());

            // clone() gives a fresh Retrofit call each time, because one Call object can be
            // enqueued only once.
            circleService.get().checkCircleName(request).clone().enqueue(new Callback<NameCheckResponse>() {
                @Override
                public void onResponse(Call<NameCheckResponse> call, Response<NameCheckResponse> response) {
                    try {
                        if(response.body() != null && response.body().isSuccess()) {
                            nextButton.setEnabled(true);
                            imageLayout.setEnabled(true);
                            nameEditText.setEnabled(true);
                            descriptionEditText.setEnabled(true);
                            progressBar.setVisibility(View.GONE);
                            if(response.body().isData()) {
                                nameError.setVisibility(View.GONE);

                                // go to next screen
                                showStep2(true);
                                logFirstScreen();

                                duplicateNameErrors = 0;
                                emptyNameErrors = 0;
                                nameLimitErrors = 0;
                                descriptionLimitErrors = 0;
                                emptyDescriptionErrors = 0;
                            } else {
                                nameError.setVisibility(View.VISIBLE);
                                nameError.setText(Utility.getLocalizedString(CreateChannelActivity.this,"str_name_exist", R.string.str_name_exist));
                                duplicateNameErrors++;
                            }
                        } else {
                            nextButton.setEnabled(true);
                            imageLayout.setEnabled(true);
                            nameEditText.setEnabled(true);
                            descriptionEditText.setEnabled(true);
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(),Utility.getLocalizedString(CreateChannelActivity.this,"label_try_again", R.string.label_try_again),Toast.LENGTH_SHORT).show();
                            nameError.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<NameCheckResponse> call, Throwable t) {
                    try {
                        nextButton.setEnabled(true);
                        imageLayout.setEnabled(true);
                        nameEditText.setEnabled(true);
                        descriptionEditText.setEnabled(true);
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(),Utility.getLocalizedString(CreateChannelActivity.this,"label_try_again", R.string.label_try_again),Toast.LENGTH_SHORT).show();
                        nameError.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the stored profile after a channel is created, writing the server profile to three
     * preference entries; the last one is converted through EntityApiConverter. onBackPressed and
     * showExitDialog later read getProfileInfo. The refresh is skipped when there is no stored
     * profile id, and a failure leaves the stored profile unchanged.
     */
    public final void fetchProfile() {
        try {
            Profile existingProfile = PreferenceManager.getProfileInfo();

            if(existingProfile != null && !TextUtils.isEmpty(existingProfile.getId())) {
                circleService.get().getUserProfileFromId(existingProfile.getId())
                        .clone()
                        .enqueue(new Callback<ProfileResponse>() {
                            @Override
                            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                                try {
                                    if (response.body() != null && response.body().getSuccess() && response.body().getProfile() != null) {
                                        PreferenceManager.setProfile(response.body().getProfile());
                                        PreferenceManager.setSignInProfile(response.body().getProfile());
                                        PreferenceManager.setProfileInfo(EntityApiConverter.toProfile(response.body().getProfile()));

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<ProfileResponse> call, Throwable t) {

                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the link to Commons.openDeeplink, tagged with the source circleCreation.
     */
    public final void openDeeplinkUrl(Activity context, String deepLinkUrl) {
        try {
            Commons.INSTANCE.openDeeplink(context, deepLinkUrl, "circleCreation");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the soft keyboard using the focused view's window token. When nothing has focus, a new
     * View is created so that getWindowToken has a view to be called on.
     */
    public final void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = getCurrentFocus();
            if (view == null) {
                view = new View(this);
            }
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up every view and puts the wizard in its starting state: step 1 visible and the others
     * gone, the first dot active, the first radio checked, no cover, and a grey next button. It
     * also fills all texts from localized strings and wires the listeners. Called once from
     * onCreate after setContentView; everything else relies on these fields being set.
     */
    public final void bindViews() {
        try {
            LinearLayoutCompat toolbarNContainer = findViewById(R.id.toolbar_n_container);
            toolbar = findViewById(R.id.toolbar);
            nameError = findViewById(R.id.name_error);
            descTick = findViewById(R.id.desc_tick);
            backButton = findViewById(R.id.back_button);
            coverImage = findViewById(R.id.image);
            nextButton = findViewById(R.id.next);
            scrollView = findViewById(R.id.scroll_view);
            step1Layout = findViewById(R.id.step_1);
            step2Layout = findViewById(R.id.step_2);
            firstRadioLayout = findViewById(R.id.first_radio_layout);
            secondRadioLayout = findViewById(R.id.second_radio_layout);
            step3Layout = findViewById(R.id.step_3);
            bottomDotLayout = findViewById(R.id.bottom_dot_layout);
            rootFrame = findViewById(R.id.root_frame);
            imageHint = findViewById(R.id.image_hint);
            addImgText = findViewById(R.id.add_img_text);
            nameCount = findViewById(R.id.name_count);
            descriptionCount = findViewById(R.id.description_count);
            imageLayout = findViewById(R.id.image_layout);
            dot1 = findViewById(R.id.dot1);
            dot2 = findViewById(R.id.dot2);
            dot3 = findViewById(R.id.dot3);
            nameEditText = findViewById(R.id.name_editText);
            descriptionEditText = findViewById(R.id.description_editText);
            step2Heading = findViewById(R.id.step2_heading);
            radio1Heading = findViewById(R.id.radio1_heading);
            radio1Description = findViewById(R.id.radio1_description);
            radio2Heading = findViewById(R.id.radio2_heading);
            radio2Description = findViewById(R.id.radio2_description);
            step3Heading = findViewById(R.id.step3_heading);
            rulesHint = findViewById(R.id.rules_hint);
            firstRadio = findViewById(R.id.first_radio);
            secondRadio = findViewById(R.id.second_radio);
            rulesContainer = findViewById(R.id.rules_linear_container);
            progressBar = findViewById(R.id.progress_bar);
            profileProgress = findViewById(R.id.profile_progress);

            step4Layout = findViewById(R.id.step_4);
            animationView = findViewById(R.id.animation_image);
            congratsText = findViewById(R.id.congrats_text);
            createdText = findViewById(R.id.created_text);
            improveText = findViewById(R.id.improve_text);
            doneText = findViewById(R.id.done_text);
            policyRecycler = findViewById(R.id.policy_recycler);
            doneCard = findViewById(R.id.done_card);

            addRuleText = findViewById(R.id.add_rule_text);
            platformRules = findViewById(R.id.platform_rules);
            platformRulesButton = findViewById(R.id.platform_rules_button);

            titleText = findViewById(R.id.title_text);

            backButton.setOnClickListener(v-> onBackClicked(v));

            step1Heading = findViewById(R.id.step1_heading);
            gradientView = findViewById(R.id.gradientView);

            progressBar.setVisibility(View.GONE);

            profileProgress.setVisibility(View.GONE);

            step1Layout.setVisibility(View.VISIBLE);
            step2Layout.setVisibility(View.GONE);
            step3Layout.setVisibility(View.GONE);
            step4Layout.setVisibility(View.GONE);

            coverImage.setVisibility(View.GONE);
            imageHint.setVisibility(View.VISIBLE);

            nameError.setVisibility(View.GONE);
            descTick.setVisibility(View.GONE);

            descriptionEditText.setHint(Utility.getLocalizedString(CreateChannelActivity.this,"str_circle_about", R.string.str_circle_about));
            nameEditText.setHint(Utility.getLocalizedString(CreateChannelActivity.this,"str_channel_name", R.string.str_channel_name));
            addImgText.setText(Utility.getLocalizedString(CreateChannelActivity.this,"str_cover_pic", R.string.str_cover_pic));
            nextButton.setText(Utility.getLocalizedString(CreateChannelActivity.this,"str_next", R.string.str_next));
            titleText.setText(Utility.getLocalizedString(CreateChannelActivity.this,"str_new_circle", R.string.str_new_circle));

            // The creation message may contain [[city_name]], which is replaced with the stored
            // city. If the replacement throws, the raw message is kept.
            String createCircleMssg = Utility.getLocalizedString(CreateChannelActivity.this, "str_circle_create_msg", R.string.str_circle_create_msg);
            try {
                createCircleMssg = createCircleMssg.replace("[[city_name]]",""+PreferenceManager.getCity());
            } catch (Exception e) {
                e.printStackTrace();
            }

            step1Heading.setText(createCircleMssg);

            nextButton.setTextColor(Color.parseColor("#BDBDBD"));

            // Both limits come from localized strings, and a value that does not parse as an
            // integer falls back to 25.
            try {
                nameLimit = Integer.parseInt(Utility.getLocalizedString(CreateChannelActivity.this,"str_channelName_limit", R.string.str_channelName_limit));
            } catch (Exception e) {
                e.printStackTrace();
                nameLimit = 25;
            }
            try {
                descriptionLimit = Integer.parseInt(Utility.getLocalizedString(CreateChannelActivity.this,"str_circleDesc_limit", R.string.str_circleDesc_limit));
            } catch (Exception e) {
                e.printStackTrace();
                descriptionLimit = 25;
            }
            String character = Utility.getLocalizedString(CreateChannelActivity.this,"str_chars", R.string.str_chars);
            String min = Utility.getLocalizedString(CreateChannelActivity.this,"str_min", R.string.str_min);
            // The name counter shows used over limit, for example 0/25 followed by the localized
            // chars word. The description counter shows only the minimum, because it hides once
            // the minimum is reached.
            String nameStart = "0/"+nameLimit+" "+character;
            nameCount.setText(nameStart);
            String descStart = min+" "+descriptionLimit+" "+character;
            descriptionCount.setText(descStart);

            dot1.setCardBackgroundColor(Color.parseColor("#01579B"));
            dot2.setCardBackgroundColor(Color.parseColor("#C4C4C4"));
            dot3.setCardBackgroundColor(Color.parseColor("#C4C4C4"));

            gradientView.setVisibility(View.INVISIBLE);

            step2Heading.setText(Utility.getLocalizedString(CreateChannelActivity.this,"str_circle_post", R.string.str_circle_post));
            radio1Heading.setText(Utility.getLocalizedString(CreateChannelActivity.this,"str_anyone_post", R.string.str_anyone_post));
            radio1Description.setText(Utility.getLocalizedString(CreateChannelActivity.this,"str_anyone_desc", R.string.str_anyone_desc));
            radio2Heading.setText(Utility.getLocalizedString(CreateChannelActivity.this,"str_admin_post", R.string.str_admin_post));
            radio2Description.setText(Utility.getLocalizedString(CreateChannelActivity.this,"str_admin_desc", R.string.str_admin_desc));

            firstRadio.setChecked(true);
            secondRadio.setChecked(false);

            step3Heading.setText(Utility.getLocalizedString(CreateChannelActivity.this,"str_circle_rule", R.string.str_circle_rule));
            rulesHint.setText(Utility.getLocalizedString(CreateChannelActivity.this,"str_rules_hint", R.string.str_rules_hint));
            addRuleText.setText(Utility.getLocalizedString(CreateChannelActivity.this,"str_add_rule", R.string.str_add_rule));
            platformRules.setText(Utility.getLocalizedString(CreateChannelActivity.this,"str_platform_rule", R.string.str_platform_rule));

            rulesContainer.setVisibility(View.GONE);

            platformRulesButton.setOnClickListener(v->openRulesPage(v));
            addRuleText.setOnClickListener(v->addRule(v));

            // Updates the counter on each change. A 27-character name with a limit of 25 reads
            // 27/25 in the error color; typing is not blocked, and validateInputs rejects it on
            // Next.
            nameEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        String character = Utility.getLocalizedString(CreateChannelActivity.this,"str_chars", R.string.str_chars);

                        if(s!= null && s.length()>0) {
                            int len = s.length();
                            String nameString = len+"/"+nameLimit+" "+character;
                            nameCount.setText(nameString);
                            if(len <= nameLimit) {
                                nameCount.setTextColor(Color.parseColor("#BDBDBD"));
                            } else {
                                nameCount.setTextColor(Color.parseColor("#bd0537"));
                            }
                        } else {
                            String nameString = "0/"+nameLimit+" "+character;
                            nameCount.setText(nameString);
                            nameCount.setTextColor(Color.parseColor("#BDBDBD"));
                        }
                        updateNextButton();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Below descriptionLimit the counter keeps showing the minimum; at or above it, the
            // counter hides and descTick appears. Example with a limit of 25: 24 characters show
            // the minimum text, and 25 show the tick.
            descriptionEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        String character = Utility.getLocalizedString(CreateChannelActivity.this,"str_chars", R.string.str_chars);
                        String min = Utility.getLocalizedString(CreateChannelActivity.this,"str_min", R.string.str_min);
                        if(s!= null && s.length()>0) {
                            int len = s.length();
                            if(len < descriptionLimit) {
                                String descString = min+" "+descriptionLimit+" "+character;
                                descriptionCount.setText(descString);
                                descriptionCount.setTextColor(Color.parseColor("#BDBDBD"));
                                descriptionCount.setVisibility(View.VISIBLE);
                                descTick.setVisibility(View.GONE);
                            } else {
                                descriptionCount.setVisibility(View.GONE);
                                descTick.setVisibility(View.VISIBLE);
                            }
                        } else {
                            String descString = min+" "+descriptionLimit+" "+character;
                            descriptionCount.setText(descString);
                            descriptionCount.setTextColor(Color.parseColor("#BDBDBD"));
                            descriptionCount.setVisibility(View.VISIBLE);
                            descTick.setVisibility(View.GONE);
                        }

                        updateNextButton();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            firstRadio.setOnClickListener(v->onFirstRadioClick(v));
            firstRadioLayout.setOnClickListener(v->onFirstRadioLayoutClick(v));
            secondRadio.setOnClickListener(v->onSecondRadioClick(v));
            secondRadioLayout.setOnClickListener(v->onSecondRadioLayoutClick(v));
            nextButton.setOnClickListener(v->onNextClicked(v));

            // Drives onKeyboardLayoutChanged on every layout of the root frame.
            rootFrame.getViewTreeObserver().addOnGlobalLayoutListener(()-> onKeyboardLayoutChanged());
            imageLayout.setOnClickListener(v->onImageLayoutClicked(v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the localized message for the first failing rule, or null when all pass, and bumps
     * that rule's counter. The order is empty description, short description, empty name, long
     * name, so a form with both fields empty reports only the description. Blankness is judged
     * after trimming and length before it: a description of 25 spaces with a limit of 25 fails as
     * empty, not as short.
     */
    public final String validateInputs() {
        if(descriptionEditText.getText() == null || descriptionEditText.getText().toString().trim().length() == 0) {
            emptyDescriptionErrors++;
            return Utility.getLocalizedString(CreateChannelActivity.this,"str_channel_desc_error", R.string.str_channel_desc_error);
        } else if(descriptionEditText.getText().toString().length() < descriptionLimit) {
            descriptionLimitErrors++;
            return Utility.getLocalizedString(CreateChannelActivity.this,"str_circle_desc_limit", R.string.str_circle_desc_limit);
        } else if(nameEditText.getText() == null || nameEditText.getText().toString().trim().length() == 0) {
            emptyNameErrors++;
            return Utility.getLocalizedString(CreateChannelActivity.this,"str_channel_name_error", R.string.str_channel_name_error);
        } else if(nameEditText.getText().toString().length() > nameLimit) {
            nameLimitErrors++;
            return Utility.getLocalizedString(CreateChannelActivity.this,"str_channel_name_limit", R.string.str_channel_name_limit);
        }
        return null;
    }

    /**
     * Continues the cover flow. 1024 is the picker result: its first URI becomes a file path that
     * goes to the crop screen. 1025 is the crop result: a non-empty path extra starts the upload.
     * Cancelled results do nothing, so any earlier cover stays in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 1024) {
                if(resultCode == RESULT_OK && data != null) {
                    List<?> result = com.zhihu.matisse.Matisse.obtainResult(data);
                    Uri uri = (Uri) result.get(0);

                    String path = Utility.getRealPathFromUri(CreateChannelActivity.this, uri);
                    openCropScreen(path);
                }
            } else if(requestCode == 1025) {
                if(resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                    Bundle extras = data.getExtras();
                    String path = extras.getString("path");
                    Log.d("dfdfbdbf: ", "path " + path);
                    if (!TextUtils.isEmpty(path)) {
                        uploadCover(path);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Steps back through the wizard rather than leaving it. On step 1 it leaves directly, unless
     * the stored profile has circle-creation education enabled, in which case the exit dialog asks
     * first. Step 2 returns to step 1, step 3 returns to step 2 with the backward slide, and step
     * 4 acts as the done card, opening the new channel. Any exception falls back to the default
     * back behavior.
     */
    @Override
    public void onBackPressed() {
        try {
            if(step1Layout.getVisibility() == View.VISIBLE) {
                Profile profile = PreferenceManager.getProfileInfo();
                if(profile != null && profile.getCircleCreationEducation() != null && profile.getCircleCreationEducation().isEnabled()) {
                    showExitDialog();
                } else {
                    super.onBackPressed();
                }
            } else if(step2Layout.getVisibility() == View.VISIBLE) {
                showStep1();
            } else if(step3Layout.getVisibility() == View.VISIBLE) {
                showStep2(false);
            } else if(step4Layout.getVisibility() == View.VISIBLE) {
                doneCard.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
            super.onBackPressed();
        }
    }

    /**
     * On API 23 and above, sets a white status bar with dark icons. The view model and the
     * disposable container are created before bindViews, so any later upload has both ready.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_channel);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(Color.WHITE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewModel = new ViewModelProvider(this).get(EditProfileViewModel.class);
        disposables = new CompositeDisposable();
        bindViews();
    }

    /**
     * Disposing here cancels a running cover upload so its callbacks never touch the views of this
     * destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            disposables.dispose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles only code 1027 from ensureStoragePermission. A denial shows a toast and leaves the
     * cover unchanged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            if (requestCode == 1027) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openImagePicker();
                } else {
                    Toast.makeText(getApplicationContext(), Utility.getLocalizedString(CreateChannelActivity.this,"str_storage_permission_required", R.string.str_storage_permission_required), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the local file into the preview with a high-priority request that uses a request for
     * the same path as its thumbnail and caches on disk both original and transformed data. The
     * listener times the load from just before the request is built and reports success or failure
     * with the elapsed milliseconds. Returning false in both callbacks lets Glide carry on with
     * its own handling of the target.
     */
    public final void loadCoverImage(AppCompatImageView imageView, String url) {
        try {
            RequestBuilder<Drawable> thumbnailRequest = Glide
                    .with(CreateChannelActivity.this)
                    .load(url);
            long startTime = System.currentTimeMillis();
            Glide.with(CreateChannelActivity.this).load(url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    long endTime = System.currentTimeMillis();
                    if(e != null) {
                        Utility.reportLoadEvent(CreateChannelActivity.this, url, endTime - startTime, "failure", e);
                    } else {
                        Utility.reportLoadEvent(CreateChannelActivity.this, url, endTime - startTime, "failure", null);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    long endTime = System.currentTimeMillis();
                    Utility.reportLoadEvent(CreateChannelActivity.this, url, endTime - startTime, "success", null);
                    return false;
                }
            }).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .thumbnail(thumbnailRequest)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a progress dialog and posts the create request. The request carries the trimmed name
     * and description, the cover key when an upload has finished, type Community for the first
     * radio and Circle otherwise, and the non-empty rule texts in order. Example: rules "No spam",
     * "" and "Be kind" send two rules, and all-empty rules send none. Success needs a body with
     * success true and a non-empty id; it refreshes the profile and shows step 4. Anything else
     * dismisses the dialog with a try-again toast and leaves step 3 in place for a retry.
     */
    public final void showSavingDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(CreateChannelActivity.this, R.style.TransparentDialog);
            builder.setCancelable(true);
            View dialogView = LayoutInflater.from(CreateChannelActivity.this).inflate(R.layout.save_draft_dialog_layout, null);

            TextView dialogText = dialogView.findViewById(R.id.dialog_display);
            ProgressBar progressBar = dialogView.findViewById(R.id.progress_bar);
            RelativeLayout buttonLayout = dialogView.findViewById(R.id.button_layout);

            builder.setView(dialogView);

            AlertDialog alertDialog = builder.create();
            alertDialog.show();

            dialogText.setText(Utility.getLocalizedString(CreateChannelActivity.this,"str_creating_channel", R.string.str_creating_channel));
            progressBar.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.GONE);

            // Cancelable is switched off after the dialog is shown, so neither back nor outside
            // taps dismiss it while the request runs.
            alertDialog.setCancelable(false);

            final UpdateChannelRequest updateChannelRequest = new UpdateChannelRequest();
            updateChannelRequest.setName(nameEditText.getText().toString().trim());
            updateChannelRequest.setDescription(descriptionEditText.getText().toString().trim());
            if(!TextUtils.isEmpty(uploadedImageKey)) {
                updateChannelRequest.setImage(uploadedImageKey);
            }
            if(firstRadio.isChecked()) {
                updateChannelRequest.setType("Community");
            } else {
                updateChannelRequest.setType("Circle");
            }

            if(ruleList != null && ruleList.size() > 0) {
                List<String> mRuleList = new ArrayList<>();
                mRuleList.clear();
                for(RuleObject rule : ruleList) {
                    if(!TextUtils.isEmpty(rule.getText())) {
                        mRuleList.add(rule.getText());
                    }
                }
                if(mRuleList.size() > 0) {
                    updateChannelRequest.setRules(mRuleList);
                }
            }

            circleService.get().createChannel(updateChannelRequest).clone().enqueue(new Callback<CreateChannelResponse>() {
                @Override
                public void onResponse(Call<CreateChannelResponse> call, Response<CreateChannelResponse> response) {
                    try {
                        if(response.body() != null && response.body().isSuccess() && response.body().getData() != null && !TextUtils.isEmpty(response.body().getData().get_id())) {
                            alertDialog.dismiss();
                            fetchProfile();
                            showSuccessStep(response.body().getData());
                        } else {
                            alertDialog.dismiss();
                            Toast.makeText(CreateChannelActivity.this,Utility.getLocalizedString(CreateChannelActivity.this,"label_try_again", R.string.label_try_again),Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CreateChannelResponse> call, Throwable t) {
                    try {
                        alertDialog.dismiss();
                        Toast.makeText(CreateChannelActivity.this,Utility.getLocalizedString(CreateChannelActivity.this,"label_try_again", R.string.label_try_again),Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the picked path to AddBlurCropActivity with the Crop action and the profile purpose.
     * Its result comes back to onActivityResult under 1025 with a path extra.
     */
    public final void openCropScreen(String path) {
        try {
            Intent intent = new Intent(CreateChannelActivity.this, AddBlurCropActivity.class);
            intent.putExtra("path", path);
            intent.putExtra("action", "Crop");
            intent.putExtra("purpose", "profile");
            startActivityForResult(intent, 1025);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matisse picker limited to a single image, using MyGlideEngine for thumbnails. The result
     * returns to onActivityResult under 1024.
     */
    public final void openImagePicker() {
        try {
            com.zhihu.matisse.Matisse.from(CreateChannelActivity.this)
                    .choose(com.zhihu.matisse.MimeType.ofImage())
                    .maxSelectable(1)
                    .restrictOrientation(1)
                    .thumbnailScale(0.85f)
                    .imageEngine(new MyGlideEngine())
                    .forResult(1024);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Reports the first step: whether a cover key exists, which is false while an upload is still
     * running, and the five error counters as strings. checkCircleName2 calls it before zeroing
     * those counters.
     */
    public final void logFirstScreen() {
        try {
            HashMap<String, Object> postProps = new HashMap<>();
            if(!TextUtils.isEmpty(uploadedImageKey)) {
                postProps.put("imageAdded" , "true");
            } else {
                postProps.put("imageAdded" , "false");
            }
            postProps.put("emptyNameError" , ""+emptyNameErrors);
            postProps.put("nameLimitError" , ""+nameLimitErrors);
            postProps.put("duplicateNameError" , ""+duplicateNameErrors);
            postProps.put("descriptionLimitError" , ""+descriptionLimitErrors);
            postProps.put("emptyDescriptionError" , ""+emptyDescriptionErrors);
            clevertapRepository.get().sendEvent("circle_creation_first_screen", postProps, clevertapUtils.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the first radio to public and the second to private in the next_clicked event.
     */
    public final void logPostingPermission() {
        try {
            HashMap<String, Object> props = new HashMap<>();
            props.put("type", "posting_permission_page");
            if(firstRadio.isChecked()) {
                props.put("selection", "public");
            } else {
                props.put("selection", "private");
            }
            clevertapRepository.get().sendEvent("next_clicked", props, clevertapUtils.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * rulesCount is the size of ruleList, so empty rules are counted here even though
     * showSavingDialog drops them.
     */
    public final void logRulesInfo() {
        try {
            HashMap<String, Object> props = new HashMap<>();
            if(ruleList != null && ruleList.size() > 0) {
                props.put("rulesCount", ""+ruleList.size());
            } else {
                props.put("rulesCount", "0");
            }

            clevertapRepository.get().sendEvent("rules_info_clicked", props, clevertapUtils.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same count as logRulesInfo, as a next_clicked event for the rules page, just
     * before the create dialog opens.
     */
    public final void logRulesPage() {
        try {
            HashMap<String, Object> props = new HashMap<>();
            props.put("type", "rules_page");
            if(ruleList != null && ruleList.size() > 0) {
                props.put("rulesCount", ""+ruleList.size());
            } else {
                props.put("rulesCount", "0");
            }

            clevertapRepository.get().sendEvent("next_clicked", props, clevertapUtils.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Relabels every row with its 1-based position after a removal. Each row is looked up by its
     * rule's list index, which relies on the list and the container being in the same order.
     */
    public final void renumberRules() {
        try {
            for(RuleObject rule : ruleList) {
                View view = rulesContainer.getChildAt(ruleList.indexOf(rule));
                TextView ruleTitle = view.findViewById(R.id.rule_hint);
                ruleTitle.setText(Utility.getLocalizedString(CreateChannelActivity.this,"str_rule", R.string.str_rule)+" "+(ruleList.indexOf(rule)+1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks before leaving step 1. The positive choice logs cancelled and finishes the activity.
     * The negative choice logs watched video and opens the deeplink stored in the profile's
     * circle-creation education, keeping this activity open. onBackPressed calls this only after
     * checking that the stored profile has that education enabled.
     */
    public final void showExitDialog() {
        try {
            String headText = Utility.getLocalizedString(CreateChannelActivity.this,"str_circle_exit_head", R.string.str_circle_exit_head);
            String message = Utility.getLocalizedString(CreateChannelActivity.this,"str_circle_exit_msg", R.string.str_circle_exit_msg);
            String leftText = Utility.getLocalizedString(CreateChannelActivity.this,"str_exit", R.string.str_exit);
            String rightText = Utility.getLocalizedString(CreateChannelActivity.this,"str_know_more", R.string.str_know_more);

            GenericAlertDialog alertDialog = new GenericAlertDialog(CreateChannelActivity.this, headText, message, leftText, rightText, true);
            alertDialog.setClickListener(new GenericDialogClickListener() {
                @Override
                public void onPositiveClick(AlertDialog dialog) {
                    try {
                        HashMap<String, Object> postProps = new HashMap<>();
                        postProps.put("action" , "cancelled");
                        clevertapRepository.get().sendEvent("CIRCLE_CREATION_POPUP", postProps, clevertapUtils.get().getCleverTapId());
                        dialog.dismiss();
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNegativeClick(AlertDialog dialog) {
                    try {
                        HashMap<String, Object> postProps = new HashMap<>();
                        postProps.put("action" , "watched video");
                        clevertapRepository.get().sendEvent("CIRCLE_CREATION_POPUP", postProps, clevertapUtils.get().getCleverTapId());
                        dialog.dismiss();
                        Profile profile = PreferenceManager.getProfileInfo();
                        String deepLinkUrl = profile.getCircleCreationEducation().getDeeplink();
                        if(!TextUtils.isEmpty(deepLinkUrl)) {
                            openDeeplinkUrl(CreateChannelActivity.this, deepLinkUrl);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
