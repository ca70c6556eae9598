/*
 * Lists job filter categories in a RecyclerView, each row showing a localized name and a checkbox.
 * Selection lives in each CategoryData's selected flag rather than in the views: binding reads the
 * flag, and a click on the row or the checkbox flips it, sets the checkbox and tells the
 * JobCategoryListener. setCategories swaps in a new list and redraws every row. Clicks made before
 * setListener is called are not reported.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.JobCategoryListener;
import news.circle.circle.repository.networking.model.jobFilter.CategoryData;
import news.circle.circle.utils.Utility;

public class JobCategoryInnerAdapter extends RecyclerView.Adapter<JobCategoryInnerAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 until setCategories is called.
     */
    public List<CategoryData> categories = new ArrayList<>();
    public JobCategoryListener listener;

    /**
     * The context is not kept; onCreateViewHolder inflates with the parent's context.
     */
    public JobCategoryInnerAdapter(Context context) {
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.job_category_inner_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            CategoryData category = categories.get(position);
            holder.categoryText.setText(Utility.getLocalizedJobDisplay(category.getDisplay()));
            // Rows are recycled, so the checkbox is always set from the model's flag, never left
            // from an earlier row.
            if (category.isSelected()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            // Listeners are set again on every bind so they capture the category now shown in this
            // holder.
            holder.container.setOnClickListener(v -> onCategoryClick(category, holder, v));
            holder.checkBox.setOnClickListener(v -> onCheckboxClick(category, holder, v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips the category's flag, sets the checkbox to match, and then notifies the listener.
     */
    private void onCategoryClick(CategoryData category, ViewHolder holder, View v) {
        try {
            if (category.isSelected()) {
                category.setSelected(false);
                holder.checkBox.setChecked(false);
            } else {
                category.setSelected(true);
                holder.checkBox.setChecked(true);
            }

            if (listener != null) {
                listener.onJobCategorySelected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The CheckBox has already toggled itself when this runs. Setting it again from the flipped
     * flag keeps the view equal to the model.
     */
    private void onCheckboxClick(CategoryData category, ViewHolder holder, View v) {
        try {
            if (category.isSelected()) {
                category.setSelected(false);
                holder.checkBox.setChecked(false);
            } else {
                category.setSelected(true);
                holder.checkBox.setChecked(true);
            }

            if (listener != null) {
                listener.onJobCategorySelected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView categoryText;
        public RelativeLayout container;
        public CheckBox checkBox;

        public ViewHolder(View view) {
            super(view);
            categoryText = view.findViewById(R.id.category);
            container = view.findViewById(R.id.container);
            checkBox= view.findViewById(R.id.checkbox);
            // Starts unchecked; onBindViewHolder then sets the real state.
            checkBox.setChecked(false);
        }
    }

    public void setCategories(List<CategoryData> categories) {
        // The caller's list is kept, not copied, so flag changes made by clicks are visible
        // through the caller's list too.
        this.categories = categories;
        notifyDataSetChanged();
    }

    public void setListener(JobCategoryListener listener) {
        this.listener = listener;
    }
}
