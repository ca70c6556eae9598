/*
 * Lets a user bring people into a channel, described by ChannelData parsed from the "data" extra,
 * either by sharing an invite card or by picking phone contacts who are not yet in it. Once
 * contacts permission is granted, a CursorLoader returns phone rows. A worker thread reduces each
 * number to its last 10 digits, and the main thread drops duplicates into contacts, which are sent
 * to the server to get the unjoined list. That list fills a RecyclerView, all at once up to 100
 * entries, or paged 100 at a time with more pages appended as the scroll view nears its end.
 * Selecting rows reveals an add bar that posts the chosen user ids. On success those rows are
 * removed and membersAdded makes leaving broadcast a refresh, while invite sharing first needs
 * storage permission.
 */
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import news.circle.circle.R;
import news.circle.circle.interfaces.MediaLoadListener;
import news.circle.circle.interfaces.UnJoinedContactListener;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.channels.AddMembersRequest;
import news.circle.circle.repository.networking.model.channels.ChannelData;
import news.circle.circle.repository.networking.model.channels.ChannelUser;
import news.circle.circle.repository.networking.model.channels.UnJoinedContactRequest;
import news.circle.circle.repository.networking.model.channels.UnJoinedContactResponse;
import news.circle.circle.repository.networking.model.jobFilter.JobResponse;
import news.circle.circle.repository.networking.model.prime.ContactObject;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.FileDownloadTask;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.adapter.UnJoinedContactListAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Hilt base class fills the injected fields before use. The activity is also its own
 * LoaderCallbacks, so the contacts cursor comes back to onLoadFinished here.
 */
