/*
 * Hosts a template form page in a WebView, sets its title, and, once a post is created, returns
 * the user to the channel screen. onCreate reads the template JSON and ids from the intent extras
 * and then calls setupWebView, which gives the page a JavaScript bridge built from those values.
 * File-picker requests from the page are launched as a system chooser, and onActivityResult sends
 * the picked file back through the stored callback. handleDeepLink shows a processing overlay,
 * looks up the post id through PostViewModel, and hands the first matching story to
 * InfoStorySingleton before returnToChannel. The active flag is set in onCreate and cleared in
 * onDestroy, and it keeps late WebView and result callbacks from touching the views.
 */
package news.circle.circle.view.activities;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import dagger.hilt.android.AndroidEntryPoint;

import androidx.core.content.ContextCompat;

import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.GenericDialogClickListener;
import news.circle.circle.interfaces.WebInterface;
import news.circle.circle.repository.Resource;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.model.creation.TemplateData;
import news.circle.circle.utils.InfoStorySingleton;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.dialogs.GenericAlertDialog;
import news.circle.circle.viewmodel.PostViewModel;

@AndroidEntryPoint
public class InfoWebViewActivity extends Hilt_InfoWebViewActivity {
    public AppCompatImageView exitButton;
    public AppCompatTextView titleText;
    public SwipeRefreshLayout swipeRefresh;
    public WebView webView;
    /**
     * Parsed from the "template" extra. Its url is loaded into the WebView and also decides which
     * link hosts stay inside it, and its id selects the title and storyType.
     */
    public TemplateData templateData;
    public PostViewModel postViewModel;
    public BroadcastReceiver backReceiver;
    public LinearLayoutCompat centralSection;
    public String storyId, channelId, campaignId, tags, cameraImagePath;
    public String type, template;
    public FrameLayout loadingLayout, failedLayout;
    public AppCompatImageView backButton;
    public ProgressBar progressBar;
    public AppCompatTextView uploadingText, percentageText;
    public CardView uploadingCard;
    /**
     * Set by the template-id switch in onCreate and passed to WebInterface. An id the switch
     * doesn't match leaves it at the int default 0.
     */
    public int storyType;
    /**
     * Pending file-chooser callback from the WebView. It holds at most one request, and it is
     * cleared after each delivery so the next chooser starts fresh.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public ValueCallback<Uri> legacyFilePathCallback;
    public boolean isDataPresent;
    /**
     * True from onCreate until onDestroy. WebView, refresh and result callbacks can arrive after
     * the activity is torn down, so each checks this before touching views.
     */
    public boolean active;

