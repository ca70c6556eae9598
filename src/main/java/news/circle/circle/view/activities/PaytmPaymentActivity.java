/*
 * Shows a payment form in a WebView and turns the page the WebView lands on into an activity
 * result. onCreate reads the order id, amount, token, result URLs and support value from the
 * launching intent, and loadPaymentForm fills an HTML asset with those values and loads it. The
 * WebViewClient then checks every finished page and ends with RESULT_OK on the success URL or
 * RESULT_CANCELED on the failure URL. Back presses never leave directly but open a pending-payment
 * dialog that either cancels or opens support chat.
 */
package news.circle.circle.view.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import news.circle.circle.R;
import news.circle.circle.interfaces.GenericDialogClickListener;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.dialogs.GenericAlertDialog;

public class PaytmPaymentActivity extends Hilt_PaytmPaymentActivity {

    /**
     * Assigned in onCreate before loadPaymentForm configures it and loads the form into it.
     */
    public WebView webView;
    /**
     * Filled from intent extras in onCreate; successUrl and failureUrl are compared with each
     * finished page URL, and support is handed to the help chat from the back dialog.
     */
    public String orderId, amount, transactionToken, successUrl, failureUrl, support;

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen by itself; the user has to answer
        // the dialog.
        showPendingDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytm_payment);
        //intializing the viewId of webview declared in the xml code
        webView = findViewById(R.id.payment_webview);
        try {
            orderId = getIntent().getStringExtra("order_id");
            amount = getIntent().getStringExtra("amount");
            transactionToken = getIntent().getStringExtra("token");
            successUrl = getIntent().getStringExtra("successUrl");
            failureUrl = getIntent().getStringExtra("failureUrl");
            support = getIntent().getStringExtra("support");
            // Only order id, amount and token are required; if any is null or empty the activity
            // ends with RESULT_CANCELED before anything loads. A null successUrl or failureUrl
            // simply never matches a page URL.
            if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(amount) && !TextUtils.isEmpty(transactionToken)) {
                loadPaymentForm();
            } else {
                finishWithFailure();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finishWithFailure();
        }
    }

    public final void loadPaymentForm() {
        try {
            // If the asset text is null or empty, nothing is configured or loaded and the activity
            // stays open on an empty WebView.
            String htmlPage = Utility.readAssetAsString(this, "paytm_request_form.html");
            if (htmlPage != null && !TextUtils.isEmpty(htmlPage)) {
                htmlPage = htmlPage.replace("[[merchant_id]]", "YOUR_MERCHANT_ID");
                // Values are HTML-escaped before substitution so quotes or angle brackets in them
                // cannot break the form markup.
                htmlPage = htmlPage.replace("[[order_id]]", TextUtils.htmlEncode(orderId));
                htmlPage = htmlPage.replace("[[transaction_token]]", TextUtils.htmlEncode(transactionToken));
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setPluginState(WebSettings.PluginState.ON);
                webSettings.setAllowContentAccess(true);
                webSettings.setAppCacheEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                webSettings.setAllowFileAccess(true);
                webView.loadData(htmlPage, "text/html", "UTF-8");
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        if (url != null) {
                            try {
                                // Matching is exact string equality, so a page URL that differs
                                // from successUrl only by a trailing slash or an extra query
                                // parameter counts as neither success nor failure.
                                if (url.equals(successUrl)) {
                                    finishWithSuccess();
                                } else if (url.equals(failureUrl)) {
                                    finishWithFailure();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        super.onPageFinished(view, url);
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        //If you will not use this method url links are open in new brower not in webview
                        try {
                            view.loadUrl(url);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Loading the URL in this same view and returning true keeps every
                        // navigation, including redirects to the result URLs, inside the WebView
                        // where onPageFinished can see them.
                        return true;
                    }

                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            finishWithFailure();
        }
    }


    /**
     * Reached from missing extras, load errors, the failure URL and the dialog's positive click;
     * no result data is attached, so the caller sees only RESULT_CANCELED.
     */
    public final void finishWithFailure() {
        try {
            setResult(Activity.RESULT_CANCELED, null);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached only when a finished page URL equals successUrl.
     */
    public final void finishWithSuccess() {
        try {
            setResult(Activity.RESULT_OK, null);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The positive click cancels the payment, while the negative click only dismisses the dialog
     * and opens help chat with the support value, leaving the payment page open.
     */
    public final void showPendingDialog() {
        try {
            String header = Utility.getLocalizedString(this, "str_payment_pending", R.string.str_payment_pending);
            String body = Utility.getLocalizedString(this, "str_contact_support_msg", R.string.str_contact_support_msg);
            String left = Utility.getLocalizedString(this, "label_no", R.string.label_no);
            String right = Utility.getLocalizedString(this, "label_yes", R.string.label_yes);
            GenericAlertDialog alertDialog = new GenericAlertDialog(this, header, body, left, right, true);
            alertDialog.setClickListener(new GenericDialogClickListener() {
                @Override
                public void onPositiveClick(AlertDialog dialog) {
                    try {
                        dialog.dismiss();
                        finishWithFailure();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNegativeClick(AlertDialog dialog) {
                    try {
                        dialog.dismiss();
                        Utility.openFreshchatHelp(PaytmPaymentActivity.this, support);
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
