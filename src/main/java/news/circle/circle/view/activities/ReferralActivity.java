package news.circle.circle.view.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import news.circle.circle.R;
import news.circle.circle.interfaces.MediaLoadListener;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.pagination.Stat;
import news.circle.circle.repository.networking.model.prime.ContactObject;
import news.circle.circle.repository.networking.model.prime.PrimeContacts;
import news.circle.circle.repository.networking.model.prime.PrimeContactsRequest;
import news.circle.circle.repository.networking.model.prime.PrimeContactsResponse;
import news.circle.circle.repository.networking.model.prime.ReferralData;
import news.circle.circle.repository.networking.model.prime.ReferralResponse;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.FileDownloadTask;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.adapter.ContactsListAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dagger.Lazy;

/**
 * Referral screen. Contacts are loaded only after the referral data arrives and only while
 * READ_CONTACTS is granted. They are read from the phone, reduced to unique 10-digit numbers and
 * sent to the server, and the contacts it returns are listed for a WhatsApp invite.
 */
public class ReferralActivity extends Hilt_ReferralActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    public AppCompatImageView backButton;
    public AppCompatTextView heading;
    public AppCompatTextView description;
    public AppCompatTextView walletBalanceText,retryText,defaultShareText,containerHeading,contactShareText,findText,errorMessage,inviteText;
    public FrameLayout walletContainer;
    public CardView walletDot,retryButton,inviteButton;
    public FrameLayout progressLayout;
    public ProgressBar progressBar;

    public NestedScrollView scrollView;
    public RelativeLayout defaultShare,contactShare;
    public LinearLayoutCompat contactsContainer,contactsErrorLayout;
    public RecyclerView contactsRecycler;
    public ShimmerFrameLayout contactsLoadingLayout;
    public LottieAnimationView errorGif;

    public ReferralData referralData;

    public Lazy<CircleService> circleService;

    public Lazy<ClevertapRepository> clevertapRepository;

    public Lazy<ClevertapUtils> clevertapUtils;

    public ContactsListAdapter contactsAdapter;

    public List<ContactObject> contacts;

    /**
     * These static forwarders are what the network callbacks call into the activity through.
     */
    public static void onReferralDataLoaded(ReferralActivity activity) {
        activity.showReferralContent();
    }

    public static void onReferralDataFailed(ReferralActivity activity) {
        activity.showRetryLayout();
    }

    public static void onPrimeContactsLoaded(ReferralActivity activity, List list) {
        activity.showContactsList(list);
    }

    public static void onContactsCountReady(ReferralActivity activity, String listSize) {
        activity.logFindFriendsEvent(listSize);
    }

    public static void onPrimeContactsFailed(ReferralActivity activity) {
        activity.showContactsError();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral);
        try {
            // The light status bar flag needs API 23. The call replaces any other system UI flags
            // with this one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(Color.WHITE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        initViews();
        // This runs after initViews because the load callbacks toggle the views found there.
        fetchReferralData();
    }

    public final void initViews(){
        try {
            backButton = findViewById(R.id.back_button);
            heading = findViewById(R.id.heading);
            walletBalanceText = findViewById(R.id.wallet_text);
            retryText = findViewById(R.id.retry_text);
            description = findViewById(R.id.description);
            defaultShareText = findViewById(R.id.default_share_text);
            contactShareText = findViewById(R.id.contact_share_text);
            findText = findViewById(R.id.find_text);
            walletContainer = findViewById(R.id.wallet_container);
            walletDot = findViewById(R.id.wallet_dot);
            retryButton = findViewById(R.id.retry_button);
            inviteButton = findViewById(R.id.invite_button);
            progressLayout = findViewById(R.id.progress_layout);
            progressBar = findViewById(R.id.progress_bar);
            scrollView = findViewById(R.id.scroll_view);
            defaultShare = findViewById(R.id.default_share);
            contactShare = findViewById(R.id.contact_share);
            contactsContainer = findViewById(R.id.contacts_container);
            contactsErrorLayout = findViewById(R.id.contacts_error_layout);
            containerHeading = findViewById(R.id.container_heading);
            errorMessage = findViewById(R.id.error_msg);
            inviteText = findViewById(R.id.invite_text);
            contactsRecycler = findViewById(R.id.contacts_recycler);
            contactsLoadingLayout = findViewById(R.id.contacts_loading_layout);
            errorGif = findViewById(R.id.error_gif);
            // This reads walletContainer and walletDot, so it must run after the findViewById
            // calls above.
            updateWalletVisibility();
            backButton.setOnClickListener(view -> onBackClicked(view));
            heading.setText(Utility.getLocalizedString(this,"str_refer_earn",R.string.str_refer_earn));
            Profile profile = PreferenceManager.getProfileInfo();
            String walletBalance = "0";
            // If several stats carry the "wallet_balance" label, the last one wins. Without a
            // profile or stat, "0" is kept and "₹0" is shown.
            if (profile != null && profile.getStats() != null && profile.getStats().size() > 0){
                for (Stat stat : profile.getStats()){
                    if (stat.getLabel() != null && "wallet_balance".equals(stat.getLabel())){
                        walletBalance = stat.getValue();
                    }
                }
            }
            walletBalanceText.setText("₹" + walletBalance);
            retryText.setText(Utility.getLocalizedString(this,"label_try_again",R.string.label_try_again));
            description.setText(Utility.getLocalizedString(this,"str_refer_msg",R.string.str_refer_msg));
            defaultShareText.setText(Utility.getLocalizedString(this,"str_invitation_head",R.string.str_invitation_head));
            contactShareText.setText(Utility.getLocalizedString(this,"str_circle_friends",R.string.str_circle_friends));
            findText.setText(Utility.getLocalizedString(this,"str_find_people",R.string.str_find_people));
            containerHeading.setText(Utility.getLocalizedString(this,"str_circle_friends",R.string.str_circle_friends));
            errorMessage.setText(Utility.getLocalizedString(this,"str_contacts_error",R.string.str_contacts_error));
            inviteText.setText(Utility.getLocalizedString(this,"label_invite",R.string.label_invite));
            walletContainer.setOnClickListener(view -> onWalletClicked(view));
            defaultShare.setOnClickListener(view -> onInvitationCardClicked(view));
            contactShare.setOnClickListener(view -> onContactsPermissionClicked(view));
            retryButton.setOnClickListener(view -> onRetryClicked(view));
            inviteButton.setOnClickListener(view -> onInviteClicked(view));
            contactsAdapter = new ContactsListAdapter(this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            contactsRecycler.setLayoutManager(linearLayoutManager);
            contactsRecycler.setAdapter(contactsAdapter);
            // The list sits inside a NestedScrollView, so it scrolls with the page rather than on
            // its own.
            contactsRecycler.setNestedScrollingEnabled(false);
            contactsAdapter.setListener((contact, position) -> shareWithContact(contact,position));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void showReferralContent(){
        try {
            scrollView.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            // With permission already granted, contacts load immediately. Otherwise the contacts
            // card is shown so the user can request it.
            if (Utility.hasContactsPermission(this)){
                startContactsLoading();
            }else{
                contactShare.setVisibility(View.VISIBLE);
                contactsContainer.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void showRetryLayout(){
        try {
            scrollView.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            retryButton.setVisibility(View.VISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void showProgressLayout(){
        try {
            scrollView.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void fetchReferralData(){
        try {
            showProgressLayout();
            // A Retrofit Call can be executed only once, so each attempt, including retries,
            // enqueues a fresh clone.
            circleService.get().getReferralData().clone().enqueue(new Callback<ReferralResponse>() {
                @Override
                public void onResponse(Call<ReferralResponse> call, Response<ReferralResponse> response) {
                    try {
                        // Any response without a successful body, including HTTP errors where
                        // body() is null, shows the retry layout.
                        if (response.body() != null && response.body().isSuccess() && response.body().getData() != null){
                            // referralData stays null until this first success. The share methods
                            // dereference it inside their own try blocks.
                            referralData = response.body().getData();
                            onReferralDataLoaded(ReferralActivity.this);
                        }else{
                            onReferralDataFailed(ReferralActivity.this);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ReferralResponse> call, Throwable t) {
                    try {
                        onReferralDataFailed(ReferralActivity.this);
                        t.printStackTrace();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void onBackClicked(View view){
        onBackPressed();
    }

    private void onWalletClicked(View view){
        try {
            Intent intent = new Intent(this, WalletActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            logWalletClicked();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void onInviteClicked(View view){
        checkStoragePermissionAndShare();
        logInviteEvent("invite");
    }

    private void onInvitationCardClicked(View view){
        checkStoragePermissionAndShare();
        logInviteEvent("invitation_card");
    }

    private void onRetryClicked(View view){
        fetchReferralData();
    }

    private void onContactsPermissionClicked(View view){
        try {
            // An empty listSize logs the event without a listSize key.
            logFindFriendsEvent("");
            // Request code 4635 is for contacts and 4356 is for storage. Both must match the
            // checks in onRequestPermissionsResult and must stay distinct.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 4635);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void shareDefaultText(){
        try {
            // A null referralData throws here and is caught, so nothing is shared.
            showShareDialog(this,referralData.getDefaultShareText(),referralData.getShareCard());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void startContactsLoading(){
        try {
            contactShare.setVisibility(View.GONE);
            contactsContainer.setVisibility(View.VISIBLE);
            showContactsLoading();
            // Loader id 43 is the only loader here. onCreateLoader ignores the id and always
            // builds the phone-number query.
            LoaderManager.getInstance(this).initLoader(43, null, this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void showContactsLoading(){
        try {
            contactsRecycler.setVisibility(View.GONE);
            contactsErrorLayout.setVisibility(View.GONE);
            contactsLoadingLayout.setVisibility(View.VISIBLE);
            contactsLoadingLayout.startShimmer();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void shareWithContact(PrimeContacts contact,int position){
        try {
            // With empty share text, nothing is opened and no invite event is logged.
            if (!TextUtils.isEmpty(referralData.getShareText())){
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Contact numbers are stored as 10 digits; the country code is prefixed here
                String url = "https://api.whatsapp.com/send?phone=" +
                        "91" + contact.getPhone() +
                        "&text=" + URLEncoder.encode(referralData.getShareText() + " ", "UTF-8");
                intent.setPackage("com.whatsapp");

                Intent whatsappIntent = Utility.resolveSharePackage(this,intent,"com.whatsapp");
                whatsappIntent.setData(Uri.parse(url));
                // When no activity can handle the intent, a toast is shown instead. The invite
                // event is logged in either case.
                if (whatsappIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(whatsappIntent);
                } else {
                    Toast.makeText(this, Utility.getLocalizedString(this,"label_no_whatsapp",R.string.label_no_whatsapp),Toast.LENGTH_LONG).show();
                }

                logInviteEvent("contact_list");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void checkStoragePermissionAndShare(){
        // Sharing waits for storage permission because the share card is downloaded to a file
        // before it is attached. If permission is denied, the result handler shows a toast.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            shareDefaultText();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4356);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The Phone table has one row per phone number, so a contact with two numbers yields two
        // rows. Only the name and number columns are read.
        Uri CONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String DISPLAY_NAME = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;
        String NUMBER = ContactsContract.CommonDataKinds.Phone.NUMBER;

        String[] PROJECTION = new String[] { DISPLAY_NAME, NUMBER};
        return new CursorLoader(this, CONTENT_URI, PROJECTION, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        try {
        // Once contacts has entries, later cursor deliveries for the same loader are ignored, so
        // the list is built only once per activity instance.
        if (contacts == null || contacts.size() == 0) {
            contacts = new ArrayList<>();
            contacts.clear();
            // The cursor is read off the main thread, but every addContact and the final
            // finishContactLoading are posted with runOnUiThread. So contacts is only changed on
            // the main thread. The completion post also queues behind all the add posts, so it
            // sees the full list.
            Thread t = new Thread(() -> readContacts(data));
            t.setDaemon(false);
            t.start();
        }
        } catch (Exception e) {
            e.printStackTrace();
            showContactsError();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    private void readContacts(Cursor data){
        if (data != null) {
            try {
                // Reading stops early if the cursor has been closed elsewhere, such as on loader
                // reset, while this thread is still iterating.
                while (!data.isClosed() && data.moveToNext()) {
                    String name = data.getString(data.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    // normalizePhone returns null for numbers with fewer than 10 digits, and
                    // addContact drops those rows.
                    String normalizedNumber = normalizePhone(data.getString(data.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                    runOnUiThread(() -> addContact(normalizedNumber,name));
                }
                data.close();
                runOnUiThread(() -> finishContactLoading());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void finishContactLoading(){
        try {
            // An empty list after filtering shows the error view without calling the server.
            if (contacts.size() > 0){
                fetchPrimeContacts();
            }else{
                showContactsError();
            }
        }catch (Exception e){
            e.printStackTrace();
            showContactsError();
        }
    }

    private void addContact(String number,String name){
        try {
            // Duplicates are matched on the normalized number, and the first name seen wins. For
            // example, "+91 98765-43210" and "098765 43210" both become "9876543210" and are kept
            // once.
            if (number != null && !containsNumber(number)) {
                ContactObject object = new ContactObject();
                object.setDisplay(name);
                object.setNumber(number);
                contacts.add(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showContactsError();
        }
    }

    public final boolean containsNumber(String number){
        try {
            for (ContactObject object : contacts){
                // Entries with an empty number never match, so they cannot block a new number.
                if (!TextUtils.isEmpty(object.getNumber()) && object.getNumber().equals(number)){
                    return true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public final void fetchPrimeContacts(){
        try {
            List<String> numbers = new ArrayList<>();
            numbers.clear();
            for (ContactObject object : contacts){
                numbers.add(object.getNumber());
            }
            PrimeContactsRequest primeContactsRequest = new PrimeContactsRequest();
            primeContactsRequest.setNumbers(numbers);

            circleService.get().getNonPrimeMembers(primeContactsRequest).clone().enqueue(new Callback<PrimeContactsResponse>() {
                @Override
                public void onResponse(Call<PrimeContactsResponse> call, Response<PrimeContactsResponse> response) {
                    try {
                        // A missing body, an unsuccessful flag, null data or an empty list all
                        // fall through to the error view.
                        if (response.body() != null && response.body().isSuccess() && response.body().getData() != null && response.body().getData().size() > 0){
                            onPrimeContactsLoaded(ReferralActivity.this, response.body().getData());
                            // The count is sent as text, so 12 returned contacts are logged as
                            // listSize "12".
                            onContactsCountReady(ReferralActivity.this, String.valueOf(response.body().getData().size()));
                        }else{
                            onPrimeContactsFailed(ReferralActivity.this);
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<PrimeContactsResponse> call, Throwable t) {
                    try {
                        onPrimeContactsFailed(ReferralActivity.this);
                        t.printStackTrace();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void showContactsList(List<PrimeContacts> list){
        try {
            contactsLoadingLayout.setVisibility(View.GONE);
            contactsLoadingLayout.stopShimmer();
            contactsRecycler.setVisibility(View.VISIBLE);
            contactsErrorLayout.setVisibility(View.GONE);
            contactsAdapter.setContacts(list);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void showContactsError(){
        try {
            contactsRecycler.setVisibility(View.GONE);
            contactsErrorLayout.setVisibility(View.VISIBLE);
            contactsLoadingLayout.setVisibility(View.GONE);
            contactsLoadingLayout.stopShimmer();
            errorGif.setAnimation(R.raw.dog_icon);
            errorGif.playAnimation();
            // The error view also logs find_friends_clicked, without a listSize.
            logFindFriendsEvent("");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Keeps only the digits and returns the last 10 of them, or null if there are fewer
    public final String normalizePhone(String number) {
        try {
            Pattern pattern = Pattern.compile("\\d+");
            Matcher matcher = pattern.matcher(number);
            String intOnlyContactNo = "";
            while (matcher.find()) {
                intOnlyContactNo += matcher.group();
            }
            // Example: "+91 (987) 654-3210" gives digits "919876543210" (12 digits) and returns
            // "9876543210". "12345" returns null. A null input throws inside matcher, is caught,
            // and is returned as null.
            if (intOnlyContactNo.length() >= 10) {
                return intOnlyContactNo.substring(intOnlyContactNo.length() - 10);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return number;
        }
    }

    public final void logInviteEvent(String from){
        try {
            HashMap<String,Object> prodView = new HashMap<>();
            prodView.put("from",from);
            clevertapRepository.get().sendEvent("app_referred",prodView,this.clevertapUtils.get().getCleverTapId());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void logFindFriendsEvent(String listSize){
        try {
            HashMap<String,Object> prodView = new HashMap<>();
            if (!TextUtils.isEmpty(listSize)) {
                prodView.put("listSize",listSize);
            }
            clevertapRepository.get().sendEvent("find_friends_clicked",prodView,this.clevertapUtils.get().getCleverTapId());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            if (requestCode == 4635){
                // An empty grantResults array, which occurs when the request is interrupted, is
                // treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startContactsLoading();
                }else{
                    Toast.makeText(getApplicationContext(), Utility.getLocalizedString(this,"str_contact_permission_required",R.string.str_contact_permission_required), Toast.LENGTH_SHORT).show();
                }
            }else if(requestCode == 4356){
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareDefaultText();
                }else{
                    Toast.makeText(getApplicationContext(), Utility.getLocalizedString(this,"str_storage_permission_required",R.string.str_storage_permission_required), Toast.LENGTH_SHORT).show();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void logWalletClicked(){
        try {
            HashMap<String,Object> prodView = new HashMap<>();
            prodView.put("from","refer_earn");
            clevertapRepository.get().sendEvent("wallet_clicked",prodView,this.clevertapUtils.get().getCleverTapId());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The wallet state is re-read on every resume so the container and dot follow the stored
        // profile after returning from another screen.
        updateWalletVisibility();
    }

    public final void updateWalletVisibility(){
        try {
            Profile profile = PreferenceManager.getProfileInfo();
            // A null showWallet counts as hidden.
            if (profile != null && profile.getShowWallet() != null && profile.getShowWallet()){
                walletContainer.setVisibility(View.VISIBLE);
            }else {
                walletContainer.setVisibility(View.GONE);
            }
            String walletRedDot = "0";
            if (profile != null && profile.getStats() != null && profile.getStats().size() > 0){
                for (Stat stat : profile.getStats()){
                    if (stat.getLabel() != null && "wallet_red_dot".equals(stat.getLabel())){
                        walletRedDot = stat.getValue();
                    }
                }
            }
            // The dot is shown only when the value is exactly "1".
            if (!TextUtils.isEmpty(walletRedDot) && walletRedDot.equals("1")){
                walletDot.setVisibility(View.VISIBLE);
            }else {
                walletDot.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable progress dialog and shares through WhatsApp. With a card URL, it
     * downloads the card and shares image plus text, falling back to text only if the download
     * fails. Without a card URL, it shares text only, or shows a try-again toast when the text is
     * empty. Every path dismisses the dialog.
     */
    public final void showShareDialog(AppCompatActivity host, String shareText,String cardUrl) {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(host, R.style.TransparentDialog);
            View dialogView = LayoutInflater.from(host).inflate(R.layout.referral_dialog_layout, null);
            AppCompatImageView image = dialogView.findViewById(R.id.image);
            AppCompatTextView heading = dialogView.findViewById(R.id.heading);
            AppCompatTextView description = dialogView.findViewById(R.id.description);
            CardView couponCard = dialogView.findViewById(R.id.coupon_card);
            AppCompatTextView coupon = dialogView.findViewById(R.id.coupon);
            CardView shareCard = dialogView.findViewById(R.id.share_card);
            AppCompatTextView shareButton = dialogView.findViewById(R.id.share_text);
            ProgressBar progressBar = dialogView.findViewById(R.id.progress_bar);

            String str_share_referral = Utility.getLocalizedString(host,"str_share_referral",R.string.str_share_referral);
            String label_try_again = Utility.getLocalizedString(host,"label_try_again",R.string.label_try_again);

            image.setVisibility(View.GONE);
            heading.setVisibility(View.GONE);
            description.setVisibility(View.GONE);
            couponCard.setVisibility(View.GONE);
            shareCard.setVisibility(View.GONE);
            shareButton.setText(str_share_referral);
            progressBar.setVisibility(View.VISIBLE);

            dialogBuilder.setView(dialogView);
            final AlertDialog alertDialog = dialogBuilder.create();
            // The dialog cannot be dismissed by the user while the download runs, so each callback
            // branch must dismiss it itself.
            alertDialog.setCancelable(false);
            alertDialog.show();
            if (!TextUtils.isEmpty(cardUrl)) {
                new FileDownloadTask(new MediaLoadListener() {
                    @Override
                    public void onMediaLoaded(String text, String filePath) {
                        try {
                            alertDialog.dismiss();
                            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                            whatsappIntent.setType("image/*");
                            whatsappIntent.setPackage("com.whatsapp");
                            Intent whatsappResolvedIntent = Utility.resolveSharePackage(host,whatsappIntent,"com.whatsapp");
                            // This authority must match a FileProvider declared for this package.
                            // Otherwise getUriForFile throws and the share is skipped.
                            String authority = host.getPackageName() + ".provider";
                            Uri uri = FileProvider.getUriForFile(host, authority, new File(filePath));
                            whatsappResolvedIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            // An empty share text is sent as "" rather than null.
                            whatsappResolvedIntent.putExtra(Intent.EXTRA_TEXT, (!TextUtils.isEmpty(shareText)) ? shareText : "");
                            try {
                                // startActivity throws when no app accepts the intent, and the
                                // catch turns that into the no-WhatsApp toast.
                                startActivity(whatsappResolvedIntent);
                            } catch (Exception e) {
                                Toast.makeText(host, Utility.getLocalizedString(host,"label_no_whatsapp",R.string.label_no_whatsapp), Toast.LENGTH_LONG).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMediaLoadFailed(String text, Throwable error) {
                        try {
                            alertDialog.dismiss();
                            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                            whatsappIntent.setType("text/plain");
                            whatsappIntent.setPackage("com.whatsapp");
                            Intent whatsappResolvedIntent = Utility.resolveSharePackage(host,whatsappIntent,"com.whatsapp");
                            whatsappResolvedIntent.putExtra(Intent.EXTRA_TEXT, (!TextUtils.isEmpty(shareText)) ? shareText : "");
                            try {
                                startActivity(whatsappResolvedIntent);
                            } catch (Exception e) {
                                Toast.makeText(host, Utility.getLocalizedString(host,"label_no_whatsapp",R.string.label_no_whatsapp), Toast.LENGTH_LONG).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMediaProgress(String text, int progress) { }
                }).execute(cardUrl);
            }else{
                if (!TextUtils.isEmpty(shareText)) {
                    alertDialog.dismiss();
                    Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                    whatsappIntent.setType("text/plain");
                    whatsappIntent.setPackage("com.whatsapp");
                    Intent whatsappResolvedIntent = Utility.resolveSharePackage(host,whatsappIntent,"com.whatsapp");
                    whatsappResolvedIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    try {
                        startActivity(whatsappResolvedIntent);
                    } catch (Exception e) {
                        Toast.makeText(host, Utility.getLocalizedString(host,"label_no_whatsapp",R.string.label_no_whatsapp), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(host,label_try_again,Toast.LENGTH_SHORT).show();
                    alertDialog.dismiss();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
