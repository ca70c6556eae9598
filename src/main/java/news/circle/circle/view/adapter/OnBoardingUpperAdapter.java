/*
 * Shows the chosen localities as chips; tapping one asks the click interface to remove it. The
 * adapter is the click listener for every row. Each row's layout carries its bound position as a
 * tag, so onClick can find the item. setClickEnabled turns off removal without detaching any
 * listeners.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.OnBoardingClickInterface;
import news.circle.circle.repository.networking.locality.NewLocality;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;

public class OnBoardingUpperAdapter extends RecyclerView.Adapter<OnBoardingUpperAdapter.ViewHolder> implements View.OnClickListener {

    public List<NewLocality> localities;
    public OnBoardingClickInterface clickListener;
    public Context context;
    /**
     * When false, onClick ignores taps. The listeners stay attached, so taps work again as soon as
     * the flag goes back to true.
     */
    public boolean clickEnabled = true;

    public OnBoardingUpperAdapter(Context context, OnBoardingClickInterface clickListener) {
        this.context = context;
        localities = new ArrayList<>();
        this.clickListener = clickListener;
    }

    /**
     * This uses List.get, so a position outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public NewLocality getLocality(int position) {
        return localities.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.upper_recycler_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Text, background and colour are set only when the list has items. The tag and listener
        // are set on every bind.
        if (localities.size() > 0) {
            String text = localities.get(position).getDisplay();
            if ("en_IN".equals(PreferenceManager.getLanguageCode()))
                text = Utility.formatLocalityName(localities.get(position).getName());
            holder.titleView.setText(text);
            holder.layout.setBackground(context.getResources().getDrawable(R.drawable.first_item));
            holder.titleView.setTextColor(Color.parseColor("#000000"));
        }
        // The tag carries the bound position to the shared onClick below. Rebinding updates it, so
        // a recycled row points at its new item.
        holder.layout.setTag(position);
        holder.layout.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return localities.size();
    }

    public void setClickEnabled(boolean value) {
        clickEnabled = value;
    }

    public void setLocalities(List<NewLocality> localities) {
        this.localities = localities;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout && clickEnabled) {
            int position = (int) view.getTag();
            // The position comes back from the tag as a boxed Integer. The holder argument is null
            // here because onClick receives only the view.
            clickListener.onOnboardingItemRemove(null, localities.get(position), position);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public FrameLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text);
            layout = itemView.findViewById(R.id.layout);
        }
    }
}
