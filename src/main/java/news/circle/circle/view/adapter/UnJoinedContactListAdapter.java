/*
 * Renders ContactObject rows with a name, number, avatar and selection tick, and passes row taps
 * to an UnJoinedContactListener. setContacts replaces the list and redraws everything, while
 * addContacts grows it and announces only the inserted range. getContacts returns the same list
 * instance the adapter draws from. Binding, the two mutators and the tap handler catch and print
 * exceptions instead of passing them on.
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.List;

import news.circle.circle.GlideApp;
import news.circle.circle.R;
import news.circle.circle.interfaces.UnJoinedContactListener;
import news.circle.circle.repository.networking.model.prime.ContactObject;

public class UnJoinedContactListAdapter extends RecyclerView.Adapter<UnJoinedContactListAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until contacts are set or added.
     */
    public List<ContactObject> contacts = new ArrayList<>();
    public UnJoinedContactListener listener;
    public Context context;

    public UnJoinedContactListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public UnJoinedContactListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contact_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        try {
            ContactObject contact = contacts.get(i);
            // With a display name, the name is the main line and the number sits below it. With an
            // empty name, the number moves into the main line and the secondary line is hidden.
            // For example, a contact with only a number shows one line.
            if (!TextUtils.isEmpty(contact.getDisplay())) {
                holder.number.setVisibility(View.VISIBLE);
                holder.number.setText(contact.getNumber());
                holder.display.setText(contact.getDisplay());
            } else {
                holder.display.setText(contact.getNumber());
                holder.number.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(contact.getImage())) {
                // no_profile serves as both placeholder and error image, so a failed or slow load
                // still shows an avatar.
                GlideApp.with(context).load(contact.getImage())
                        .error(R.drawable.no_profile)
                        .placeholder(R.drawable.no_profile).priority(Priority.HIGH).into(holder.image);
            } else {
                // Cancels any pending load for this recycled view before setting the default
                // avatar, so a late result cannot replace it.
                GlideApp.with(context).clear(holder.image);
                holder.image.setImageResource(R.drawable.no_profile);
            }
            // Both branches set the background and the icon, so a recycled holder never keeps the
            // previous contact's tick state.
            if (contact.isSelected()) {
                holder.tick.setBackgroundResource(R.drawable.tick_bg_selected);
                holder.tick.setImageResource(R.drawable.green_tick_icon);
            } else {
                holder.tick.setBackgroundResource(R.drawable.tick_bg_unselected);
                holder.tick.setImageResource(R.drawable.grey_tick_icon);
            }
            // The listener receives the contact object and the position captured at bind time.
            holder.baseLayout.setOnClickListener(view -> onContactClicked(contact, i, view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public void setContacts(List<ContactObject> contactES) {
        try {
            // Keeps the passed list itself rather than a copy, so later addContacts calls add into
            // the caller's list.
            this.contacts = contactES;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    Appends contacts to the adapter and notifies the inserted range.
    */
    public void addContacts(List<ContactObject> contactES) {
        try {
            int oldSize = contacts.size();
            contacts.addAll(contactES);
            int newSize = contacts.size();
            // Example: 10 existing plus 5 new gives notifyItemRangeInserted(10, 5). An empty input
            // leaves both sizes equal and sends no notification.
            if (newSize > oldSize) {
                this.notifyItemRangeInserted(oldSize, newSize - oldSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live list, so changes the caller makes, such as selection flags, appear after
     * the affected rows are rebound.
     */
    public List<ContactObject> getContacts() {
        return this.contacts;
    }

    private void onContactClicked(ContactObject contact, int position, View view) {
        try {
            // A missing listener throws here, and the exception is caught and printed.
            listener.onUnJoinedContactClick(contact, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(UnJoinedContactListener l) {
        this.listener = l;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView display, number;
        public AppCompatImageView image, tick;
        public LinearLayoutCompat baseLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            display = itemView.findViewById(R.id.display);
            number = itemView.findViewById(R.id.number);
            image = itemView.findViewById(R.id.image);
            tick = itemView.findViewById(R.id.tick);
            baseLayout = itemView.findViewById(R.id.base_layout);
        }
    }
}
