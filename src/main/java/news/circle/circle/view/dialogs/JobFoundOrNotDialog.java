/*
 * Tells the user whether a job was found and acts on the single button. onCreate binds the views,
 * plays the job_found or job_not_found animation and sets the texts by the found flag. A tap
 * dismisses the dialog and records a JOB_FEEDBACK_CLICKED event through ClevertapRepository. It
 * then either shares a message through WhatsApp (found) or opens PlaceHolderActivity from the
 * content's deeplink (not found). The click helpers each catch and print their own exceptions.
 */
package news.circle.circle.view.dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.HashMap;
import java.util.List;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Deeplink;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.model.Share;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.PlaceHolderActivity;

public class JobFoundOrNotDialog extends AlertDialog {

    public boolean found;
    public Context context;
    public LottieAnimationView animationView;
    public AppCompatTextView congratsView;
    public AppCompatTextView messageView;
    public AppCompatTextView buttonView;
    public Content content;
    public ClevertapRepository clevertapRepository;
    public ClevertapUtils clevertapUtils;

    /**
     * found picks the animation, the texts and the button action; content supplies the deeplink
     * used when found is false.
     */
    public JobFoundOrNotDialog(Context context, boolean found, Content content, ClevertapRepository clevertapRepository, ClevertapUtils clevertapUtils) {
        super(context, R.style.TransparentDialog);
        this.context = context;
        this.found = found;
        this.content = content;
        this.clevertapRepository = clevertapRepository;
        this.clevertapUtils = clevertapUtils;
    }

    private void onButtonClick(View view) {
        try {
            // Dismissing first closes the dialog even if tracking or the follow-up navigation
            // throws.
            dismiss();
            if (found) {
                trackClick("congratulations");
                shareOnWhatsapp();
            } else {
                trackClick("noLuck");
                // A content with no action or deeplink throws here; the outer catch prints it, and
                // nothing opens.
                Deeplink deeplink = content.getAction().getDeeplink();
                if (!TextUtils.isEmpty(deeplink.getRoute())) {
                    // The route is URL-decoded before parsing, so query parameters encoded inside
                    // the stored route become readable by getQueryParameter.
                    Uri deeplinkUri = Uri.parse(Uri.decode(deeplink.getRoute()));
                    // filter goes through Utility.resolvePlaceholders and is passed on as the id
                    // extra without a null default, unlike the other extras.
                    String id = Utility.resolvePlaceholders(deeplinkUri.getQueryParameter("filter"));
                    String basePath = deeplinkUri.getQueryParameter("basePath");
                    String name = deeplinkUri.getQueryParameter("label");
                    Intent targetIntent = new Intent(context, PlaceHolderActivity.class);
                    // The context passed in may not be an Activity; this flag lets startActivity
                    // work from such a context.
                    targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    targetIntent.putExtra("fragmentType", Constants.FRAGMENT_TYPE.LOCALITY.name());
                    // A missing label gives "" for both name and title, and a missing basePath
                    // gives "" for basePath.
                    targetIntent.putExtra("name", name != null ? name : "");
                    targetIntent.putExtra("title", name != null ? name : "");
                    targetIntent.putExtra("id", id);
                    targetIntent.putExtra("basePath", basePath != null ? basePath : "");
                    targetIntent.putExtra("creationDeeplink", deeplinkUri.toString());
                    context.startActivity(targetIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void shareOnWhatsapp() {
        try {
            String link = "";
            List<Share> shareList = PreferenceManager.getShareData();
            if (shareList != null) {
                // There is no break, so the last share entry labelled label_share_link wins. link
                // stays "" when none matches or the list is null.
                for (Share share : shareList) {
                    if ("label_share_link".equals(share.getLabel())) {
                        link = share.getLink();
                    }
                }
            }
            String message = Utility.getLocalizedString(context, "str_job_found_share_msg", R.string.str_job_found_share_msg);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.setPackage("com.whatsapp");
            // The returned intent replaces the local one, so whatever Utility.resolveSharePackage
            // returns is what gets the text and is started.
            intent = Utility.resolveSharePackage(context, intent, "com.whatsapp");
            // The text is the message, a blank line, the store download label, a newline and the
            // link; with no link the text ends in a newline.
            intent.putExtra(Intent.EXTRA_TEXT, message + "\n\n" + Utility.getLocalizedString(getContext(), "label_dl_from_store", R.string.label_dl_from_store) + "\n" + link);
            context.startActivity(intent);
        } catch (Exception e) {
            // startActivity throws when no app can take the intent; that lands here and shows the
            // no-WhatsApp toast.
            e.printStackTrace();
            Toast.makeText(context, Utility.getLocalizedString(context, "label_no_whatsapp", R.string.label_no_whatsapp), Toast.LENGTH_LONG).show();
        }
    }

    public final void trackClick(String name) {
        try {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("clickedOn", name);
            try {
                // A missing profile or location throws in this chain; the inner catch stores "" so
                // the event is still sent.
                hashMap.put("tehsilName", PreferenceManager.getProfileInfo().getLocation().getTehsilName());
            } catch (Exception e) {
                e.printStackTrace();
                hashMap.put("tehsilName", "");
            }
            // clickedOn is "congratulations" or "noLuck", as passed from onButtonClick.
            clevertapRepository.sendEvent("JOB_FEEDBACK_CLICKED", hashMap, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void playAnimation() {
        try {
            if (found) {
                animationView.setAnimation(R.raw.job_found);
            } else {
                animationView.setAnimation(R.raw.job_not_found);
            }
            animationView.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.job_found_or_not_dialog);
        // Back press and outside taps close the dialog without running the button action or
        // tracking.
        setCancelable(true);

        messageView = findViewById(com.razorpay.R.id.message);
        animationView = findViewById(R.id.image);
        congratsView = findViewById(R.id.congrats);
        buttonView = findViewById(R.id.button);

        buttonView.setText(Utility.getLocalizedString(context, "label_ok", R.string.label_ok));

        playAnimation();
        if (found) {
            congratsView.setVisibility(View.VISIBLE);
            congratsView.setText(Utility.getLocalizedString(context, "str_congrats", R.string.str_congrats));
            messageView.setText(Utility.getLocalizedString(context, "str_job_found_msg", R.string.str_job_found_msg));
        } else {
            congratsView.setVisibility(View.GONE);
            messageView.setText(Utility.getLocalizedString(context, "str_job_not_found_msg", R.string.str_job_not_found_msg));
        }

        buttonView.setOnClickListener(view -> onButtonClick(view));
    }
}
