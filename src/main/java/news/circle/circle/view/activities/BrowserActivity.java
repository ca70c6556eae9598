/*
 * Shows a web page inside the app in a WebView with a title bar, a close button and
 * pull-to-refresh, taking the address and title from the "url" and "label" intent extras. onCreate
 * registers three receivers that let other parts of the app reach the open page: one starts the
 * login screen when no access token is stored, one rebuilds the activity after login, and one
 * opens a deeplink. setupWebView must run before the first load, since it installs the settings,
 * the JavaScript bridge, the link routing and the file chooser. File picks go out through
 * startActivityForResult with request code 1, and onActivityResult hands the chosen files back to
 * the page through a stored callback. Every way of closing goes through finish, which returns
 * RESULT_OK with the caller's "position" extra.
 */
package news.circle.circle.view.activities;

import android.Manifest.permission;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.core.content.ContextCompat;

import dagger.Lazy;

import news.circle.circle.R;
import news.circle.circle.interfaces.WebViewListener;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;

/**
 * Extends the base class that Hilt generates for this activity.
 */
public class BrowserActivity extends Hilt_BrowserActivity{

    public WebView webView;
    public String url,label;
    public SwipeRefreshLayout swipeRefreshLayout;
    public AppCompatTextView titleView;
    public AppCompatImageView closeButton;
    /**
     * Single-Uri callback, read only in the pre-Lollipop branch of onActivityResult and set back
     * to null after each delivery.
     */
    public ValueCallback<Uri> uploadCallback;
    /**
     * Pending file chooser callback set in onShowFileChooser. It is set to null once answered, so
     * the WebView never gets two answers for one request.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Used as the single result when the chooser reports RESULT_OK but returns no data, provided
     * it is non-null.
     */
    public String mediaUri;
    /**
     * Each of these is registered in onCreate and unregistered in onDestroy.
     */
    public BroadcastReceiver loginPopupReceiver,loggedInReceiver,deeplinkReceiver;

    public Lazy<ClevertapUtils> clevertapUtilsProvider;

    public Lazy<ClevertapRepository> clevertapRepositoryProvider;

