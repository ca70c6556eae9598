/*
 * RecyclerView adapter that lists tags in one of two layouts, chosen by the viewType string. With
 * "flex" each tag is a chip of coloured text; any other value gives a row with text and a radio
 * button. Each bind writes the localized title, or the name when that title is empty. It then
 * shows isSelectedByUser through chip colours or the radio check state and sends clicks to
 * tagClickListener.onTagSelected with the tag and its position. The adapter never changes the
 * selection itself, so a new state appears only after the caller updates tags and rebinds.
 */
package news.circle.circle.view.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.TagClickListener;
import news.circle.circle.repository.networking.model.creation.tags.TagData;

public class TagListAdapter extends RecyclerView.Adapter<TagListAdapter.ViewHolder> {


    public List<TagData> tags;
    /**
     * Compared exactly against "flex"; it must be non-null before any holder is created or bound.
     */
    public String viewType;
    public TagClickListener tagClickListener;


    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // The localized title wins when it is non-empty; for example, an empty localized title
        // with the name "Sports" shows "Sports".
        final TagData tagData = tags.get(position);
        if(!TextUtils.isEmpty(tagData.getLocalizedTitle())) {
            if(viewType.equals("flex"))
                holder.tagTitle.setText(tagData.getLocalizedTitle());
            else
                holder.textView.setText(tagData.getLocalizedTitle());
        } else {
            if(viewType.equals("flex"))
                holder.tagTitle.setText(tagData.getName());
            else
                holder.textView.setText(tagData.getName());
        }

        // Both the selected and unselected branches set the state explicitly, because a recycled
        // holder may still carry the previous row's colours or check.
        if(tagData.isSelectedByUser()){
            if(viewType.equals("flex")) {
                holder.tagTitle.setTextColor(Color.parseColor("#FFFFFF"));
                holder.tagTitle.setBackgroundResource(R.drawable.tag_bg_blue);
            } else {
                holder.radioButton.setChecked(true);
            }
        } else {
            if(viewType.equals("flex")) {
                holder.tagTitle.setTextColor(Color.parseColor("#777777"));
                holder.tagTitle.setBackgroundResource(R.drawable.tag_bg_faded);
            } else {
                holder.radioButton.setChecked(false);
            }
        }

        // Listeners are reassigned on each bind, so a recycled view reports the tag and position
        // of its current row.
        if(viewType.equals("flex"))
            holder.tagTitle.setOnClickListener(view -> {
                onFlexTagClicked(tagData, position, view);
            });
        else {
            // In radio mode the button and the whole row both send the same onTagSelected call.
            holder.radioButton.setOnClickListener(view -> {
                onRadioTagClicked(tagData, position, view);
            });
            holder.baseLayout.setOnClickListener(view -> {
                onTitleTagClicked(tagData, position, view);
            });
        }

    }

    /**
     * With no listener set, clicks do nothing.
     */
    private void onRadioTagClicked(TagData tagData, int position, View view) {
        if(tagClickListener != null){
            tagClickListener.onTagSelected(tagData, position);
        }
    }

    private void onTitleTagClicked(TagData tagData, int position, View view) {
        if(tagClickListener != null){
            tagClickListener.onTagSelected(tagData, position);
        }
    }

    private void onFlexTagClicked(TagData tagData, int position, View view) {
        if(tagClickListener != null){
            tagClickListener.onTagSelected(tagData, position);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The viewType field decides the layout; the int parameter of the same name is not used,
        // so all rows share one layout.
        if(this.viewType.equals("flex")) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.flex_tag_list_item, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.post_option_select_item_layout, parent, false));
        }
    }

    /**
     * Views whose id is not in the inflated layout come back null, so onBindViewHolder must touch
     * only the views that the current mode's layout contains.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout baseLayout;
        public AppCompatTextView textView;
        public RadioButton radioButton;
        public AppCompatTextView tagTitle;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            baseLayout = itemView.findViewById(R.id.base);
            textView = itemView.findViewById(R.id.text);
            radioButton = itemView.findViewById(R.id.radio);
            tagTitle = itemView.findViewById(R.id.tag_title);
        }
    }


}
