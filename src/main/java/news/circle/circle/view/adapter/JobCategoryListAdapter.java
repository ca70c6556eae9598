/*
 * Shows job categories as collapsible rows, each holding a nested list of its child tags (the
 * item's tagTree) that is handed to a fresh JobCategoryInnerAdapter on every bind. Each position
 * is its own view type, so onCreateViewHolder can read that item's child count and give the nested
 * list a fixed height of 51dp per child before hiding it. Tapping the header or the arrow animates
 * the nested list open or shut through expand and collapse, then updates the select-all/clear
 * label from the children's selected flags. The label toggles every child on or off by changing
 * the CategoryData objects in items in place. The inner adapter's listener re-runs the label check
 * after single-child changes.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import news.circle.circle.R;
import news.circle.circle.repository.networking.model.jobFilter.CategoryData;
import news.circle.circle.utils.Utility;

public class JobCategoryListAdapter extends RecyclerView.Adapter<JobCategoryListAdapter.ViewHolder> {

    /**
     * Replaced by reference in setItems, not copied, so selection flags set here are seen by
     * whoever handed over the list.
     */
    public List<CategoryData> items = new ArrayList<>();

    public Context context;

    public JobCategoryListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays 0 if the lookup throws, for example when the item's tagTree is null; the holder
        // then uses WRAP_CONTENT instead of a fixed height.
        int count = 0;
        try {
            Log.d("eccvfr: ","onCreateViewHolder: within try" );
            // viewType equals the adapter position (see getItemViewType), so this is the child
            // count of the item that will be bound to this holder.
            count = items.get(viewType).getTagTree().size();
            Log.d("eccvfr: ","onCreateViewHolder: count: "+ count);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("eccvfr: ","onCreateViewHolder: within Exception: "+ e.toString());
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.job_category_outer_item, parent, false),count);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
            final CategoryData item = items.get(position);

            // Fetched once per bind and captured by every click handler and the inner-adapter
            // listener below.
            String selectAll = Utility.getLocalizedString(context, "str_select_all", R.string.str_select_all);
            String clearAll = Utility.getLocalizedString(context, "str_clear_selection", R.string.str_clear_selection);

            // A new layout manager and inner adapter are made on each bind, so a row never keeps
            // another bind's inner adapter.
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            JobCategoryInnerAdapter innerAdapter = new JobCategoryInnerAdapter(context);
            holder.recyclerView.setAdapter(innerAdapter);
            holder.recyclerView.setNestedScrollingEnabled(false);

            // With a null or empty tagTree the inner adapter is given no categories and the row
            // has nothing to expand.
            if (item.getTagTree() != null && item.getTagTree().size() > 0)
                innerAdapter.setCategories(item.getTagTree());

            // Fires when a child changes inside the inner adapter; bindSelectionLabel then shows
            // the label as clear or select all.
            innerAdapter.setListener(() -> bindSelectionLabel(item, holder, clearAll, selectAll));

            holder.categoryText.setText(Utility.getLocalizedJobDisplay(item.getDisplay()));

            // Initial label rule: it shows the clear text only if at least one child is selected;
            // otherwise it is hidden, since the row is drawn collapsed.
            boolean hasSelectedChild = false;
            if (item.getTagTree() != null && item.getTagTree().size() > 0)
                for (CategoryData childItem : item.getTagTree())
                if (childItem.isSelected())
                    hasSelectedChild = true;

            if (hasSelectedChild) {
                holder.selectAllText.setVisibility(View.VISIBLE);
                holder.selectAllText.setText(clearAll);
            }
            else {
                holder.selectAllText.setVisibility(View.GONE);
            }
            holder.arrowIcon.setImageResource(R.drawable.icon_arrow_down_black);

            // Header tap does nothing when there are no children. When open, it collapses and
            // shows the label only if selections exist. When closed, it expands and always shows
            // the label, as clear if any child is selected and as select all otherwise.
            holder.container.setOnClickListener(v -> {
                try {
                    if (item.getTagTree() != null && item.getTagTree().size() > 0) {
                        if (holder.recyclerView.getVisibility() == View.VISIBLE) {
                            collapse(holder.recyclerView);
                            holder.arrowIcon.setImageResource(R.drawable.icon_arrow_down_black);

                            boolean selectedChild = false;
                            if (item.getTagTree() != null && item.getTagTree().size() > 0) {
                                for (CategoryData childItem : item.getTagTree())
                                    if (childItem.isSelected())
                                        selectedChild = true;
                            }

                            if (selectedChild) {
                                holder.selectAllText.setVisibility(View.VISIBLE);
                                holder.selectAllText.setText(clearAll);
                            } else
                                holder.selectAllText.setVisibility(View.GONE);
                        } else {
                            expand(holder.recyclerView);
                            holder.arrowIcon.setImageResource(R.drawable.icon_arrow_up_black);

                            boolean selectedChild = false;
                            if (item.getTagTree() != null && item.getTagTree().size() > 0) {
                                for (CategoryData childItem : item.getTagTree())
                                    if (childItem.isSelected())
                                        selectedChild = true;
                            }

                            if (selectedChild) {
                                holder.selectAllText.setVisibility(View.VISIBLE);
                                holder.selectAllText.setText(clearAll);
                            } else {
                                holder.selectAllText.setVisibility(View.VISIBLE);
                                holder.selectAllText.setText(selectAll);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Same logic as the header tap, so tapping the arrow and tapping the header toggle the
            // row identically.
            holder.arrowIcon.setOnClickListener(v -> {
                try {
                    if (item.getTagTree() != null && item.getTagTree().size() > 0) {
                        if (holder.recyclerView.getVisibility() == View.VISIBLE) {
                            collapse(holder.recyclerView);
                            holder.arrowIcon.setImageResource(R.drawable.icon_arrow_down_black);

                            boolean selectedChild = false;
                            if (item.getTagTree() != null && item.getTagTree().size() > 0) {
                                for (CategoryData childItem : item.getTagTree())
                                    if (childItem.isSelected())
                                        selectedChild = true;
                            }

                            if (selectedChild) {
                                holder.selectAllText.setVisibility(View.VISIBLE);
                                holder.selectAllText.setText(clearAll);
                            } else
                                holder.selectAllText.setVisibility(View.GONE);
                        } else {
                            expand(holder.recyclerView);
                            holder.arrowIcon.setImageResource(R.drawable.icon_arrow_up_black);

                            boolean selectedChild = false;
                            if (item.getTagTree() != null && item.getTagTree().size() > 0) {
                                for (CategoryData childItem : item.getTagTree())
                                    if (childItem.isSelected())
                                        selectedChild = true;
                            }

                            if (selectedChild) {
                                holder.selectAllText.setVisibility(View.VISIBLE);
                                holder.selectAllText.setText(clearAll);
                            } else {
                                holder.selectAllText.setVisibility(View.VISIBLE);
                                holder.selectAllText.setText(selectAll);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Toggles the whole group: if any child is selected, all are cleared, otherwise all
            // are selected. Example: children [A selected, B not] become [A not, B not], and the
            // label then reads select all if the list is open.
            holder.selectAllText.setOnClickListener(v -> {
                try {
                    boolean selected = false;
                    if (item.getTagTree() != null && item.getTagTree().size() > 0)
                        for (CategoryData objCategoryData : item.getTagTree())
                            if (objCategoryData.isSelected())
                                selected = true;

                    if (selected) {
                        // tagTree is known to be non-null and non-empty here, because selected can
                        // only be true after the loop above ran.
                        for (CategoryData objCategoryData : item.getTagTree())
                            objCategoryData.setSelected(false);

                        // The same list is passed again so the inner adapter redraws with the
                        // changed flags.
                        innerAdapter.setCategories(item.getTagTree());

                        // After clearing, a collapsed row hides the label, matching the
                        // collapsed-state rule in the tap handlers.
                        if (holder.recyclerView.getVisibility() == View.VISIBLE) {
                            holder.selectAllText.setVisibility(View.VISIBLE);
                            holder.selectAllText.setText(selectAll);
                        } else
                            holder.selectAllText.setVisibility(View.GONE);
                    } else {
                        // Also reached when the group has no selected child. A null tagTree throws
                        // here and is caught and printed below.
                        for (CategoryData objCategoryData : item.getTagTree())
                            objCategoryData.setSelected(true);

                        innerAdapter.setCategories(item.getTagTree());

                        holder.selectAllText.setVisibility(View.VISIBLE);
                        holder.selectAllText.setText(clearAll);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    // Each position is its own view type, so onCreateViewHolder can size the holder for that item's children.
    @Override
    public int getItemViewType(int position) {
        Log.d("eccvfr: ","getItemViewType: position : "+ position);
        return position;
    }
    /**
     * Used by the inner adapter's listener. It always leaves the label visible, as in the expanded
     * branch of the tap handlers, and only swaps the text between clear and select all.
     */
    private void bindSelectionLabel(CategoryData item, ViewHolder holder, String clearAll, String selectAll) {
        try {
            boolean selectedChild = false;
            if (item.getTagTree() != null && item.getTagTree().size() > 0) {
                for (CategoryData childItem : item.getTagTree())
                    if (childItem.isSelected())
                        selectedChild = true;
            }

            if (selectedChild) {
                holder.selectAllText.setVisibility(View.VISIBLE);
                holder.selectAllText.setText(clearAll);
            } else {
                holder.selectAllText.setVisibility(View.VISIBLE);
                holder.selectAllText.setText(selectAll);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-static inner class. count is the child count read in onCreateViewHolder, and 0 when it
     * could not be read.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView categoryText;

        public AppCompatTextView selectAllText;

        public AppCompatImageView arrowIcon;

        public RelativeLayout container;

        public RecyclerView recyclerView;

        public ViewHolder(View itemView, int count) {
            super(itemView);
            categoryText = itemView.findViewById(R.id.category);
            selectAllText = itemView.findViewById(R.id.selectAll);
            arrowIcon = itemView.findViewById(R.id.arrow);
            container = itemView.findViewById(R.id.container);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            // Each holder starts collapsed, with the label hidden and the arrow pointing down.
            selectAllText.setVisibility(View.GONE);
            arrowIcon.setImageResource(R.drawable.icon_arrow_down_black);

                if (count != 0) {
                    Log.d("eccvfr: ", "childCount: " + count);
                    try {
                        Log.d("eccvfr: ", "within try here: ");
                        // Fixed height of one row per child. Example: 4 children at density 2.0
                        // give 102 px × 4 = 408 px.
                        recyclerView.getLayoutParams().height = getIndentWidth() * count;
                        recyclerView.requestLayout();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("eccvfr: ", "within Exception here: "+ e.toString());
                    } finally {
                        // Runs whether or not sizing succeeded, so the nested list always starts
                        // hidden.
                        recyclerView.setVisibility(View.GONE);
                        Log.d("eccvfr: ", "within finally here: ");
                    }
                } else {
                    Log.d("eccvfr: ", "childCount: was 0");
                    try {
                        Log.d("eccvfr: ", "within try here: 2");
                        // With no known children the height falls back to WRAP_CONTENT.
                        recyclerView.getLayoutParams().height =ViewGroup.LayoutParams.WRAP_CONTENT;
                        recyclerView.requestLayout();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("eccvfr: ", "within Exception here: 2 "+ e.toString());
                    } finally {
                        recyclerView.setVisibility(View.GONE);
                        Log.d("eccvfr: ", "within finally here: 2");
                    }
                }

        }

    }

    public void setItems(List<CategoryData> localities) {
        this.items = localities;
        // Rebinds every row. Because view types are positions, holders are rebuilt per position as
        // needed.
        notifyDataSetChanged();
    }

    /**
     * Measures the view at its parent's exact width with an unbounded height to get its full
     * content height. It then grows the view from 1 px to that height over 500 ms.
     */
    public final void expand(final View v) {
        try {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            v.measure(widthSpec, heightSpec);

            final int targetHeight = v.getMeasuredHeight();

            // Set before the view is made visible, so the view opens from almost nothing rather
            // than appearing at full size for a frame.
            v.getLayoutParams().height = 1;
            v.setVisibility(View.VISIBLE);
            Animation a = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // Example: targetHeight 400 at interpolatedTime 0.25 gives 100 px. At the last
                    // frame the height becomes WRAP_CONTENT, so later content changes can resize
                    // the view.
                    v.getLayoutParams().height = interpolatedTime == 1
                            ? ViewGroup.LayoutParams.WRAP_CONTENT
                            : (int) (targetHeight * interpolatedTime);
                    v.requestLayout();
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };

            a.setDuration(500);
            v.startAnimation(a);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shrinks the view from its current measured height toward 0 over 500 ms. On the final frame
     * it sets the view to GONE instead of applying a height.
     */
    public final void collapse(final View v) {
        try {
            final int initialHeight = v.getMeasuredHeight();

            Animation a = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    if (interpolatedTime == 1)
                        v.setVisibility(View.GONE);
                    else {
                        // Example: initialHeight 400 at interpolatedTime 0.5 gives 400 − 200 = 200
                        // px.
                        v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                        v.requestLayout();
                    }
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };

            a.setDuration(500);
            v.startAnimation(a);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Height of one child row: 51dp in pixels.
    public final int getIndentWidth() {
        // Uses the system display metrics, not the context's. Example: density 2.0 gives (int)(2.0
        // × 51) = 102 px.
        return (int) (Resources.getSystem().getDisplayMetrics().density * 51);
    }
}
