/*
 * Shows a fixed dialog confirming a report. onCreate inflates the layout, binds the four views,
 * makes this class the OK button's click listener, starts the content_reported Lottie animation
 * and then fills the texts through onLanguageChanged with the stored language code. onClick reacts
 * only to the button id, and it dismisses the dialog.
 */
package news.circle.circle.view.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;

import androidx.appcompat.app.AppCompatDialog;

import news.circle.circle.R;
import news.circle.circle.interfaces.LanguageChangedListener;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;

/**
 * Dialog confirming that content was reported. Its texts are filled by onLanguageChanged, which also
 * serves language changes.
 */
public class FeedbackReportedDialog extends AppCompatDialog implements LanguageChangedListener, View.OnClickListener {
    public LottieAnimationView animationView;
    public AppCompatTextView contentText;
    public AppCompatTextView descriptionText;
    public AppCompatButton button;

    /**
     * The ProgressDialog style supplies the window look; onCreate sizes the window to wrap its
     * content.
     */
    public FeedbackReportedDialog(Context context) {
        super(context, R.style.ProgressDialog);
    }

    @Override
    public void onLanguageChanged(String locale) {
        contentText.setText(Utility.getLocalizedString(getContext(), "str_content_reported", R.string.str_content_reported));
        descriptionText.setText(Utility.getLocalizedString(getContext(), "str_thank_you_reported", R.string.str_thank_you_reported));
        button.setText(Utility.getLocalizedString(getContext(), "label_ok", R.string.label_ok));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_button) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_feedback_reported);
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        animationView = findViewById(R.id.dialog_lottie);
        contentText = findViewById(R.id.dialogTitle);
        descriptionText = findViewById(R.id.dialogDescription);
        button = findViewById(R.id.dialog_button);
        button.setOnClickListener(this);
        animationView.setAnimation(R.raw.content_reported);
        animationView.playAnimation();
        // Runs last so that the text views it writes to have already been found.
        onLanguageChanged(PreferenceManager.getLanguageCode());
    }
}
