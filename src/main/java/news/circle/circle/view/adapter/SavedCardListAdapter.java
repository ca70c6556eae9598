/*
 * Lists saved payment cards, each with a masked number and a network logo, and lets the user pick
 * a card and pay with a CVV. Which row is expanded depends only on each SavedCardInfo's
 * isSelectedByUser flag. A selected row shows the lower layout with the CVV field, focuses it and
 * opens the keyboard, while other rows collapse. Tapping a card's upper layout reports the card
 * and its position to clickListener. Tapping pay first checks the CVV length and then reports the
 * card, position and CVV. setCards swaps the whole list and redraws every row.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.razorpay.Razorpay;

import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.SavedCardClickListener;
import news.circle.circle.repository.networking.model.pagination.SavedCardInfo;
import news.circle.circle.utils.Utility;

public class SavedCardListAdapter extends RecyclerView.Adapter<SavedCardListAdapter.ViewHolder> {

    public List<SavedCardInfo> cards;
    public Context context;
    public SavedCardClickListener clickListener;
    /**
     * Used here only to find the card network for the logo.
     */
    public Razorpay razorpay;

    public SavedCardListAdapter(List<SavedCardInfo> cards, Context context, Razorpay razorpay) {
        this.cards = cards;
        this.context = context;
        this.razorpay = razorpay;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.saved_card_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            SavedCardInfo model = cards.get(position);

            holder.payText.setText(Utility.getLocalizedString(context, "str_make_payment", R.string.str_make_payment));
            holder.cvvErrorText.setText(Utility.getLocalizedString(context, "str_cvv_error", R.string.str_cvv_error));

            holder.cardNumberText.setText(maskCardNumber(model.getCardNumber()));

            setCardLogo(holder.cardLogo, model.getCardNumber());

            if (model.isSelectedByUser()) {
                holder.lowerLayout.setVisibility(View.VISIBLE);
                // The CVV error starts hidden on each bind, so an error shown earlier on a
                // recycled row does not carry over.
                holder.cvvErrorText.setVisibility(View.GONE);
                holder.cvvEdit.setHint("CVV");

                holder.tickImage.setBackgroundResource(R.drawable.selected_card_bg);
                holder.tickImage.setImageResource(R.drawable.icon_tick_white);

                try {
                    // performClick and a visible cursor make the field act as if it had been
                    // tapped. Focus comes before showSoftInput so the keyboard attaches to this
                    // field.
                    holder.cvvEdit.requestFocus();
                    holder.cvvEdit.performClick();
                    holder.cvvEdit.setCursorVisible(true);

                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(holder.cvvEdit, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                holder.lowerLayout.setVisibility(View.GONE);
                holder.cvvErrorText.setVisibility(View.GONE);

                holder.tickImage.setBackgroundResource(R.drawable.unselected_card_bg);
                holder.tickImage.setImageResource(R.drawable.icon_tick_grey);
            }

            holder.upperLayout.setOnClickListener(view -> onCardClicked(model, position, view));

            // The holder is captured so the pay click can read this row's CVV field and show this
            // row's error text.
            holder.payText.setOnClickListener(view -> onPayClicked(holder, model, position, view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCardClicked(SavedCardInfo model, int pos, View view) {
        try {
            clickListener.onSavedCardClick(model, pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onPayClicked(@NonNull ViewHolder holder, SavedCardInfo model, int pos, View v) {
        try {
            // A CVV is accepted once its trimmed text has at least three characters. For example,
            // " 12" shows the error, while " 123 " passes "123" on. No other check, such as digits
            // only or a maximum length, is made here.
            if (holder.cvvEdit.getText() == null || holder.cvvEdit.getText().toString().trim().length() < 3) {
                holder.cvvErrorText.setVisibility(View.VISIBLE);
            } else {
                holder.cvvErrorText.setVisibility(View.GONE);
                clickListener.onSavedCardAction(model, pos, holder.cvvEdit.getText().toString().trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the first four and last four characters, replaces the rest with X, and adds a dash
     * after every fourth X. For 1234567812345678 (16 characters) eight Xs are written after the
     * leading dash, with a dash after the 4th and 8th, giving 1234-XXXX-XXXX-5678. For 15
     * characters, seven Xs give 1234-XXXX-XXX5678, since no dash follows the 7th. Null input or
     * input shorter than four characters throws in length or substring, and the input is then
     * returned as it was.
     */
    public final String maskCardNumber(String cardNumber) {
        try {
            int length = cardNumber.length();
            String firstFour = cardNumber.substring(0, 4);
            String lastFour = cardNumber.substring(length - 4, length);
            String masked = "-";
            for (int i = 1; i <= length - 8; i++) {
                masked += "X";
                if (i % 4 == 0) {
                    masked += "-";
                }
            }
            return firstFour + masked + lastFour;
        } catch (Exception e) {
            e.printStackTrace();
            return cardNumber;
        }
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    /**
     * Maps the network name returned by razorpay.getCardNetwork to a drawable. A name not listed
     * clears the image, so a recycled row does not keep another card's logo. A null name makes the
     * string switch throw; the catch absorbs this and the image is left as it was.
     */
    public final void setCardLogo(AppCompatImageView imageView, String cardNumber) {
        try {
            String issuer = razorpay.getCardNetwork(cardNumber);
            switch (issuer) {
                case "visa":
                    imageView.setImageResource(R.drawable.visa);
                    break;
                case "mastercard":
                    imageView.setImageResource(R.drawable.mastercard);
                    break;
                case "maestro16":
                    imageView.setImageResource(R.drawable.maestro16);
                    break;
                case "amex":
                    imageView.setImageResource(R.drawable.amex);
                    break;
                case "rupay":
                    imageView.setImageResource(R.drawable.rupay);
                    break;
                case "maestro":
                    imageView.setImageResource(R.drawable.maestro);
                    break;
                case "diners":
                    imageView.setImageResource(R.drawable.diners);
                    break;
                default:
                    imageView.setImageDrawable(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the list reference rather than its contents, and redraws every row because no
     * item-level change is known.
     */
    public void setCards(List<SavedCardInfo> cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }

    public void setClickListener(SavedCardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayoutCompat upperLayout;
        public LinearLayoutCompat lowerLayout;
        public AppCompatImageView tickImage;
        public AppCompatTextView cardNumberText;
        public AppCompatImageView cardLogo;
        public AppCompatTextView payText;
        public AppCompatTextView cvvErrorText;
        public AppCompatEditText cvvEdit;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            upperLayout = itemView.findViewById(R.id.upper_layout);
            lowerLayout = itemView.findViewById(R.id.lower_layout);
            cardLogo = itemView.findViewById(R.id.card_logo);
            tickImage = itemView.findViewById(R.id.tick_image);
            cardNumberText = itemView.findViewById(R.id.card_number);
            payText = itemView.findViewById(R.id.pay_text);
            cvvErrorText = itemView.findViewById(R.id.cvv_error);
            cvvEdit = itemView.findViewById(R.id.cvv_edit);
        }
    }
}
