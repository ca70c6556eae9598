/*
 * Shows a configurable two-button alert built from constructor strings. onCreate binds the views,
 * copies the strings into them, and hides the title, message and left card when their text is
 * empty. Card taps go to the GenericDialogClickListener. The dialog does not dismiss itself on a
 * tap, so closing it is left to the listener.
 */
package news.circle.circle.view.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import news.circle.circle.R;
import news.circle.circle.interfaces.GenericDialogClickListener;

public class GenericAlertDialog extends AlertDialog {

    public String title;
    public String message;
    public String leftText;
    public String rightText;
    public boolean cancelable;
    public GenericDialogClickListener clickListener;

    public AppCompatTextView titleView;
    public AppCompatTextView messageView;
    public AppCompatTextView leftButtonText;
    public AppCompatTextView rightButtonText;
    public CardView leftCard;
    public CardView rightCard;


    /**
     * cancelable decides in onCreate whether back press and outside taps close the dialog.
     */
    public GenericAlertDialog(Context context, String title, String message, String leftText, String rightText, boolean cancelable) {
        super(context, R.style.TransparentDialog);
        this.title = title;
        this.message = message;
        this.leftText = leftText;
        this.rightText = rightText;
        this.cancelable = cancelable;
    }

    /**
     * The left card maps to onPositiveClick and the right one to onNegativeClick; with no listener
     * set, a tap does nothing and the dialog stays open.
     */
    private void onLeftCardClick(View view) {
        if (clickListener != null) {
            clickListener.onPositiveClick(this);
        }
    }

    private void onRightCardClick(View view) {
        if (clickListener != null) {
            clickListener.onNegativeClick(this);
        }
    }

    /**
     * The listener is read at tap time, so it can be set before or after the dialog is shown.
     */
    public void setClickListener(GenericDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generic_alert_dialog_layout);
        setCancelable(cancelable);

        titleView = findViewById(R.id.title);
        messageView = findViewById(com.razorpay.R.id.message);
        leftButtonText = findViewById(R.id.left_card_text);
        rightButtonText = findViewById(R.id.right_card_text);
        leftCard = findViewById(R.id.left_card);
        rightCard = findViewById(R.id.right_card);

        titleView.setText(title);
        messageView.setText(message);
        leftButtonText.setText(leftText);
        rightButtonText.setText(rightText);

        // TextUtils.isEmpty is true for null as well as "", so a null leftText hides the left
        // card. No text value hides the right card.
        leftCard.setVisibility(!TextUtils.isEmpty(leftText) ? View.VISIBLE : View.GONE);
        messageView.setVisibility(!TextUtils.isEmpty(message) ? View.VISIBLE : View.GONE);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

        leftCard.setOnClickListener(view -> onLeftCardClick(view));
        rightCard.setOnClickListener(view -> onRightCardClick(view));
    }
}
