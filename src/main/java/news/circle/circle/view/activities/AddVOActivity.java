/*
 * Lets the user type voice-over text, checks its trimmed length against localized bounds, and
 * returns it to the caller as the "VOText" result extra. onCreate reads the starting text and the
 * limits, builds the hint labels, and attaches textWatcher. Each edit then updates the count label
 * and, through refreshDoneButton, the Done button colours. Only Done with a valid length sets
 * RESULT_OK, sends an analytics event and finishes. Cancel and back finish without setting a
 * result. lowerLimit, upperLimit, minimumText and maximumText are shared by the watcher and
 * isTextLengthValid, so they must be set before any text change fires.
 */
package news.circle.circle.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import java.util.HashMap;

import news.circle.circle.R;
import news.circle.circle.databinding.ActivityAddVoactivityBinding;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Utility;

import dagger.Lazy;

public class AddVOActivity extends Hilt_AddVOActivity {
    /**
     * Lazy handles are resolved only inside trackVoAdded, so the Clevertap objects are first
     * obtained when Done succeeds.
     */
    public Lazy<ClevertapUtils> clevertapUtilsProvider;
    public Lazy<ClevertapRepository> clevertapRepositoryProvider;

    public ActivityAddVoactivityBinding binding;
    public String voText;
    /**
     * Defaults, also restored when the localized limit does not parse; for example, a non-numeric
     * string leaves lowerLimit at 90.
     */
    public int lowerLimit = 90;
    public int upperLimit = 5000;
    public String minimumText;
    public String maximumText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_voactivity);

        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(Color.WHITE);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(getIntent() != null) {
            voText = getIntent().getStringExtra("VOText");
        }

        try {
            // Integer.parseInt throws on null or non-numeric text, which the catch turns back into
            // the default.
            lowerLimit = Integer.parseInt(Utility.getLocalizedString(this, "str_vo_lower_limit", R.string.str_vo_lower_limit));
        } catch(Exception e) {
            e.printStackTrace();
            lowerLimit = 90;
        }

        try {
            upperLimit = Integer.parseInt(Utility.getLocalizedString(this, "str_vo_upper_limit", R.string.str_vo_upper_limit));
        } catch(Exception e) {
            e.printStackTrace();
            upperLimit = 5000;
        }

        // Built after both limits are final, so the labels show the numbers actually enforced; for
        // example, lowerLimit 90 gives the localized minimum word, then 90, then the localized
        // chars word.
        minimumText = Utility.getLocalizedString(this, "str_minimum", R.string.str_minimum) + " " + lowerLimit + " " + Utility.getLocalizedString(this, "str_chars", R.string.str_chars);
        maximumText = Utility.getLocalizedString(this, "str_maximum", R.string.str_maximum) + " " + upperLimit + " " + Utility.getLocalizedString(this, "str_chars", R.string.str_chars);

        binding.voCount.setVisibility(View.GONE);
        // The watcher is attached before the prefill below, so setText on an existing voice-over
        // immediately runs afterTextChanged and shows the matching label and button colour.
        binding.voEditText.addTextChangedListener(textWatcher);

        // Set static strs
        binding.pageTitle.setText(Utility.getLocalizedString(this, "str_artist_vo", R.string.str_artist_vo));
        binding.doneText.setText(Utility.getLocalizedString(this, "str_VO_done", R.string.str_VO_done));
        binding.voEditText.setHint(Utility.getLocalizedString(this, "str_vo_hint", R.string.str_vo_hint));
        // The grey colours match the invalid branch of refreshDoneButton, the correct state while
        // the field is still empty.
        binding.doneCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
        binding.doneText.setTextColor(Color.parseColor("#9E9E9E"));

        if(!TextUtils.isEmpty(voText)) {
            binding.voEditText.setText(voText);
            // Places the cursor after the prefilled text so typing appends to it.
            binding.voEditText.setSelection(voText.length());
        }

        showKeyboard();

        binding.headerIcon.setOnClickListener(view -> onCancelClicked(view));
        binding.doneCard.setOnClickListener(view -> submitVoText(view));
    }

    /**
     * Rechecks the length because the Done card stays clickable even while grey. A too-short or
     * too-long text only shows a toast and keeps the screen open.
     */
    private void submitVoText(View view) {
        try {
            hideKeyboard();
            if(isTextLengthValid()) {
                // Track vo added
                trackVoAdded();

                // The text returned is trimmed, the same value isTextLengthValid measured.
                String voText = binding.voEditText.getText().toString().trim();
                Bundle bundle = new Bundle();
                bundle.putString("VOText", voText);
                Intent returnIntent = new Intent();
                returnIntent.putExtras(bundle);
                // The caller reads the text back from the "VOText" extra, the same key used to
                // pass the starting text in.
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            } else {
                Toast.makeText(getApplicationContext(), Utility.getLocalizedString(getApplicationContext(), "str_vo_limit_error", R.string.str_vo_limit_error), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCancelClicked(View view) {
        try {
            hideKeyboard();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void hideKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            View view = getCurrentFocus();
            // With nothing focused, a fresh View supplies a non-null object to take a window token
            // from, so the hide call does not fail on null.
            if (view == null) {
                view = new View(this);
            }
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Routes back through the close icon's listener, so back behaves exactly like cancel:
            // the keyboard is hidden and no result is set.
            binding.headerIcon.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void trackVoAdded() {
        try {
            HashMap<String, Object> prop = new HashMap<>();
            prop.put("from", "video_template");
            // Lazy.get resolves each dependency on first use. Any failure here is caught locally,
            // so it never stops submitVoText from returning the text.
            clevertapRepositoryProvider.get().sendEvent("voice_over_text_added", prop, clevertapUtilsProvider.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                // Untrimmed empty text hides the label. Otherwise the trimmed length decides the
                // label; with the defaults, 40 chars shows the grey minimum hint, 5001 shows the
                // red maximum hint, and 90 to 5000 hides the label. Whitespace-only input such as
                // three spaces trims to 0 and shows the minimum hint.
                if(editable == null || editable.length() == 0) {
                    binding.voCount.setVisibility(View.GONE);
                } else if(editable.toString().trim().length() < lowerLimit) {
                    binding.voCount.setText(minimumText);
                    binding.voCount.setTextColor(Color.parseColor("#9E9E9E"));
                    binding.voCount.setVisibility(View.VISIBLE);
                } else if(editable.toString().trim().length() > upperLimit) {
                    binding.voCount.setText(maximumText);
                    binding.voCount.setTextColor(Color.parseColor("#bd0537"));
                    binding.voCount.setVisibility(View.VISIBLE);
                } else {
                    binding.voCount.setVisibility(View.GONE);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }

            // Sits outside the try, so the button colour is still refreshed if updating the label
            // throws.
            refreshDoneButton();
        }
    };

    public final void refreshDoneButton() {
        try {
            if(isTextLengthValid()) {
                // Blue with white text marks the only state in which Done will submit.
                binding.doneCard.setCardBackgroundColor(Color.parseColor("#0536BD"));
                binding.doneText.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                binding.doneCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                binding.doneText.setTextColor(Color.parseColor("#9E9E9E"));
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean isTextLengthValid() {
        // Both bounds are inclusive on the trimmed length: with the defaults, 90 and 5000 pass
        // while 89 and 5001 fail.
        return (binding.voEditText.getText() != null && binding.voEditText.getText().toString().trim().length() >= lowerLimit && binding.voEditText.getText().toString().trim().length() <= upperLimit);
    }

    public final void showKeyboard() {
        try {
            // Focus and a visible cursor are set before showSoftInput, which needs the field to
            // hold focus in order to open the keyboard for it.
            binding.voEditText.requestFocus();
            binding.voEditText.performClick();
            binding.voEditText.setCursorVisible(true);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(binding.voEditText, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
