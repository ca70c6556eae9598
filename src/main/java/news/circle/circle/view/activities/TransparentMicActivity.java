/*
 * Opens the system speech recognizer as soon as it is created and passes the first recognized
 * phrase to the listener held in Utility.customMicListener. The activity has no interaction of its
 * own. It finishes when no recognizer is available, and after every result whether or not speech
 * was captured.
 */
package news.circle.circle.view.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.speech.RecognizerIntent;

import java.util.ArrayList;

import dagger.hilt.android.AndroidEntryPoint;
import news.circle.circle.R;
import news.circle.circle.interfaces.CustomMicListener;
import news.circle.circle.utils.Utility;

import timber.log.Timber;

@AndroidEntryPoint
public class TransparentMicActivity extends Hilt_TransparentMicActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparent_mic);
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        try {
            // 8038 is the request code that onActivityResult checks again. If no app handles the
            // speech intent, the activity closes at once.
            startActivityForResult(intent, 8038);
        } catch (ActivityNotFoundException e) {
            Timber.e(e);
            finish();
        }

    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, another request code or missing data skips the listener but still
        // reaches finish below.
        if (requestCode == 8038 && resultCode == RESULT_OK && data != null) {
            try {
                ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (text != null && text.size() > 0) {
                    CustomMicListener listener = Utility.customMicListener;
                    if (listener != null) {
                        // Only the first entry of the results list is delivered. A null or empty
                        // list, or a null listener, drops the result.
                        listener.onMicStateChanged(text.get(0));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
