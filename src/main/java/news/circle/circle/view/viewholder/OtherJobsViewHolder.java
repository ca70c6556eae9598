/*
 * Holds the base layout and text label of a row, looked up once when the holder is created so
 * binding code can fill them without searching the views again.
 */
package news.circle.circle.view.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import news.circle.circle.R;

public class OtherJobsViewHolder extends BaseViewHolder {

    public LinearLayoutCompat baseLayout;
    public AppCompatTextView textLabel;

    public OtherJobsViewHolder(@NonNull View itemView) {
        super(itemView);
        baseLayout = itemView.findViewById(R.id.base_layout);
        textLabel = itemView.findViewById(R.id.text);
    }

}