public class AddMemberActivity extends Hilt_AddMemberActivity implements androidx.loader.app.LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * dagger.Lazy defers building each service until its first get() call, which happens only when
     * a request or analytics event is sent.
     */
    @Inject
    public dagger.Lazy<CircleService> circleService;
    @Inject
    public dagger.Lazy<ClevertapUtils> clevertapUtils;
    @Inject
    public dagger.Lazy<ClevertapRepository> clevertapRepository;

    public AppCompatImageView backImage;
    public AppCompatTextView titleText, descriptionText, defaultShareText, contactShareText, findText;
    public CardView inviteButton;
    public NestedScrollView scrollView;
    public RelativeLayout defaultShare, contactShare;
    public LinearLayoutCompat contactsContainer, contactsErrorLayout;
    public AppCompatTextView containerHeading, errorMsg, inviteText;
    public RecyclerView contactsRecycler;
    public ShimmerFrameLayout contactsLoadingLayout;
    public LottieAnimationView errorAnimation;
    public FrameLayout addFrame;
    public AppCompatTextView selectAllText, addText;
    public ProgressBar progressBar;
    /**
     * Holds the delayed page-load timers started by checkScrollLoadMore, so onDestroy can cancel
     * any that have not fired yet.
     */
    public io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Set only after a successful add response, and read by onBackPressed to decide whether to
     * broadcast a refresh.
     */
    public boolean membersAdded = false;
    public ChannelData channelData;
    public UnJoinedContactListAdapter contactsAdapter;
    /**
     * Guards against overlapping page loads. It is set in checkScrollLoadMore before the delay and
     * again in addPageToList, and cleared only through resetLoading posted to the recycler.
     */
    public boolean isLoading = false;
    /**
     * Deduplicated device contacts whose numbers were normalized to 10 digits. They are built once
     * in onLoadFinished and sent whole to the server in fetchUnJoinedMembers.
     */
    public List<ContactObject> contacts;
    /**
     * Both stay null unless showFinalList receives more than 100 entries. pageIndex is the next
     * page to append, and paging stops once it reaches pageCount.
     */
    public Integer pageCount, pageIndex;
    /**
     * The full unjoined list from the server; the adapter only ever gets 100-entry slices of it
     * while paging.
     */
    public List<ContactObject> finalList;

    /**
     * Runs through contactsRecycler.post, so the flag clears only after the current main-thread
     * message finishes. Scroll events handled in the meantime still see a load in progress.
     */
    private void resetLoading() {
        try {
            isLoading = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member);
        try {
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, hence the version check
            // before making the status bar white with dark icons.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decor = getWindow().getDecorView();
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(Color.WHITE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String data = getIntent().getStringExtra("data");
            // Gson returns null for a null or empty extra, and then finish() is called. finish()
            // does not return from onCreate, so disposables and initViews still run below.
            if ((channelData = new Gson().fromJson(data, ChannelData.class)) == null)
                finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Created before initViews, because initViews may start the contacts flow that later adds
        // page-load timers here.
        disposables = new io.reactivex.disposables.CompositeDisposable();
        initViews();
    }

    private void onBackClicked(View unused) {
        AddMemberActivity.this.onBackPressed();
    }

    /**
     * The default share row and the invite button take the same route: a storage permission check,
     * then shareInvite.
     */
    private void onDefaultShareClicked(View unused) {
        try {
            ensureStoragePermission();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The answer arrives in onRequestPermissionsResult under RC_CONTACTS_PERMISSION, which opens
     * the contacts view on grant and shows a toast on denial.
     */
    private void requestContactsPermission(View unused) {
        try {
            ActivityCompat.requestPermissions(AddMemberActivity.this,
                    new String[]{Manifest.permission.READ_CONTACTS},
                    RC_CONTACTS_PERMISSION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onInviteClicked(View unused) {
        try {
            ensureStoragePermission();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects selected rows from the adapter, which are only the pages shown so far, and skips
     * rows without a server _id because the request needs user ids. The local finalList shadows
     * the field and keeps the same ContactObject instances, so removeAddedMembers can drop exactly
     * those rows later.
     */
    private void addSelectedMembers(View unused) {
        try {
            List<ContactObject> contacts = AddMemberActivity.this.contactsAdapter.getContacts();
            List<ContactObject> finalList = new ArrayList<>();
            List<ChannelUser> selected = new ArrayList<>();
            finalList.clear();
            selected.clear();
            for (ContactObject contactObject : contacts) {
                if (contactObject.isSelected()) {
                    if (!TextUtils.isEmpty(contactObject.get_id())) {
                        finalList.add(contactObject);
                        ChannelUser channelUser = new ChannelUser();
                        channelUser.setUserId(contactObject.get_id());
                        selected.add(channelUser);
                    }
                }
            }
            // Example: three rows selected, one with an empty _id, means two ChannelUser ids are
            // sent. If no selected row has an id, nothing is sent and the UI is left as it was.
            if (selected.size() > 0)
                addMembers(selected, finalList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The add bar's visibility serves as the "anything selected" test. When it is visible every
     * loaded row is cleared, and otherwise every loaded row is selected. Rows from pages not yet
     * appended are not touched.
     */
    private void toggleSelectAll(View unused) {
        try {
            if (addFrame.getVisibility() == View.VISIBLE) {
                List<ContactObject> contacts = AddMemberActivity.this.contactsAdapter.getContacts();
                for (ContactObject contactObject : contacts) {
                    contactObject.setSelected(false);
                }
                AddMemberActivity.this.contactsAdapter.setContacts(contacts);
                updateAddFrame();
            } else {
                List<ContactObject> contacts = AddMemberActivity.this.contactsAdapter.getContacts();
                for (ContactObject contactObject : contacts) {
                    contactObject.setSelected(true);
                }
                AddMemberActivity.this.contactsAdapter.setContacts(contacts);
                updateAddFrame();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the worker thread started in onLoadFinished. Each addContact is posted to the main
     * thread, so contacts and its duplicate check are only touched there. onContactsLoaded is
     * posted after every addContact post from this thread, so it sees the complete list.
     */
    private void readContactsCursor(Cursor cursor) {
        if (cursor == null)
            return;
        try {
            // The isClosed check ends the loop if the cursor has already been closed, rather than
            // reading from it.
            while (!cursor.isClosed() && cursor.moveToNext()) {
                // The column indexes are looked up on every row. A missing column throws, which
                // ends the whole read without posting onContactsLoaded.
                int nameIndex = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                int numberIndex = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER);
                String name = cursor.getString(nameIndex);
                String number = cursor.getString(numberIndex);
                String validNumber = normalizeNumber(number);
                runOnUiThread(() -> addContact(validNumber, name));
            }
            cursor.close();
            runOnUiThread(this::onContactsLoaded);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops numbers that normalizeNumber rejected (null) and numbers already present. For example,
     * "+91 98765 43210" and "098765-43210" both become "9876543210", and only the first name seen
     * is kept.
     */
    private void addContact(String number, String name) {
        try {
            if (number != null && !containsNumber(number)) {
                ContactObject contactObject = new ContactObject();
                contactObject.setDisplay(name);
                contactObject.setNumber(number);
                contacts.add(contactObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showEmptyState();
        }
    }

    /**
     * With no usable numbers at all, the empty state is shown without making any network call.
     */
    private void onContactsLoaded() {
        try {
            if (contacts.size() > 0)
                fetchUnJoinedMembers();
            else
                showEmptyState();
        } catch (Exception e) {
            e.printStackTrace();
            showEmptyState();
        }
    }

    /**
     * Invoked by the adapter through the listener from setSelectionListener. It flips the flag,
     * redraws only that row, and then lets updateAddFrame show or hide the add bar.
     */
    private void onContactToggled(ContactObject contactObject, int position) {
        try {
            if (contactObject.isSelected()) {
                contactObject.setSelected(false);
            } else {
                contactObject.setSelected(true);
            }
            contactsAdapter.notifyItemChanged(position);
            updateAddFrame();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the 500 ms timer on the main thread. It appends the page at the current pageIndex
     * and hides the shimmer that checkScrollLoadMore showed.
     */
    private void loadNextPage() throws Exception {
        try {
            addPageToList(pageIndex);

            contactsLoadingLayout.setVisibility(View.GONE);
            contactsLoadingLayout.stopShimmer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * diff is the distance from the visible bottom edge to the bottom of the scroll content. For
     * example, content bottom 5000, height 1800 and scrollY 2400 give diff 800, which is at most
     * 1000, so a load is considered. It is also gated on no load running, a non-empty finalList
     * and pages remaining.
     */
    private void checkScrollLoadMore() {
        try {
            int diff = scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom()
                    - (scrollView.getHeight() + scrollView.getScrollY());
            Log.d("ghggfg: ", "scroll diff: " + diff);
            if (diff <= 1000) {
                if (!isLoading && finalList != null && finalList.size() > 0) {
                    if (pageCount != null && pageIndex != null && pageIndex < pageCount) {
                        // Set before the delay so that scroll events during the 500 ms wait cannot
                        // schedule a second load for the same page.
                        isLoading = true;
                        contactsLoadingLayout.setVisibility(View.VISIBLE);
                        contactsLoadingLayout.startShimmer();
                        // Loads the next page after a short delay on the main thread
                        io.reactivex.disposables.Disposable disposable = io.reactivex.Completable.timer(500L, TimeUnit.MILLISECONDS)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(() -> loadNextPage());
                        // Registered so that onDestroy cancels a timer that has not fired yet.
                        disposables.add(disposable);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Page p covers indexes 100p through 100p+99, with the upper bound clamped to the last index.
     * For example, 250 entries and page 2 give lower 200 and higher 299, clamped to 249, so
     * subList(200, 250) adds 50 rows.
     */
    public final void addPageToList(int pageNumebr) {
        try {
            isLoading = true;
            Log.d("ghggfg: ", "addItemsToList called: index: " + pageNumebr);
            // Pages hold 100 contacts; higher is an inclusive index
            int lower = 100 * pageNumebr;
            int higher = 100 * (pageNumebr + 1) - 1;
            // The clamp keeps subList's exclusive end, higher + 1, at or below the list size on
            // the final, shorter page.
            if (higher >= finalList.size())
                higher = finalList.size() - 1;
            Log.d("ghggfg: ", "lower: " + lower + " higher: " + higher);
            List<ContactObject> subList = finalList.subList(lower, higher + 1);
            if (subList.size() > 0) {
                Log.d("ghggfg: ", "subList found for lower: " + lower + " higher: " + higher);
                contactsAdapter.addContacts(subList);
                // pageIndex is advanced from its own value, not from the argument. After the last
                // page it equals pageCount, which stops checkScrollLoadMore from loading more; for
                // example, with pageCount 3 it goes from 2 to 3.
                if (pageNumebr < pageCount)
                    pageIndex++;
            }
            contactsRecycler.post(() -> resetLoading());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips super and calls finish directly. A "refresh_channel_screen" broadcast goes out only if
     * at least one add succeeded in this session.
     */
    @Override
    public void onBackPressed() {
        try {
            if (membersAdded)
                sendBroadcast(new Intent("refresh_channel_screen"));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disposing cancels pending page-load timers, so loadNextPage cannot run after the activity is
     * destroyed. super.onDestroy is still called even if this throws.
     */
    @Override
    public void onDestroy() {
        try {
            disposables.dispose();
            disposables = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Shows a non-cancelable dialog with only the spinner visible while work is pending. If there
     * is an image, it is downloaded and shared with the text, or only the text is shared if the
     * download fails. With text but no image, the text is shared at once, and with neither a retry
     * toast is shown. The dialog is dismissed on every path.
     */
    public final void showShareDialog(AppCompatActivity activity, String shareText, String image) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.TransparentDialog);
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.referral_dialog_layout, null);
            ImageView cardImage = dialogView.findViewById(R.id.image);
            TextView description = dialogView.findViewById(R.id.heading);
            TextView amount = dialogView.findViewById(R.id.description);
            FrameLayout couponParent = dialogView.findViewById(R.id.coupon_card);
            AppCompatTextView coupon = dialogView.findViewById(R.id.coupon);
            FrameLayout shareCardParent = dialogView.findViewById(R.id.share_card);
            TextView shareCard = dialogView.findViewById(R.id.share_text);
            ProgressBar progress = dialogView.findViewById(R.id.progress_bar);
            // shareStr is set on shareCard although shareCardParent is hidden below, so it is not
            // visible in this dialog.
            String shareStr = Utility.getLocalizedString(activity, "str_share_referral", R.string.str_share_referral);
            String tryAgainStr = Utility.getLocalizedString(activity, "label_try_again", R.string.label_try_again);
            cardImage.setVisibility(View.GONE);
            description.setVisibility(View.GONE);
            amount.setVisibility(View.GONE);
            couponParent.setVisibility(View.GONE);
            shareCardParent.setVisibility(View.GONE);
            shareCard.setText(shareStr);
            progress.setVisibility(View.VISIBLE);
            builder.setView(dialogView);

            final AlertDialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();
            if (!TextUtils.isEmpty(image)) {
                // The second argument of onMediaLoaded is used as the local path of the downloaded
                // file.
                new FileDownloadTask(new MediaLoadListener() {
                    @Override
                    public void onMediaLoaded(String string, String second) {
                        try {
                            dialog.dismiss();
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/*");
                            shareIntent.setPackage("com.whatsapp");
                            // The intent returned by Utility.resolveSharePackage replaces the one
                            // built here, and that returned intent is what is started.
                            shareIntent = Utility.resolveSharePackage(activity, shareIntent, "com.whatsapp");
                            // FileProvider.getUriForFile throws IllegalArgumentException unless a
                            // provider with this authority (package name + ".provider") is
                            // declared and its paths cover the file. That exception lands in the
                            // outer catch, so nothing is shared.
                            String authority = activity.getPackageName() + ".provider";
                            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                                    activity,
                                    authority,
                                    new File(second)));
                            shareIntent.putExtra(Intent.EXTRA_TEXT, !TextUtils.isEmpty(shareText) ? shareText : "");
                            try {
                                // startActivity throws ActivityNotFoundException when no installed
                                // app handles the intent. That case is turned into the "no app"
                                // toast instead of a crash.
                                startActivity(shareIntent);
                            } catch (Exception activityNotFoundException) {
                                Toast.makeText(activity, Utility.getLocalizedString(activity, "label_no_whatsapp", R.string.label_no_whatsapp), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMediaLoadFailed(String string, Throwable throwable) {
                        try {
                            dialog.dismiss();
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.setPackage("com.whatsapp");
                            shareIntent = Utility.resolveSharePackage(activity, shareIntent, "com.whatsapp");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, !TextUtils.isEmpty(shareText) ? shareText : "");
                            try {
                                startActivity(shareIntent);
                            } catch (Exception activityNotFoundException) {
                                Toast.makeText(activity, Utility.getLocalizedString(activity, "label_no_whatsapp", R.string.label_no_whatsapp), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Progress updates are ignored, so the dialog shows an indeterminate spinner
                    // until one of the two callbacks dismisses it.
                    @Override
                    public void onMediaProgress(String string, int n) {

                    }
                }).execute(image);
            } else if (!TextUtils.isEmpty(shareText)) {
                // Without an image there is nothing to wait for, so the dialog is closed right
                // after being shown.
                dialog.dismiss();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.setPackage("com.whatsapp");
                shareIntent = Utility.resolveSharePackage(activity, shareIntent, "com.whatsapp");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                try {
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(activity, Utility.getLocalizedString(activity, "label_no_whatsapp", R.string.label_no_whatsapp), Toast.LENGTH_LONG).show();
                }
            } else {
                // Neither an image nor text is available, so only a retry message is shown.
                Toast.makeText(activity, tryAgainStr, Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Locks the share row, row selection, the add button and select-all, and swaps the add label
     * for the spinner while the request runs. This keeps the selection from changing mid-request.
     * On success removeAddedMembers undoes the lock; on a non-success body or a failure it is
     * undone here and a retry toast is shown.
     */
    public final void addMembers(List<ChannelUser> selected, List<ContactObject> finalList) {
        try {
            defaultShare.setEnabled(false);
            // A null listener stops row taps from toggling selection; setSelectionListener puts it
            // back afterwards.
            contactsAdapter.setListener(null);
            addText.setEnabled(false);
            selectAllText.setEnabled(false);
            addText.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            AddMembersRequest request = new AddMembersRequest();
            request.setMembers(selected);
            // clone() gives a fresh Call, because a Retrofit Call can be executed only once. On
            // Android, Retrofit delivers these callbacks on the main thread, so the view changes
            // inside them run there.
            circleService.get().addMultipleMembers(request, channelData.get_id()).clone().enqueue(new Callback<JobResponse>() {
                @Override
                public void onResponse(Call<JobResponse> call, Response<JobResponse> response) {
                    try {
                        // An HTTP error leaves body() null, so it takes the same restore-and-retry
                        // branch as a body with isSuccess false.
                        if (response.body() != null && response.body().isSuccess()) {
                            membersAdded = true;
                            removeAddedMembers(finalList);
                        } else {
                            defaultShare.setEnabled(true);
                            setSelectionListener();
                            addText.setEnabled(true);
                            selectAllText.setEnabled(true);
                            addText.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            String tryAgainStr = Utility.getLocalizedString(AddMemberActivity.this, "label_try_again", R.string.label_try_again);
                            Toast.makeText(AddMemberActivity.this, tryAgainStr, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JobResponse> call, Throwable t) {
                    try {
                        defaultShare.setEnabled(true);
                        setSelectionListener();
                        addText.setEnabled(true);
                        selectAllText.setEnabled(true);
                        addText.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        String tryAgainStr = Utility.getLocalizedString(AddMemberActivity.this, "label_try_again", R.string.label_try_again);
                        Toast.makeText(AddMemberActivity.this, tryAgainStr, Toast.LENGTH_SHORT).show();
                        t.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The event is sent as soon as the request is queued, before the outcome is known.
            // usersAdded is the count requested, not the count confirmed.
            trackInviteEvent("friends", selected.size());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both share entry points come here. If permission is already granted, the share starts at
     * once; otherwise it resumes from onRequestPermissionsResult under RC_INVITE_PERMISSION.
     */
    public final void ensureStoragePermission() {
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    RC_INVITE_PERMISSION);
        } else {
            shareInvite();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            if (requestCode == RC_CONTACTS_PERMISSION) {
                // Android delivers empty result arrays when the request is cancelled, so the
                // length check treats that case as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showContactsView();
                } else {
                    Toast.makeText(
                            getApplicationContext(),
                            Utility.getLocalizedString(this, "str_contact_permission_required", R.string.str_contact_permission_required),
                            Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == RC_INVITE_PERMISSION) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareInvite();
                } else {
                    Toast.makeText(
                            getApplicationContext(),
                            Utility.getLocalizedString(this, "str_storage_permission_required", R.string.str_storage_permission_required),
                            Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the permission prompt for the contacts container with a shimmer. initLoader reuses an
     * existing loader with RC_LOAD, so a second call may deliver the existing cursor again rather
     * than query anew.
     */
    public final void showContactsView() {
        try {
            contactShare.setVisibility(View.GONE);
            contactsContainer.setVisibility(View.VISIBLE);
            showLoadingState();
            androidx.loader.app.LoaderManager.getInstance(AddMemberActivity.this)
                    .initLoader(RC_LOAD, null, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The share text and image both come from channelData. usersAdded is passed as null, so the
     * event has no usersAdded property.
     */
    public final void shareInvite() {
        try {
            showShareDialog(AddMemberActivity.this, channelData.getInviteShareText(), channelData.getInviteShareCard());
            trackInviteEvent("invite_card", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the channel id and every collected contact, and shows the returned subset. A missing
     * body, an unsuccessful body, null or empty data, or a network failure all end in the empty
     * state.
     */
    public final void fetchUnJoinedMembers() {
        try {
            UnJoinedContactRequest request = new UnJoinedContactRequest();
            request.setChannel(channelData.get_id());
            request.setNumbers(contacts);
            circleService.get().getUnJoinedMembers(request).clone().enqueue(new Callback<UnJoinedContactResponse>() {
                @Override
                public void onResponse(Call<UnJoinedContactResponse> call, Response<UnJoinedContactResponse> response) {
                    try {
                        if (response.body() != null && response.body().isSuccess()
                                && response.body().getData() != null && response.body().getData().size() > 0)
                            showFinalList(response.body().getData());
                        else
                            showEmptyState();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<UnJoinedContactResponse> call, Throwable t) {
                    try {
                        showEmptyState();
                        t.printStackTrace();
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
     * Joins every run of digits, then keeps the last 10. For example, "+91 (987) 654-3210" gives
     * "919876543210", then "9876543210", while "12345" has fewer than 10 digits and gives null. A
     * null input makes matcher throw, and the catch returns the original null.
     */
    public final String normalizeNumber(String number) {
        String original = number;
        try {
            Pattern pattern = Pattern.compile("\\d+");
            Matcher matcher = pattern.matcher(number);
            number = "";
            while (matcher.find())
                number += matcher.group();
            if (number.length() >= 10)
                number = number.substring(number.length() - 10);
            else
                number = null;
        } catch (Exception e) {
            number = original;
            e.printStackTrace();
        }
        return number;
    }

    /**
     * Binds views, sets localized labels and wires the adapter before choosing the start state.
     * The add bar and select-all stay hidden until a list and a selection exist, and the selection
     * listener is attached before any contacts can appear.
     */
    public final void initViews() {
        try {
            backImage = findViewById(R.id.back_image);
            titleText = findViewById(R.id.channel_name);
            descriptionText = findViewById(R.id.description);
            defaultShareText = findViewById(R.id.default_share_text);
            contactShareText = findViewById(R.id.contact_share_text);
            findText = findViewById(R.id.find_text);
            inviteButton = findViewById(R.id.invite_button);
            scrollView = findViewById(R.id.scroll_view);
            defaultShare = findViewById(R.id.default_share);
            contactShare = findViewById(R.id.contact_share);
            contactsContainer = findViewById(R.id.contacts_container);
            contactsErrorLayout = findViewById(R.id.contacts_error_layout);
            containerHeading = findViewById(R.id.container_heading);
            errorMsg = findViewById(R.id.error_msg);
            inviteText = findViewById(R.id.invite_text);
            contactsRecycler = findViewById(R.id.contacts_recycler);
            contactsLoadingLayout = findViewById(R.id.contacts_loading_layout);
            errorAnimation = findViewById(R.id.error_gif);
            addFrame = findViewById(R.id.add_frame);
            addText = findViewById(R.id.add_text);
            progressBar = findViewById(R.id.progress_bar);
            selectAllText = findViewById(R.id.selectAll);
            addFrame.setVisibility(View.GONE);
            selectAllText.setVisibility(View.GONE);
            backImage.setOnClickListener(AddMemberActivity.this::onBackClicked);
            titleText.setText(Utility.getLocalizedString(this, "str_add_member", R.string.str_add_member));
            addText.setText(Utility.getLocalizedString(this, "str_add_circle", R.string.str_add_circle));
            selectAllText.setText(Utility.getLocalizedString(this, "str_select_all", R.string.str_select_all));
            descriptionText.setText(Utility.getLocalizedString(this, "str_add_msg", R.string.str_add_msg));
            defaultShareText.setText(Utility.getLocalizedString(this, "str_invitation_head", R.string.str_invitation_head));
            contactShareText.setText(Utility.getLocalizedString(this, "str_circle_friends", R.string.str_circle_friends));
            findText.setText(Utility.getLocalizedString(this, "str_find_people", R.string.str_find_people));
            containerHeading.setText(Utility.getLocalizedString(this, "str_circle_friends", R.string.str_circle_friends));
            errorMsg.setText(Utility.getLocalizedString(this, "str_no_contact", R.string.str_no_contact));
            inviteText.setText(Utility.getLocalizedString(this, "label_invite", R.string.label_invite));
            contactsAdapter = new UnJoinedContactListAdapter(AddMemberActivity.this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            contactsRecycler.setLayoutManager(linearLayoutManager);
            contactsRecycler.setAdapter(contactsAdapter);
            // Nested scrolling is off so the RecyclerView scrolls with the NestedScrollView. This
            // is why paging listens to the scroll view's position instead of the recycler's.
            contactsRecycler.setNestedScrollingEnabled(false);
            setSelectionListener();
            // If contacts permission was granted earlier, loading starts right away. Otherwise the
            // contactShare row acts as the entry point that requests it.
            if (Utility.hasContactsPermission(this)) {
                showContactsView();
            } else {
                contactShare.setVisibility(View.VISIBLE);
                contactsContainer.setVisibility(View.GONE);
            }
            defaultShare.setOnClickListener(AddMemberActivity.this::onDefaultShareClicked);
            contactShare.setOnClickListener(AddMemberActivity.this::requestContactsPermission);
            inviteButton.setOnClickListener(AddMemberActivity.this::onInviteClicked);
            addText.setOnClickListener(AddMemberActivity.this::addSelectedMembers);
            selectAllText.setOnClickListener(AddMemberActivity.this::toggleSelectAll);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exact string comparison on already-normalized numbers, scanning the whole list for each
     * call. Adding n contacts therefore costs on the order of n² comparisons.
     */
    public final boolean containsNumber(String number) {
        try {
            for (ContactObject contactObject : contacts) {
                if (!TextUtils.isEmpty(contactObject.getNumber()) && contactObject.getNumber().equals(number))
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Queries every phone row with only the name and number columns, with no filter or sort order.
     * A contact with several numbers yields several rows, and each row is normalized and
     * deduplicated on its own.
     */
    @Override
    public androidx.loader.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri contactUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String[] projection = new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
        };
        String selection = null;
        String[] selectionArgs = null;
        String sortBy = null;
        return new androidx.loader.content.CursorLoader(
                this,
                contactUri,
                projection,
                selection,
                selectionArgs,
                sortBy);
    }

    /**
     * The list is built only when contacts is null or empty, so later cursor deliveries from the
     * same loader are ignored. The cursor is read on a new thread, and readContactsCursor closes
     * it when done.
     */
    @Override
    public void onLoadFinished(androidx.loader.content.Loader<Cursor> loader, Cursor cursor) {
        try {
            if (contacts == null || contacts.size() == 0) {
                contacts = new ArrayList<>();
                contacts.clear();
                Thread thread = new Thread(() -> readContactsCursor(cursor));
                thread.setDaemon(false);
                thread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showEmptyState();
        }
    }

    /**
     * Nothing is released here, because no reference to the loader's cursor is kept outside the
     * reading thread.
     */
    @Override
    public void onLoaderReset(androidx.loader.content.Loader<Cursor> loader) {

    }

    /**
     * Hides the list, select-all and add bar, stops the shimmer and plays the raw dog_icon
     * animation. It is reached on empty contacts, on an empty server result and on request
     * failures.
     */
    public final void showEmptyState() {
        try {
            selectAllText.setVisibility(View.GONE);
            addFrame.setVisibility(View.GONE);
            contactsRecycler.setVisibility(View.GONE);
            contactsErrorLayout.setVisibility(View.VISIBLE);
            contactsLoadingLayout.setVisibility(View.GONE);
            contactsLoadingLayout.stopShimmer();
            errorAnimation.setAnimation(R.raw.dog_icon);
            errorAnimation.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Up to 100 entries are set directly. Above that, pageCount is the rounded-up page count: 250
     * gives 2 + 1 = 3, while 300 gives exactly 3. The first page is appended at once, and a scroll
     * listener brings in the rest.
     */
    public final void showFinalList(List<ContactObject> finalList) {
        try {
            this.finalList = finalList;
            Log.d("ghggfg: ", "finalList size: " + this.finalList.size());
            contactsLoadingLayout.setVisibility(View.GONE);
            contactsLoadingLayout.stopShimmer();
            contactsRecycler.setVisibility(View.VISIBLE);
            contactsErrorLayout.setVisibility(View.GONE);
            selectAllText.setVisibility(View.VISIBLE);
            int contactsCount = finalList.size();
            if (contactsCount <= 100) {
                contactsAdapter.setContacts(finalList);
            } else {
                if (contactsCount % 100 == 0)
                    pageCount = contactsCount / 100;
                else
                    pageCount = (contactsCount / 100) + 1;
                pageIndex = 0;
                addPageToList(pageIndex);
                addScrollListener();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * removeAll matches with ContactObject.equals, and finalList holds the same instances taken
     * from the adapter in addSelectedMembers. The controls are re-enabled and updateAddFrame runs,
     * which hides the add bar once nothing stays selected. If no rows remain, the empty state is
     * shown.
     */
    public final void removeAddedMembers(List<ContactObject> finalList) {
        try {
            List<ContactObject> contacts = this.contactsAdapter.getContacts();
            contacts.removeAll(finalList);
            this.contactsAdapter.setContacts(contacts);
            defaultShare.setEnabled(true);
            setSelectionListener();
            addText.setEnabled(true);
            selectAllText.setEnabled(true);
            addText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            Toast.makeText(AddMemberActivity.this,
                    Utility.getLocalizedString(this, "str_members_added", R.string.str_members_added),
                    Toast.LENGTH_SHORT).show();
            updateAddFrame();
            if (this.contactsAdapter.getContacts().size() == 0)
                showEmptyState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the shimmer in place of the list and the error layout while contacts are read and sent
     * to the server.
     */
    public final void showLoadingState() {
        try {
            contactsRecycler.setVisibility(View.GONE);
            contactsErrorLayout.setVisibility(View.GONE);
            contactsLoadingLayout.setVisibility(View.VISIBLE);
            contactsLoadingLayout.startShimmer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each channel field is joined with "" so a null value is sent as the text "null".
     * channelJoined is "false" when the role is empty or "none", and "true" otherwise.
     */
    public final void trackInviteEvent(String inviteType, Integer usersAdded) {
        try {
            HashMap properties = new HashMap<>();
            properties.put("channelId", "" + channelData.get_id());
            properties.put("channelName", "" + channelData.getName());
            properties.put("channelRole", "" + channelData.getUserRole());
            properties.put("channelType", "" + channelData.getType());
            if (TextUtils.isEmpty(channelData.getUserRole())
                    || "none".equals(channelData.getUserRole()))
                properties.put("channelJoined", "false");
            else
                properties.put("channelJoined", "true");
            properties.put("type", "channelShare");
            properties.put("inviteType", inviteType);
            if (usersAdded != null)
                properties.put("usersAdded", "" + usersAdded);
            // The properties are sent under the "channel_3_dot" event together with the id from
            // clevertapUtils.
            clevertapRepository.get().sendEvent("channel_3_dot", properties, clevertapUtils.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans loaded rows for any selection and switches the select-all label between "clear
     * selection" and "select all". The slide animation plays only when visibility actually
     * changes, so repeated toggles while rows stay selected do not replay it.
     */
    public final void updateAddFrame() {
        try {
            boolean flag = false;
            List<ContactObject> contacts = AddMemberActivity.this.contactsAdapter.getContacts();
            for (ContactObject contactObject : contacts) {
                if (contactObject.isSelected()) {
                    flag = true;
                    break;
                }
            }
            if (flag) {
                selectAllText.setText(Utility.getLocalizedString(this, "str_clear_selection", R.string.str_clear_selection));
                if (addFrame.getVisibility() != View.VISIBLE) {
                    addFrame.setVisibility(View.VISIBLE);
                    addText.setVisibility(View.VISIBLE);
                    // Resetting the label and spinner here brings the add bar back to its idle
                    // look, even if an earlier add left it showing the spinner.
                    progressBar.setVisibility(View.GONE);
                    Animation slide_up = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.enter_from_bottom_300);
                    addFrame.startAnimation(slide_up);
                }
            } else {
                selectAllText.setText(Utility.getLocalizedString(this, "str_select_all", R.string.str_select_all));
                if (addFrame.getVisibility() != View.GONE) {
                    addFrame.setVisibility(View.GONE);
                    addText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    Animation slide_up = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.exit_from_bottom_300);
                    addFrame.startAnimation(slide_up);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes adapter row taps to onContactToggled. It runs at startup and again whenever
     * addMembers has removed the listener.
     */
    public final void setSelectionListener() {
        try {
            UnJoinedContactListener selectionListener = (contactObject, pos) ->
                    onContactToggled(contactObject, pos);
            contactsAdapter.setListener(selectionListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * OnScrollChangedListener fires for scrolling anywhere in this window's view tree.
     * checkScrollLoadMore therefore measures the scroll view itself rather than trusting the event
     * source.
     */
    public final void addScrollListener() {
        try {
            scrollView.getViewTreeObserver().addOnScrollChangedListener(() ->
                    checkScrollLoadMore());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * RC_LOAD is the loader id, and the other two match permission results in
     * onRequestPermissionsResult. Each only has to be distinct within its own use.
     */
    private static final int RC_LOAD = 43,
            RC_CONTACTS_PERMISSION = 4635,
            RC_INVITE_PERMISSION = 4356;

}
