/*
 * Lists contacts with a name or phone number, a profile image and an invite label, and sends row
 * taps to the listener. The list starts empty and is replaced through setContacts, which redraws
 * every row. Each holder shows the invite card and hides the tick once, when it is built, and
 * binding never changes them.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.List;

import news.circle.circle.GlideApp;
import news.circle.circle.R;
import news.circle.circle.interfaces.ContactClickListener;
import news.circle.circle.repository.networking.model.prime.PrimeContacts;
import news.circle.circle.utils.Utility;

public class ContactsListAdapter extends RecyclerView.Adapter<ContactsListAdapter.ViewHolder> {
    /**
     * Starts as an empty list so getItemCount works before setContacts is first called.
     */
    public List<PrimeContacts> contacts = new ArrayList<>();
    public Context context;
    public ContactClickListener listener;

    public ContactsListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Row tap handler. Exceptions from the listener, including the one raised when no listener was
     * set, are printed and not passed on.
     */
    private void onContactClicked(PrimeContacts contact, int position, View v) {
        try {
            listener.onContactClick(contact, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            PrimeContacts contact = contacts.get(position);

            // With a name, the name is the main line and the phone shows beneath it. Without one,
            // the phone becomes the main line and the second line is hidden.
            if (!TextUtils.isEmpty(contact.getName())) {
                holder.number.setVisibility(View.VISIBLE);
                holder.number.setText(contact.getPhone());
                holder.display.setText(contact.getName());
            } else {
                holder.display.setText(contact.getPhone());
                holder.number.setVisibility(View.GONE);
            }

            holder.invite.setText(Utility.getLocalizedString(context, "label_invite", R.string.label_invite));

            // Glide shows no_profile while loading and again if the load fails. Without an image
            // URL, clear cancels any request pending on the recycled view, so an earlier contact's
            // photo cannot arrive after the default is set.
            if (!TextUtils.isEmpty(contact.getImage())) {
                GlideApp.with(context).load(contact.getImage())
                        .placeholder(R.drawable.no_profile)
                        .error(R.drawable.no_profile)
                        .priority(Priority.HIGH)
                        .into(holder.image);
            } else {
                GlideApp.with(context).clear(holder.image);
                holder.image.setImageResource(R.drawable.no_profile);
            }

            // Rebound on each bind so a tap reports the contact and position now shown in this
            // holder.
            holder.baseLayout.setOnClickListener(v -> onContactClicked(contact, position, v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_list_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The given list replaces the current one without being copied. notifyDataSetChanged rebinds
     * every row, because no per-item changes are worked out.
     */
    public void setContacts(List<PrimeContacts> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    public void setListener(ContactClickListener listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView display, number, invite;
        public AppCompatImageView image, tick;
        public LinearLayoutCompat baseLayout;
        public CardView inviteCard;

        public ViewHolder(View v) {
            super(v);
            display = v.findViewById(R.id.display);
            number = v.findViewById(R.id.number);
            invite = v.findViewById(R.id.invite);
            image = v.findViewById(R.id.image);
            baseLayout = v.findViewById(R.id.base_layout);
            tick = v.findViewById(R.id.tick);
            inviteCard = v.findViewById(R.id.invite_card);

            // These two are set once per holder and onBindViewHolder never touches them, so each
            // row keeps the invite card visible and the tick hidden.
            tick.setVisibility(View.GONE);
            inviteCard.setVisibility(View.VISIBLE);
        }
    }
}