    public static void onIconClicked(View view) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_web_view);

        postViewModel = new ViewModelProvider(this).get(PostViewModel.class);
        active = true;
        exitButton = findViewById(R.id.exit_top);
        titleText = findViewById(R.id.title);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        webView = findViewById(R.id.webView);
        loadingLayout = findViewById(R.id.loading_layout);
        backButton = findViewById(R.id.back);
        centralSection = findViewById(R.id.central_section);
        uploadingCard = centralSection.findViewById(R.id.uploading_card);
        uploadingText = centralSection.findViewById(R.id.uploading_text);
        percentageText = centralSection.findViewById(R.id.percentage);
        progressBar = centralSection.findViewById(R.id.progress_bar);
        failedLayout = centralSection.findViewById(R.id.failed_layout);
        // Starting state: the WebView container is showing, while the loading overlay and the
        // central processing card stay hidden until handleDeepLink reveals them with an
        // indeterminate progress bar and the processing text.
        swipeRefresh.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        failedLayout.setVisibility(View.GONE);
        uploadingCard.setVisibility(View.VISIBLE);
        centralSection.setVisibility(View.GONE);
        progressBar.setIndeterminate(true);
        percentageText.setText("");
        uploadingText.setText(Utility.getLocalizedString(this, "str_processing_request", R.string.str_processing_request));
        backButton.setOnClickListener(InfoWebViewActivity::onIconClicked);
        Intent intent = getIntent();
        // Both "type" and "template" must be non-empty, otherwise the activity finishes without
        // loading anything. Only "template" is parsed, and "type" is just checked for presence.
        if (intent != null && intent.getExtras() != null) {
            type = intent.getExtras().getString("type");
            template = intent.getExtras().getString("template");
            storyId = intent.getExtras().getString("storyID");
            channelId = intent.getExtras().getString("channelId");
            isDataPresent = intent.getExtras().getBoolean("isDataPresent", false);
            campaignId = intent.getExtras().getString("campaignId");
            tags = intent.getExtras().getString("tags");
            if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(template)) {
                templateData = new Gson().fromJson(template, TemplateData.class);
                // A non-empty text key means the title comes from the localized string for a known
                // template id. Without one, the template's own display text is used and storyType
                // stays 0.
                if (!TextUtils.isEmpty(templateData.getTextKey())) {
                    String title = "";
                    // Pick the localized title and story type for the template
                    switch (templateData.getId()) {
                        case "jobs":
                            title = Utility.getLocalizedString(this, "str_jobs", R.string.str_jobs);
                            storyType = 56;
                            break;
                        case "govt_jobs":
                            title = Utility.getLocalizedString(this, "str_govt_jobs", R.string.str_govt_jobs);
                            storyType = 56;
                            break;
                        case "buy_sell":
                            title = Utility.getLocalizedString(this, "str_buy_sell", R.string.str_buy_sell);
                            storyType = 57;
                            break;
                        case "birthday":
                            title = Utility.getLocalizedString(this, "str_birthday", R.string.str_birthday);
                            storyType = 53;
                            break;
                        case "obituary":
                            title = Utility.getLocalizedString(this, "str_obituary", R.string.str_obituary);
                            storyType = 53;
                            break;
                        case "blood_donation":
                            title = Utility.getLocalizedString(this, "str_blood_donation", R.string.str_blood_donation);
                            storyType = 51;
                            break;
                        case "missing_person":
                            title = Utility.getLocalizedString(this, "str_missing_person", R.string.str_missing_person);
                            storyType = 53;
                            break;
                        case "events":
                            title = Utility.getLocalizedString(this, "str_events", R.string.str_events);
                            storyType = 52;
                            break;
                        case "discounts":
                            title = Utility.getLocalizedString(this, "str_discounts", R.string.str_discounts);
                            storyType = 58;
                            break;
                    }
                    titleText.setText(title);
                } else {
                    titleText.setText(templateData.getDisplay());
                }
                // Runs only after templateData and storyType are set, because setupWebView passes
                // both into the JavaScript bridge and loads templateData's url.
                setupWebView();
            } else {
                finish();
            }
        } else {
            finish();
        }
        // A local broadcast with action "webview_go_back" behaves like the hardware back key. The
        // receiver is registered as not exported, so other apps cannot send it, and onDestroy
        // unregisters it.
        backReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onBackPressed();
            }
        };
        ContextCompat.registerReceiver(this, backReceiver, new IntentFilter("webview_go_back"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        try {
            // Cleared before unregistering so callbacks still queued for the WebView skip their
            // view updates. The unregister is wrapped because it throws if the receiver is no
            // longer registered.
            active = false;
            unregisterReceiver(backReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Observer body for the search results started in handleDeepLink. ERROR, null input, an empty
     * list or any exception all return to the channel. A status other than ERROR or SUCCESS does
     * nothing and waits for the next emission.
     */
    private void handlePostResource(String viewType, Resource<List<Story>> resource) {
        try {
            if (resource != null) {
                switch (resource.status) {
                    case ERROR: {
                        returnToChannel();
                        break;
                    }
                    case SUCCESS:
                        List<Story> stories = resource.data;
                        if (stories != null && stories.size() > 0) {
                            Story post = stories.get(0);
                            // A view_type that doesn't parse as an integer is logged and ignored,
                            // so the story keeps its own view type. For example, "5" sets view
                            // type 5, while "abc" leaves it unchanged.
                            if (!TextUtils.isEmpty(viewType)) {
                                try {
                                    post.setViewType(Integer.parseInt(viewType));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The story is marked at progress 99 and stored in the singleton, with
                            // the channel id as its title, so the channel screen opened next can
                            // pick it up. init() runs first to reset the singleton's earlier
                            // contents.
                            post.setProgress(99);
                            InfoStorySingleton.getInstance().init();
                            InfoStorySingleton.getInstance().setStory(post);
                            InfoStorySingleton.getInstance().setTitle(channelId);
                            returnToChannel();
                        } else {
                            returnToChannel();
                        }
                        break;
                }
            } else {
                returnToChannel();
            }
        } catch (Exception ex) {
            returnToChannel();
        }
    }

    /**
     * Swaps the WebView for the loading overlay, slides the processing card up, and then parses
     * the link. Only links whose first path segment is "post" are used, and the last path segment
     * is taken as the post id.
     */
    public void handleDeepLink(String deepLinkUrl) {
        try {
            swipeRefresh.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            centralSection.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_top);
            centralSection.startAnimation(animation);

            // For a path "/post/abc123?view_type=5", the segments are ["post", "abc123"], so
            // postId is "abc123" and viewType is "5". Any other first segment, an empty path, or
            // an id containing "undefined" goes straight back to the channel.
            Uri data = Uri.parse(deepLinkUrl);
            List<String> params = data.getPathSegments();
            if (params.size() > 0) {
                String locationPart = params.get(0);
                if (TextUtils.equals("post", locationPart)) {
                    String viewType = data.getQueryParameter("view_type");
                    String postId = params.get(params.size() - 1);
                    if (!TextUtils.isEmpty(postId) && !postId.contains("undefined")) {
                        postViewModel.searchStories(postId);
                        postViewModel.getSearchResults().observe(this, resource -> handlePostResource(viewType, resource));
                    } else {
                        returnToChannel();
                    }
                } else {
                    returnToChannel();
                }
            } else {
                returnToChannel();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            returnToChannel();
        }
    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE. When it is missing, the method asks for it together with
     * CAMERA under request code 1 and returns false at once, because the request is answered
     * later. Below API 23, permissions are granted at install time, so the method returns true.
     */
    public boolean checkStoragePermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    String permissions[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                    ActivityCompat.requestPermissions(this, permissions, 1);
                    return false;
                }
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Hands the download URL to whatever app handles ACTION_VIEW for it. Failures such as no
     * matching app are logged and swallowed.
     */
    private void openDownload(String url, String useragent, String contentDisposition, String mimetype, long contentLength) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void setupWebView() {
        // onCreate sets active before calling this, so the guard only skips setup if the activity
        // is already being destroyed.
        if (active) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setAllowContentAccess(true);
            // Replaces the whole user-agent string rather than adding to it, so the page sees
            // exactly "partnerApp".
            webSettings.setUserAgentString("partnerApp");
            WebInterface wi = new WebInterface(this, storyId, templateData, storyType, isDataPresent, channelId, campaignId, tags);
            // Page scripts reach the WebInterface object under the name "JSInterFace". It carries
            // the story, template, story type, channel, campaign and tag values read in onCreate.
            webView.addJavascriptInterface(wi, "JSInterFace");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            webView.setDownloadListener((url, useragent, contentDisposition, mimetype, contentLength) -> openDownload(url, useragent, contentDisposition, mimetype, contentLength));
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    // Returning false tells the WebView that no chooser was shown. That happens
                    // when the storage check has just asked for permission or the activity is no
                    // longer active, and the page must ask again after the user answers.
                    if (checkStoragePermission() && active) {
                        String[] permission_list = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                        if (ContextCompat.checkSelfPermission(InfoWebViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(InfoWebViewActivity.this, permission_list, 1);
                        } else if (ContextCompat.checkSelfPermission(InfoWebViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(InfoWebViewActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                        }
                        // The WebView expects each chooser callback to receive a value exactly
                        // once, so an earlier request still pending is answered with null before
                        // the new one replaces it.
                        if (InfoWebViewActivity.this.filePathCallback != null) {
                            InfoWebViewActivity.this.filePathCallback.onReceiveValue(null);
                        }
                        InfoWebViewActivity.this.filePathCallback = filePathCallback;

                        // The chooser wraps an openable GET_CONTENT request for any MIME type and
                        // adds no other intents. Request code 1 is the value onActivityResult
                        // matches on.
                        Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        chooserIntent.addCategory(Intent.CATEGORY_OPENABLE);
                        chooserIntent.setType("*/*");
                        Intent[] intentArray;
                        intentArray = new Intent[0];
                        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
                        chooser.putExtra(Intent.EXTRA_INTENT, chooserIntent);
                        chooser.putExtra(Intent.EXTRA_TITLE, "File Chooser");
                        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
                        startActivityForResult(chooser, 1);
                        return true;
                    }
                    return false;
                }
            });

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // The swipe spinner shows page-load progress: it turns on when a page starts
                    // and off when it finishes, including loads started by reloadWebView.
                    if (active) {
                        swipeRefresh.setRefreshing(false);
                    }
                    super.onPageFinished(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    if (active) {
                        swipeRefresh.setRefreshing(true);
                    }
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // a link to another site opens outside, away from the form's bridge to the app
                    Uri uri = Uri.parse(url);
                    // Links to the host of the template url stay in the WebView (false). A link
                    // with no host, such as a tel: link, or on any other host goes to an external
                    // ACTION_VIEW. Returning true stops the WebView from loading it even if no app
                    // can open it.
                    if (uri.getHost() != null && uri.getHost().equalsIgnoreCase(Uri.parse(templateData.getUrl()).getHost())) {
                        return false;
                    }
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return true;
                }
            });
            webView.loadUrl(templateData.getUrl());
            // Pull-to-refresh reloads the current page, and onPageStarted and onPageFinished then
            // drive the spinner.
            swipeRefresh.setOnRefreshListener(this::reloadWebView);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
            exitButton.setOnClickListener(this::onExitButtonClick);
        }
    }

    private void reloadWebView() {
        if (active) {
            swipeRefresh.setRefreshing(true);
            webView.reload();
        }
    }

    private void onExitButtonClick(View view) {
        if (active) {
            showExitDialog();
        }
    }

    /**
     * Does nothing when channelId is empty, so the activity stays open with whatever overlay is
     * showing. Otherwise it opens ChannelActivity for that channel in a new task and finishes this
     * screen.
     */
    public final void returnToChannel() {
        try {
            if (!TextUtils.isEmpty(channelId)) {
                Intent intent = new Intent(this, ChannelActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("channelId", channelId);
                startActivity(intent);
                finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void showExitDialog() {
        try {
            String title = Utility.getLocalizedString(this, "str_exit_title", R.string.str_exit_title);
            String negative = Utility.getLocalizedString(this, "str_cancel", R.string.str_cancel);
            String positive = Utility.getLocalizedString(this, "str_exit", R.string.str_exit);
            // The dialog is built with no message and the localized exit title, cancel label and
            // exit label. The listener below decides what each button does.
            GenericAlertDialog genericAlertDialog = new GenericAlertDialog(this, null, title, negative, positive, true);
            genericAlertDialog.setClickListener(new GenericDialogClickListener() {
                @Override
                public void onPositiveClick(androidx.appcompat.app.AlertDialog dialog) {
                    try {
                        dialog.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onNegativeClick(androidx.appcompat.app.AlertDialog dialog) {
                    // Closes the dialog and finishes the activity, leaving the form.
                    try {
                        dialog.dismiss();
                        finish();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            genericAlertDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        if (active) {
            try {

                // On API 21 and above, results stays null unless the result is OK for request code
                // 1, so a cancelled chooser delivers null and the page's file input is released.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Uri[] results = null;
                    if (result == Activity.RESULT_OK && request == 1) {
                        if (filePathCallback == null) {
                            return;
                        }
                        // Result priority: with no data URI, cameraImagePath is used if set.
                        // Otherwise the data string gives a single URI, and clip data is read only
                        // if that string is null, one URI per item.
                        if (data == null || data.getData() == null) {
                            if (cameraImagePath != null) {
                                results = new Uri[]{Uri.parse(cameraImagePath)};
                            }
                        } else {
                            String dataString = data.getDataString();
                            if (dataString != null) {
                                results = new Uri[]{Uri.parse(dataString)};
                            } else {
                                if (data.getClipData() != null) {
                                    final int numSelectedFiles = data.getClipData().getItemCount();
                                    results = new Uri[numSelectedFiles];
                                    for (int i = 0; i < numSelectedFiles; i++) {
                                        results[i] = data.getClipData().getItemAt(i).getUri();
                                    }
                                }
                            }
                        }
                    }
                    // The callback is used once and then dropped, which matches what
                    // onShowFileChooser expects when it checks for a pending request.
                    filePathCallback.onReceiveValue(results);
                    filePathCallback = null;
                } else {
                    // Before API 21, only request code 1 is handled, and at most one URI is
                    // delivered through the older single-URI callback.
                    if (request == 1) {
                        if (legacyFilePathCallback == null) {
                            return;
                        }
                        Uri results = null;
                        if (data != null && result == Activity.RESULT_OK) {
                            results = data.getData();
                        }
                        legacyFilePathCallback.onReceiveValue(results);
                        legacyFilePathCallback = null;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // While the loading overlay is visible, back is ignored so the post lookup can finish.
            // Otherwise back steps through the WebView history first and asks before leaving when
            // there is none. The default back behaviour runs only if something here throws.
            if (loadingLayout.getVisibility() != View.VISIBLE) {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    showExitDialog();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            super.onBackPressed();
        }
    }
}