    public Lazy<CircleService> circleServiceProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_read);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        webView = findViewById(R.id.webview);
        titleView = findViewById(R.id.title);
        closeButton = findViewById(R.id.close_button);


        // Both extras may be missing, so either field can be null here.
        url = getIntent().getStringExtra("url");
        label = getIntent().getStringExtra("label");

        Utility.logCrashReport("BrowserActivity","Created","url",0);

        if (!TextUtils.isEmpty(url))
        {
            if (!url.contains("http"))
                url = "https://"+url;
        }
        else
            finish();

        // An empty or missing label hides the title view completely, so it takes no space.
        if (!TextUtils.isEmpty(label)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(label);
        } else {
            titleView.setVisibility(View.GONE);
        }


        AlertDialog.Builder builder1 = new AlertDialog.Builder(this,R.style.TransparentDialog);
        builder1.setCancelable(false);

        View layout = LayoutInflater.from(this).inflate(R.layout.progress_dialog_layout,null);
        builder1.setView(layout);
        builder1.create();


        // Acts only when no access token is stored. If a token exists, the broadcast is ignored.
        loginPopupReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    if (TextUtils.isEmpty(PreferenceManager.getAccessToken())) {
                        onLoginRequired();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent by this app.
        ContextCompat.registerReceiver(this, loginPopupReceiver, new IntentFilter("webview_login_popup"), ContextCompat.RECEIVER_NOT_EXPORTED);

        // recreate runs onCreate again, which reloads the same "url" extra, this time with the new
        // login state.
        loggedInReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    recreate();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        ContextCompat.registerReceiver(this, loggedInReceiver, new IntentFilter("loggedIn_in_webview"), ContextCompat.RECEIVER_NOT_EXPORTED);

        // A broadcast that has no "deeplink" extra, or an empty one, does nothing.
        deeplinkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    String deeplink = intent.getStringExtra("deeplink");
                    if (!TextUtils.isEmpty(deeplink))
                        openDeeplink(deeplink);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        ContextCompat.registerReceiver(this, deeplinkReceiver, new IntentFilter("webview_handle_deeplink"), ContextCompat.RECEIVER_NOT_EXPORTED);

        // This must come before loadUrl so the first request already uses the custom user agent,
        // the clients and the bridge.
        setupWebView();

        // The light status bar flag only exists from API 23. It keeps the icons dark against the
        // white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.WHITE);
        }

        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(view -> onCloseClick(view));

        webView.loadUrl(url);
        // Pulling down reloads the current page, not the original url.
        swipeRefreshLayout.setOnRefreshListener(() -> reloadPage());
    }

    public final void setupWebView() {
        try {
            // The try block wraps all of the setup. If a step throws, the steps after it are
            // skipped and the WebView keeps whatever was set so far.
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setAllowContentAccess(true);
            // Replaces the default WebView user agent entirely, so servers see only "consumerApp".
            webSettings.setUserAgentString("consumerApp");
            webSettings.setAppCacheEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setAllowFileAccess(true);

            WebViewListener jsInterface = new WebViewListener(this);
            // Page scripts reach this object as window.WebViewListener.
            webView.addJavascriptInterface(jsInterface,"WebViewListener");

            // API 21 and up: hardware layer, and mixed http content is allowed in compatibility
            // mode. API 19–20: hardware layer. Older: software layer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                WebView.setWebContentsDebuggingEnabled(true);
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
                webSettings.setAllowUniversalAccessFromFileURLs(true);
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
            else {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            WebViewClient mWebViewClient = new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (swipeRefreshLayout != null)
                        swipeRefreshLayout.setRefreshing(false);
                    super.onPageFinished(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    if (swipeRefreshLayout != null)
                        swipeRefreshLayout.setRefreshing(true);
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
                    try {
                        Uri uri = Uri.parse(urlNewString);
                        String scheme = uri.getScheme();
                        // A null scheme skips this branch and falls through to the host check.
                        if (scheme != null && !scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")) {
                            // Clearing the component and selector and adding BROWSABLE means an
                            // "intent:" link can only start activities that accept browsable
                            // links, not a specific class named in the link.
                            Intent intent = scheme.equalsIgnoreCase("intent") ? Intent.parseUri(urlNewString, Intent.URI_INTENT_SCHEME) : new Intent(Intent.ACTION_VIEW, uri);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            startActivity(intent);
                            return true;
                        }
                        // a link to another site opens outside, away from the page's bridge to the app
                        if (uri.getHost() == null || !uri.getHost().equalsIgnoreCase(Uri.parse(url).getHost())) {
                            startActivity(new Intent(Intent.ACTION_VIEW, uri));
                            return true;
                        }
                        // The host is compared with the starting url, not the current page, so the
                        // allowed host stays fixed after redirects.
                        view.loadUrl(urlNewString);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            };

            webView.setWebViewClient(mWebViewClient);

            // Downloads are not saved here. Only the URL is passed to an external ACTION_VIEW, and
            // the other arguments are ignored.
            webView.setDownloadListener((url,userAgent,contentDisposition,mimeType,contentLength) -> openUrlExternally(url,userAgent,contentDisposition,mimeType,contentLength));
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onShowFileChooser(WebView mWebView, final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

                    try {
                        if (requestStoragePermissions()) {
                            String[] permissionArrays = new String[]{permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE, permission.CAMERA};
                            if (ContextCompat.checkSelfPermission(BrowserActivity.this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(BrowserActivity.this, permissionArrays, 1);
                            } else if (ContextCompat.checkSelfPermission(BrowserActivity.this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                String[] permissionArray = new String[2];
                                permissionArray[0] = permission.WRITE_EXTERNAL_STORAGE;
                                permissionArray[1] = permission.READ_EXTERNAL_STORAGE;
                                ActivityCompat.requestPermissions(BrowserActivity.this, permissionArray, 1);
                            }
                            // Any earlier request still waiting is answered with null first, so
                            // its page-side promise ends before the new one takes its place.
                            if (BrowserActivity.this.filePathCallback != null) {
                                BrowserActivity.this.filePathCallback.onReceiveValue(null);
                            }
                            BrowserActivity.this.filePathCallback = filePathCallback;
                            // Offers any openable file type through a system chooser with no extra
                            // initial intents. Request code 1 is what onActivityResult checks for.
                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                            i.addCategory(Intent.CATEGORY_OPENABLE);
                            i.setType("*/*");
                            Intent[] intentArray;
                            intentArray = new Intent[0];
                            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                            chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
                            chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
                            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
                            BrowserActivity.this.startActivityForResult(chooserIntent, 1);
                            return true;
                        } else {
                            return false;
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores a callback in the static Utility.loginListener, replacing any earlier one, then opens
     * the transparent login screen. The callback sends the broadcast that loggedInReceiver turns
     * into recreate.
     */
    public final void onLoginRequired() {
        // after the login the page is loaded again, now as the logged-in user
        Utility.loginListener = () -> sendBroadcast(new Intent("loggedIn_in_webview"));
        Intent intent = new Intent(this, LoginTransparentActivity.class);
        intent.putExtra("source", "general");
        startActivity(intent);
    }

    public final void openDeeplink(String deeplink) {
        try {
            // Passes "webView" as the source. Any failure is printed and the page stays open.
            Commons.INSTANCE.openDeeplink(this,deeplink,"webView");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Returns true if storage write access is already granted, otherwise requests it along with the camera.
    public boolean requestStoragePermissions() {
        // Runtime permissions do not exist before API 23, so older devices always get true. After
        // a request, false declines the current chooser call, and the grant only helps the page's
        // next attempt.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(BrowserActivity.this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    String[] permissionArray = new String[2];
                    permissionArray[0] = permission.WRITE_EXTERNAL_STORAGE;
                    permissionArray[1] = permission.CAMERA;
                    ActivityCompat.requestPermissions(BrowserActivity.this, permissionArray, 1);
                    return false;
                }
            }
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Only the URL is used. If no app can open it, the exception is printed and nothing else
     * happens.
     */
    private void openUrlExternally(String url,String userAgent,String contentDisposition,String mimetype,long contentLength) {

        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(url));
            startActivity(browserIntent);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        try {
            Intent returnIntent = new Intent();
            Utility.logCrashReport("BrowserActivity","Finished","",0);
            returnIntent.putExtra("position", getIntent().getIntExtra("position", 0));
            // The result has to be set before super.finish so the caller receives it.
            setResult(Activity.RESULT_OK, returnIntent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        super.finish();
        // Enter animation 0 means the screen below appears without animation while this one plays
        // the exit animation.
        overridePendingTransition(0, R.anim.player_exit_animation);
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void reloadPage() {
        try
        {
            // Shows the spinner at once. onPageFinished clears it when the reload completes.
            swipeRefreshLayout.setRefreshing(true);
            webView.reload();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Uri results[] = null;
                if (resultCode == RESULT_OK && requestCode == 1) {
                    if (filePathCallback == null) {
                        return;
                    }
                    if (intent == null || intent.getData() == null) {
                        if (mediaUri != null) {
                            results = new Uri[]{Uri.parse(mediaUri)};
                        }
                    } else {
                        String dataString = intent.getDataString();
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        } else if (intent.getClipData() != null) {
                            results = new Uri[intent.getClipData().getItemCount()];
                            for (int i = 0; i < intent.getClipData().getItemCount(); i++) {
                                ClipData.Item item = intent.getClipData().getItemAt(i);
                                results[i] = item.getUri();
                            }
                        }
                    }
                }
                filePathCallback.onReceiveValue(results);
                // Cleared so that onShowFileChooser does not send null to a request that has
                // already been answered.
                filePathCallback = null;
            } else {
                // Before Lollipop only request code 1 is handled. A non-OK result, or no intent,
                // delivers null.
                if (requestCode == 1) {
                    if (uploadCallback == null) {
                        return;
                    }
                    Uri result = null;
                    if (intent != null && resultCode == RESULT_OK) {
                        result = intent.getData();
                    }
                    uploadCallback.onReceiveValue(result);
                    uploadCallback = null;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Back steps through the page's own history first, and only closes the activity when there
        // is none left.
        if (webView != null && webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // These are the three receivers registered in onCreate, unregistered here.
            unregisterReceiver(loginPopupReceiver);
            unregisterReceiver(loggedInReceiver);
            unregisterReceiver(deeplinkReceiver);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}
